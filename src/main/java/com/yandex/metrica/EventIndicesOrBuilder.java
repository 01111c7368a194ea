/*
 * Common type of EventIndices and its builder; adds no members to u.
 */
package com.yandex.metrica;

public interface EventIndicesOrBuilder extends u {
}
