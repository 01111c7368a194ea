package com.yandex.metrica;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

/**
 * Stand-in for the shaded protocol-buffer runtime: a coded input stream, handing the decoding on
 * to protobuf-java's CodedInputStream. Its callers declare no throws, so a read's IOException
 * (InvalidProtocolBufferException on bad or truncated input) is rethrown unchanged, undeclared.
 */
public final class d {
    private interface Read<T> {
        T from(CodedInputStream input) throws IOException;
    }

    final CodedInputStream input;

    d(CodedInputStream input) {
        this.input = input;
    }

    private <T> T read(Read<T> read) {
        try {
            return read.from(input);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /** The next tag, 0 at the end of the input or of the current limit. */
    public int a() {
        return read(CodedInputStream::readTag);
    }

    /** Reads a length-prefixed nested message into the builder. */
    public void a(s$a builder, ExtensionRegistryLite registry) {
        // Unlike protobuf's readMessage, which counts nesting depth and throws past its recursion
        // limit, this stub reads nested messages of any depth.
        int oldLimit = c(s());
        builder.c(this, registry);
        read(stream -> {
            stream.checkLastTagWas(0);
            return null;
        });
        d(oldLimit);
    }

    public double c() {
        return read(CodedInputStream::readDouble);
    }

    /** Limits reading to the next byteLimit bytes; gives the old limit. */
    public int c(int byteLimit) {
        return read(stream -> stream.pushLimit(byteLimit));
    }

    public void d(int oldLimit) {
        input.popLimit(oldLimit);
    }

    public long e() {
        return read(CodedInputStream::readUInt64);
    }

    public long f() {
        return read(CodedInputStream::readInt64);
    }

    public int g() {
        return read(CodedInputStream::readInt32);
    }

    public ByteString l() {
        return read(CodedInputStream::readBytes);
    }

    public int s() {
        return read(CodedInputStream::readRawVarint32);
    }

    /** Bytes left before the current limit. */
    public int w() {
        return input.getBytesUntilLimit();
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
