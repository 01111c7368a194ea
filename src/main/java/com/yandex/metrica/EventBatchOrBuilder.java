/*
 * Common type of EventBatch and its builder; adds no members to u.
 */
package com.yandex.metrica;

public interface EventBatchOrBuilder extends u {
}
