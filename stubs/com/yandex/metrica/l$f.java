package com.yandex.metrica;

/**
 * Stand-in for the shaded protocol-buffer runtime: the field-accessor table of a message type.
 */
public final class l$f {
    final g$a descriptor;

    public l$f(g$a descriptor) {
        this.descriptor = descriptor;
    }
}
