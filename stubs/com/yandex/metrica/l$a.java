package com.yandex.metrica;

import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

/**
 * Stand-in for the shaded protocol-buffer runtime: the base of the generated builders. It keeps
 * the unknown fields and tells its parent builder, if any, of the first change after a build.
 */
public abstract class l$a extends a$a {
    private final l$b parent;
    private l$b meAsParent;
    private boolean clean;
    private ab unknownFields = ab.EMPTY;

    protected l$a() {
        this(null);
    }

    protected l$a(l$b parent) {
        this.parent = parent;
    }

    protected abstract l$f d();

    public abstract l$a o();

    protected boolean A() {
        return clean;
    }

    /** The parent that this builder's nested builders tell of their changes. */
    protected l$b B() {
        if (meAsParent == null) {
            meAsParent = this::C;
        }
        return meAsParent;
    }

    protected void C() {
        if (clean && parent != null) {
            parent.a();
            clean = false;
        }
    }

    protected void y() {
        if (parent != null) {
            clean = true;
        }
    }

    public ab e_() {
        return unknownFields;
    }

    public l$a b(ab fields) {
        unknownFields = fields;
        return this;
    }

    public l$a c(ab fields) {
        ab$a merged = ab.a(unknownFields);
        merged.builder.mergeFrom(fields.fields);
        unknownFields = merged.b();
        return this;
    }

    /** Keeps the field of the tag as unknown; false at an end-group tag. */
    protected boolean a(d input, ab$a unknownFields, ExtensionRegistryLite registry, int tag) {
        try {
            return unknownFields.builder.mergeFieldFrom(tag, input.input);
        } catch (IOException e) {
            throw d.rethrow(e);
        }
    }
}
