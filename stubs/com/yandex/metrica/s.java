package com.yandex.metrica;

import java.io.IOException;

/**
 * Stand-in for the shaded protocol-buffer runtime: a message that writes and sizes itself.
 */
public interface s extends Message {
    void a(e output) throws IOException;

    int b();

    /** A builder holding this message's values. */
    s$a s();
}
