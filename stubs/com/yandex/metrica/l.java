package com.yandex.metrica;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Stand-in for the shaded protocol-buffer runtime: the base of the generated messages, bridging
 * the first commit's AbstractMessage to their a(e) and b().
 */
public abstract class l extends AbstractMessage implements r {
    /** Whether builders always use field builders for nested messages. */
    protected static boolean a_4 = false;

    private final ab unknownFields;

    protected l() {
        unknownFields = ab.EMPTY;
    }

    protected l(l$a builder) {
        unknownFields = builder.e_();
    }

    public ab e_() {
        return unknownFields;
    }

    protected abstract l$f b_();

    protected abstract r$a a(l$b parent);

    /**
     * Returns itself, unlike protobuf's GeneratedMessage, which returns a serialized form for Java
     * serialization.
     */
    protected Object writeReplace() {
        return this;
    }

    @Override
    public int getSerializedSize() {
        return b();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        a(new e(output));
    }
}
