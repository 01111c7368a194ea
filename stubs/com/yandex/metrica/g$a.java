package com.yandex.metrica;

/**
 * Stand-in for the shaded protocol-buffer runtime: a message type's descriptor, named by the
 * message.
 */
public final class g$a {
    final String name;

    public g$a(String name) {
        this.name = name;
    }
}
