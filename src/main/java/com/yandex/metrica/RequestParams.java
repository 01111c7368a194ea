/*
 * Carries the URL values for one RequestSender.run: the fixed base URL and API key, the version
 * constants, and the device and app details set through setters. The protocol version and SDK
 * version name stay null until their init methods copy the constants in, so those must run before
 * the getters are read. Nothing here checks values: unset strings are null and unset numbers are
 * 0.
 */
package com.yandex.metrica;

/**
 * The values that the startup and report requests put in their URLs.
 */
class RequestParams {
    /**
     * RequestSender.run passes SDK_VERSION straight to StartupRequest; the analyticsSdkVersion
     * field is separate and only changed through its setter.
     */
    static final String SDK_VERSION = "100";
    static final String SDK_VERSION_NAME = "1.00";
    static final String PROTOCOL_VERSION = "2";
    /**
     * getVer always returns this constant; there is no setter.
     */
    static final String VER = "1";

    private final String baseUrl;
    private final String apiKey;
    /**
     * Null until setUuid is called; together with deviceId it decides isStartupCompleted.
     */
    private String uuid;
    private String deviceId;
    private String appVersionName;
    private String appPlatform;
    private String protocolVersion;
    private String analyticsSdkVersion;
    private String analyticsSdkVersionName;
    private String manufacturer;
    private String model;
    private String osVersion;
    /**
     * The screen fields stay 0 until set, and their setters check no range.
     */
    private int screenWidth;
    private int screenHeight;
    private int screenDpi;
    private float scaleFactor;
    private String locale;

    RequestParams(String baseUrl, String apiKey) {
        // Adds a slash only when none ends the string, e.g. "x/api" becomes "x/api/" while
        // "x/api/" stays as is; a null baseUrl throws NullPointerException here.
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.apiKey = apiKey;
    }

    /** True once both the uuid and the device id are known. */
    public boolean isStartupCompleted() {
        // Both must be non-null and non-empty, e.g. uuid "u1" with deviceId "" gives false.
        return !StringUtils.isEmpty(uuid) && !StringUtils.isEmpty(deviceId);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getVer() {
        return VER;
    }

    public void initProtocolVersion() {
        // Until this runs, getProtocolVersion returns null.
        protocolVersion = PROTOCOL_VERSION;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void initAnalyticsSdkVersionName() {
        // Until this runs, getAnalyticsSdkVersionName returns null.
        analyticsSdkVersionName = SDK_VERSION_NAME;
    }

    public String getAnalyticsSdkVersionName() {
        return analyticsSdkVersionName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public String getAnalyticsSdkVersion() {
        return analyticsSdkVersion;
    }

    public void setAnalyticsSdkVersion(String analyticsSdkVersion) {
        this.analyticsSdkVersion = analyticsSdkVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenDpi() {
        return screenDpi;
    }

    public void setScreenDpi(int screenDpi) {
        this.screenDpi = screenDpi;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
