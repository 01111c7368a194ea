package com.yandex.metrica;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UninitializedMessageException;

import java.util.Collections;

/**
 * Stand-in for the shaded protocol-buffer runtime: the abstract builder of a full message.
 */
public abstract class a$a extends b$a implements r$a {
    public abstract a$a a(d input, ExtensionRegistryLite registry);

    /** Merges a message of another type by its wire form. */
    public a$a a(r other) {
        return a(new d(CodedInputStream.newInstance(other.toByteArray())), ExtensionRegistryLite.getEmptyRegistry());
    }

    public abstract a$a b();

    /** What build() throws for a message missing required fields. */
    public static RuntimeException b(r message) {
        // Ignores message and names no missing fields, unlike protobuf, which lists each one.
        return new UninitializedMessageException(Collections.<String>emptyList());
    }
}
