package com.yandex.metrica;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Stand-in for the shaded protocol-buffer runtime: a message builder.
 */
public interface s$a extends MessageBuilder {
    /** Merges the fields read from the stream. */
    s$a c(d input, ExtensionRegistryLite registry);

    /** Builds without the initialization check. */
    s r();

    s s();
}
