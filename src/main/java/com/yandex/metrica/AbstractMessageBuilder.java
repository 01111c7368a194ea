/*
 * Gives message builders byte-array and stream merge entry points that all end in the subclass's
 * mergeFrom(CodedInputStream, ExtensionRegistryLite). Array overloads wrap the given range in a
 * CodedInputStream, merge, and then require that parsing stopped at the real end of input. Parse
 * errors escape unchecked through sneakyThrow, and any other IOException becomes a
 * RuntimeException. clone and the MessageBuilder interface methods route to copy and to these
 * overloads.
 */
package com.yandex.metrica;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public abstract class AbstractMessageBuilder implements MessageBuilder {
    public abstract AbstractMessageBuilder copy();

    public AbstractMessageBuilder mergeFrom(CodedInputStream codedInputStream) {
        // Callers without a registry get the empty one, so no extension fields are recognized.
        return mergeFrom(codedInputStream, ExtensionRegistryLite.getEmptyRegistry());
    }

    public abstract AbstractMessageBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite);

    public AbstractMessageBuilder mergeFrom(byte[] i) {
        return mergeFrom(i, 0, i.length);
    }

    public AbstractMessageBuilder mergeFrom(byte[] data, int off, int len) {
        try {
            CodedInputStream input = CodedInputStream.newInstance(data, off, len);
            mergeFrom(input);
            // Tag 0 means the input was read to its end; ending on an end-group tag instead throws
            // InvalidProtocolBufferException.
            input.checkLastTagWas(0);
            return this;
        } catch (InvalidProtocolBufferException e) {
            // The checked parse error is rethrown as-is without being declared; the throw keyword
            // only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        } catch (IOException e2) {
            throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).", e2);
        }
    }

    public AbstractMessageBuilder mergeFrom(byte[] data, int off, int len, ExtensionRegistryLite extensionRegistry) {
        try {
            CodedInputStream input = CodedInputStream.newInstance(data, off, len);
            mergeFrom(input, extensionRegistry);
            input.checkLastTagWas(0);
            return this;
        } catch (InvalidProtocolBufferException e) {
            throw sneakyThrow(e);
        } catch (IOException e2) {
            throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).", e2);
        }
    }

    public AbstractMessageBuilder mergeFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
        return mergeFrom(data, 0, data.length, extensionRegistry);
    }

    @Override
    public MessageBuilder mergeFromWithRegistry(CodedInputStream codedInputStream, ExtensionRegistryLite builderType) {
        return mergeFrom(codedInputStream, builderType);
    }

    @Override
    public MessageBuilder mergeFromBytes(byte[] bytes) {
        return mergeFrom(bytes);
    }

    @Override
    public Object clone() {
        return copy();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
