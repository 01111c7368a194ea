package com.yandex.metrica;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

/**
 * Stand-in for the shaded protocol-buffer runtime: the first commit's AbstractMessageBuilder under
 * the runtime's name, so that its mergeFrom(byte[]) and clone() reach the generated builders.
 */
public abstract class b$a extends AbstractMessageBuilder implements s$a {
    public abstract b$a b(d input, ExtensionRegistryLite registry);

    public abstract b$a c();

    @Override
    public AbstractMessageBuilder copy() {
        return c();
    }

    @Override
    public AbstractMessageBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        return b(new d(codedInputStream), extensionRegistryLite);
    }
}
