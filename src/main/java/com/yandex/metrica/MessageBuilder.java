/*
 * Declares two ways to fill a builder from serialized data: from a protobuf CodedInputStream with
 * an extension registry, or from a byte array; both return a MessageBuilder.
 */
package com.yandex.metrica;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

/**
 * A builder that merges a message's fields from its serialized form.
 */
public interface MessageBuilder {
    MessageBuilder mergeFromWithRegistry(CodedInputStream codedInputStream, ExtensionRegistryLite builderType);

    MessageBuilder mergeFromBytes(byte[] bytes);
}
