package com.yandex.metrica;

/**
 * Stand-in for the shaded protocol-buffer runtime: a full message.
 */
public interface r extends s, u {
    /** A new, empty builder of this message's type. */
    r$a r();
}
