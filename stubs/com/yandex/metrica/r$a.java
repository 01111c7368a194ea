package com.yandex.metrica;

/**
 * Stand-in for the shaded protocol-buffer runtime: a full message builder.
 */
public interface r$a extends s$a, u {
    r$a c(r other);

    /** Builds without the initialization check. */
    r p();

    r q();

    g$a f();
}
