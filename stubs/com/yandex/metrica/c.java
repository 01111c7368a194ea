package com.yandex.metrica;

import com.google.protobuf.ByteString;

/**
 * Stand-in for the shaded protocol-buffer runtime: an immutable byte string.
 */
public final class c {
    public static final c a = new c(ByteString.EMPTY);

    final ByteString bytes;

    c(ByteString bytes) {
        this.bytes = bytes;
    }

    /** The UTF-8 bytes of the text. */
    public static c a(String text) {
        return new c(ByteString.copyFromUtf8(text));
    }

    /** The bytes decoded as UTF-8. */
    public String b() {
        return bytes.toStringUtf8();
    }
}
