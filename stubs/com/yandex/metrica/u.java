package com.yandex.metrica;

/**
 * Stand-in for the shaded protocol-buffer runtime: what a message and its builder both offer.
 */
public interface u {
    /** The default instance of the message type. */
    r t();

    /** Whether every required field is set. */
    boolean a();
}
