package com.yandex.metrica;

/**
 * Stand-in for the shaded protocol-buffer runtime: the parent of a nested builder, told when the
 * child changes.
 */
public interface l$b {
    void a();
}
