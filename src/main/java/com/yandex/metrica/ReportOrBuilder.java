package com.yandex.metrica;

/**
 * Shared type of Report and its builder; it declares no members itself.
 */
public interface ReportOrBuilder extends u {
}
