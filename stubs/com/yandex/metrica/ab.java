package com.yandex.metrica;

import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Stand-in for the shaded protocol-buffer runtime: the fields a message read and kept without
 * knowing them, handed on to protobuf-java's UnknownFieldSet.
 */
public final class ab {
    static final ab EMPTY = new ab(UnknownFieldSet.getDefaultInstance());

    final UnknownFieldSet fields;

    ab(UnknownFieldSet fields) {
        this.fields = fields;
    }

    /** A builder holding a copy of the given fields. */
    public static ab$a a(ab fields) {
        return new ab$a(UnknownFieldSet.newBuilder(fields.fields));
    }

    public void a(e output) throws IOException {
        fields.writeTo(output.output);
    }

    public int b() {
        return fields.getSerializedSize();
    }
}
