/*
 * Static helpers that read device, display, locale, time zone and package facts from Android's
 * Build, Settings, Resources and PackageManager, plus two small utilities for stack-trace text and
 * for reading a stream into bytes. Manufacturer and density DPI are cached in static fields after
 * the first successful lookup, so later calls skip reflection. The other getters query the Context
 * on every call.
 */
package com.yandex.metrica;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

class DeviceUtils {
    private static String cachedManufacturer = null;
    /**
     * 0 means not yet computed, so if the lookup itself yields 0 it is repeated on every call.
     */
    private static int cachedDensityDpi = 0;

    public static int getDensityDpi(Context context) {
        if (cachedDensityDpi == 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            if (metrics != null) {
                try {
                    // The field is read reflectively; if that throws, the catch derives DPI from
                    // density, e.g. density 1.5 gives round(240.0) = 240.
                    Field field_dpi = DisplayMetrics.class.getField("densityDpi");
                    cachedDensityDpi = field_dpi.getInt(metrics);
                } catch (Throwable th) {
                    // fall back to density * 160
                    cachedDensityDpi = Math.round(metrics.density * 160);
                }
            }
        }
        return cachedDensityDpi;
    }

    public static String getManufacturer() {
        if (cachedManufacturer != null) {
            return cachedManufacturer;
        }

        try {
            Field field = Build.class.getField("MANUFACTURER");
            // Any failure caches "Unknown"; a null field value leaves the cache null, so the
            // lookup runs again next time.
            cachedManufacturer = (String) field.get(null);
        } catch (Throwable t) {
            cachedManufacturer = "Unknown";
        }
        return cachedManufacturer;
    }

    /**
     * Return mobile operators network types
     *
     * @param type int
     * @return String network name
     */
    public static String getNetworkTypeName(int type) {
        // Folds integer network codes into families: 4 to 7 give CDMA, 1 to 3 and 8 to 10 give
        // GSM, 11 gives IDEN, -1 gives NONE, and anything else, e.g. 12, gives UNKNOWN.
        switch (type) {
            case 7:
            case 4:
            case 5:
            case 6:
                return "CDMA";
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
            case 10:
                return "GSM";
            case 0xB:
                return "IDEN";
            case -1:
                return "NONE";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * format message with stack trace
     *
     * @return formatted string
     */
    public static String formatWithStackTrace(String message, Throwable throwable) {
        StringWriter string_writer = new StringWriter();
        PrintWriter print_writer = new PrintWriter(string_writer);

        String stack_trace = "";
        if (throwable != null) {
            throwable.printStackTrace(print_writer);
            stack_trace = string_writer.toString();
        }
        print_writer.close();

        // Yields "message:\n" followed by the trace; with a null throwable the trace part is
        // empty, with a null message only the trace is returned, and "" if both are null.
        return message != null ? message + ":\n" + stack_trace : stack_trace;
    }

    /**
     * Read all data from the specified {@link InputStream}.
     *
     * @param in The {@link InputStream} to read.
     * @return The whole content of the specified {@link InputStream} as a byte array.
     * @throws IOException if the specified {@link InputStream} wasn't readable.
     */
    public static byte[] readFully(InputStream in) throws IOException {
        if (in != null) {
            final byte[] BUF = new byte[8196];
            int nRead;
            ByteArrayOutputStream memOut = new ByteArrayOutputStream();
            try {
                // Reads in 8196-byte chunks until read returns -1, and zero-length reads add
                // nothing. The caller's stream is not closed here.
                while ((nRead = in.read(BUF)) != -1) {
                    if (nRead > 0) {
                        memOut.write(BUF, 0, nRead);
                    }
                }
                return memOut.toByteArray();
            } finally {
                if (memOut != null) {
                    memOut.close();
                }
            }
        } else {
            return null;
        }
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getTimezoneOffsetSeconds() {
        TimeZone tz = Calendar.getInstance().getTimeZone();
        int time_offset;
        // Only when the default locale's country is RU are DST savings added to the raw offset,
        // whether or not DST is in effect now; e.g. raw 10800000 ms gives 10800 s, and a zone with
        // 3600000 ms savings would give 14400 s under RU.
        if (Locale.getDefault().getCountry().equals("RU")) {
            time_offset = (tz.getRawOffset() + tz.getDSTSavings()) / 1000;
        } else {
            time_offset = tz.getRawOffset() / 1000;
        }
        return time_offset;
    }

    public static final boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }


    /**
     * Get Android Id
     *
     * @return Android Id value
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Get screen width
     *
     * @return screen width
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Get screen height
     *
     * @return screen height
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns Locale
     *
     * @return Locale
     */
    public static String getLocale(Context context) {
        // Uses Locale.toString, e.g. en_US.
        return context.getResources().getConfiguration().locale.toString();
    }

    /**
     * Returns application version name
     *
     * @return application version name
     */
    public static String getAppVersionName(Context context) {
        // Stays "0.0" only when the package is not found; a package without a versionName returns
        // null.
        String app_version = "0.0";
        try {
            PackageInfo pInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            app_version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return app_version;
    }
}
