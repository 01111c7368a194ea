/*
 * Serializes a message into a byte array sized exactly by getSerializedSize, letting the
 * subclass's writeTo fill it through a protobuf CodedOutputStream.
 */
package com.yandex.metrica;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public abstract class AbstractMessage implements Message {
    @Override
    public byte[] toByteArray() {
        try {
            byte[] result = new byte[getSerializedSize()];
            CodedOutputStream output = CodedOutputStream.newInstance(result);
            writeTo(output);
            // Fails if writeTo wrote fewer bytes than the reported size.
            output.checkNoSpaceLeft();
            return result;
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }
}
