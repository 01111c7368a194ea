/*
 * Declares the serialization operations a message exposes: its whole encoded bytes, the size of
 * those bytes, and writing into a protobuf CodedOutputStream.
 */
package com.yandex.metrica;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * A message that serializes itself.
 */
public interface Message {
    byte[] toByteArray();

    int getSerializedSize();

    void writeTo(CodedOutputStream output) throws IOException;
}
