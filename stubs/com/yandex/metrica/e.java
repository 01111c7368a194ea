package com.yandex.metrica;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Stand-in for the shaded protocol-buffer runtime: a coded output stream, handing the encoding on
 * to protobuf-java's CodedOutputStream.
 */
public final class e {
    final CodedOutputStream output;

    e(CodedOutputStream output) {
        this.output = output;
    }

    /** An int32 without a tag. */
    public void a(int value) throws IOException {
        output.writeInt32NoTag(value);
    }

    public void a(int field, long value) throws IOException {
        output.writeInt64(field, value);
    }

    public void a(int field, double value) throws IOException {
        output.writeDouble(field, value);
    }

    public void a(int field, ByteString value) throws IOException {
        output.writeBytes(field, value);
    }

    /** A nested message, tagged and length-prefixed. */
    public void b(int field, s message) throws IOException {
        output.writeTag(field, 2);
        output.writeUInt32NoTag(message.b());
        message.a(this);
    }

    /** A raw varint32. */
    public void k(int value) throws IOException {
        output.writeUInt32NoTag(value);
    }

    /** Size of a nested message with its tag and length. */
    public static int d(int field, s message) {
        int size = message.b();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    public static int d(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    public static int d(int field, double value) {
        return CodedOutputStream.computeDoubleSize(field, value);
    }

    public static int d(int field, ByteString value) {
        return CodedOutputStream.computeBytesSize(field, value);
    }

    /** Size of an int32 without a tag. */
    public static int h(int value) {
        return CodedOutputStream.computeInt32SizeNoTag(value);
    }
}
