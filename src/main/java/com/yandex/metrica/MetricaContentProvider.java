/*
 * Holds only a format string; the %s is filled with a package name to form a content URI ending in
 * the DEVICE_ID path.
 */
package com.yandex.metrica;

/**
 * Where a device id shared by this package would be found; no provider is registered, so the
 * query finds none.
 */
class MetricaContentProvider {
    public static final String DEVICE_ID_URI_FORMAT = "content://%s.MetricaContentProvider/DEVICE_ID";
}
