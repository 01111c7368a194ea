/*
 * Runs the startup exchange that supplies uuid and device id. buildRequest fills RequestParams in
 * place with stored identifiers and device facts, so other holders of the same object see them.
 * Only if startup is not yet completed does it also build the startup URL from them. parseResponse
 * reads the server's XML reply into requestParams. handleResponse then persists a non-empty uuid
 * and device id to the _bidoptpreferences store and broadcasts the device id.
 */
package com.yandex.metrica;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class StartupRequest extends RequestBase {
    Context context;
    RequestParams requestParams;
    String sdkVersion;
    AppInfo appInfo;

    public StartupRequest(Context context, String sdkVersion, RequestParams requestParams, AppInfo appInfo) {
        this.context = context;
        this.requestParams = requestParams;
        this.sdkVersion = sdkVersion;
        this.appInfo = appInfo;
    }

    /**
     * Asks the package's own device-id content provider, whose URI is built from the package name.
     * No cursor, no row, any Exception or a null column value each yield "", while Errors close
     * the cursor and propagate.
     */
    private String queryDeviceId() {
        String device_id;
        String package_name = this.context.getPackageName();
        String provider_uri =
                String.format(Locale.US, MetricaContentProvider.DEVICE_ID_URI_FORMAT, package_name);

        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().
                    query(Uri.parse(provider_uri), null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                device_id = "";
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                device_id = cursor.getString(cursor.getColumnIndex("DEVICE_ID"));
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception t) {
            device_id = "";
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }

        if (device_id == null) {
            device_id = "";
        }
        return device_id;
    }

    @Override
    public boolean buildRequest() {
        try {
            synchronized (this) {
                // Pauses up to 2000 ms in Object.wait; a notify on this object ends the pause
                // early, and an interrupt also ends it because the exception is swallowed.
                wait(2000);
            }
        } catch (InterruptedException e) {
        }

        // filling request params
        RequestParams rp = this.requestParams;
        SharedPreferences prefs = PrefsUtils.getPreferences(this.context, "_bidoptpreferences");

        // The uuid key is per app id while the device id key is shared; a missing stored device id
        // falls back to the content provider.
        rp.setUuid(prefs.getString("PREF_KEY_UID_" + this.appInfo.getAppId(), ""));
        rp.setDeviceId(prefs.getString("PREF_KEY_DEVICE_ID_", ""));
        if (rp.getDeviceId() == null || rp.getDeviceId().length() == 0) {
            rp.setDeviceId(queryDeviceId());
        }
        rp.setAppVersionName(DeviceUtils.getAppVersionName(this.context));
        rp.setAppPlatform("android");
        rp.initProtocolVersion();
        DeviceUtils.getAndroidId(this.context);
        rp.initAnalyticsSdkVersionName();
        rp.setAnalyticsSdkVersion(this.sdkVersion);
        // Manufacturer, model and OS version are URL-encoded here, since they are later appended
        // to query strings as they are.
        rp.setManufacturer(URLEncoder.encode(DeviceUtils.getManufacturer()));
        rp.setModel(URLEncoder.encode(Build.MODEL));
        rp.setOsVersion(URLEncoder.encode(Build.VERSION.RELEASE));
        rp.setScreenWidth(DeviceUtils.getScreenWidth(this.context));
        rp.setScreenHeight(DeviceUtils.getScreenHeight(this.context));
        rp.setScreenDpi(DeviceUtils.getDensityDpi(this.context));
        rp.setScaleFactor(DeviceUtils.getDensity(this.context));
        rp.setLocale(DeviceUtils.getLocale(this.context));

        boolean result = false;
        // Device facts are refreshed even when startup is already complete, but then no URL is set
        // and false is returned.
        if (!this.requestParams.isStartupCompleted()) {
            StringBuilder url = new StringBuilder(requestParams.getBaseUrl());
            url.append("analytics/startup?");

            // The uuid parameter is omitted while no uuid is known, so the query then starts with
            // deviceid.
            if (!StringUtils.isEmpty(this.requestParams.getUuid())) {
                url.append("uuid=").append(this.requestParams.getUuid()).append("&");
            }

            url.append("deviceid=").
                    append(this.requestParams.getDeviceId()).
                    append("&app_platform=").
                    append(this.requestParams.getAppPlatform()).
                    append("&protocol_version=").
                    append(this.requestParams.getProtocolVersion()).
                    append("&analytics_sdk_version=").
                    append(this.requestParams.getAnalyticsSdkVersion()).
                    append("&analytics_sdk_version_name=").
                    append(this.requestParams.getAnalyticsSdkVersionName()).
                    append("&model=").
                    append(this.requestParams.getModel()).
                    append("&manufacturer=").
                    append(this.requestParams.getManufacturer()).
                    append("&os_version=").
                    append(this.requestParams.getOsVersion()).
                    append("&screen_width=").
                    append(this.requestParams.getScreenWidth()).
                    append("&screen_height=").
                    append(this.requestParams.getScreenHeight()).
                    append("&screen_dpi=").
                    append(this.requestParams.getScreenDpi()).
                    append("&scalefactor=").
                    append(this.requestParams.getScaleFactor()).
                    append("&locale=").
                    append(this.requestParams.getLocale());
            setUrl(url.toString());
            result = true;
        }
        return result;
    }

    @Override
    public boolean handleResponse() {
        boolean parsing_status = parseResponse();
        if (parsing_status) {
            RequestParams params = this.requestParams;

            // Only non-empty values are written, so an empty reply field never wipes a stored id;
            // commit writes synchronously.
            SharedPreferences.Editor editor = PrefsUtils.getPreferences(this.context, "_bidoptpreferences").edit();
            if (!StringUtils.isEmpty(params.getUuid())) {
                editor.putString("PREF_KEY_UID_" + this.appInfo.getAppId(), params.getUuid());
            }

            if (!StringUtils.isEmpty(params.getDeviceId())) {
                editor.putString("PREF_KEY_DEVICE_ID_", params.getDeviceId());
            }
            editor.commit();

            if (!StringUtils.isEmpty(params.getDeviceId())) {
                // The broadcast carries the device id as SYNC_DATA with cause CAUSE_DEVICE_ID. It
                // is sent whenever the parse left a non-empty device id, even one that was already
                // stored.
                Intent intent = new Intent("com.yandex.metrica.intent.action.SYNC");
                intent.putExtra("CAUSE", "CAUSE_DEVICE_ID");
                intent.putExtra("SYNC_DATA", params.getDeviceId());
                this.context.sendBroadcast(intent);
            }
        }
        return parsing_status;
    }

    public boolean parseResponse() {
        boolean result = false;
        // With no response data the method returns false without parsing.
        if (getResponseData() != null) {
            ByteArrayInputStream input = new ByteArrayInputStream(getResponseData());
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(false);

                XmlPullParser parser = factory.newPullParser();
                // A null encoding lets the parser detect it from the document.
                parser.setInput(input, null);
                String text = null;
                boolean in_startup = false;
                while (true) {
                    // Success means reaching END_DOCUMENT. A start tag seen before any startup
                    // element, or a parser exception, ends with false, though ids set before the
                    // failure stay in requestParams.
                    int eventType = parser.next();
                    if (eventType == XmlPullParser.END_DOCUMENT) {
                        result = true;
                        break;
                    }

                    String tag;
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                        // Once inside startup the flag is never cleared, so later tags of any name
                        // are accepted.
                        if (tag.equals("startup")) {
                            in_startup = true;
                        }
                        if (!in_startup) {
                            break;
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        tag = parser.getName();
                        // Each closing uuid or device_id tag takes the most recent text event,
                        // e.g. <startup><uuid>abc</uuid></startup> sets uuid to abc.
                        if (tag.equals("uuid")) {
                            this.requestParams.setUuid(text);
                        } else if (tag.equals("device_id")) {
                            this.requestParams.setDeviceId(text);
                        }
                    } else if (eventType == XmlPullParser.TEXT) {
                        text = parser.getText();
                    }
                }
            } catch (Throwable th) {
            } finally {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }
}
