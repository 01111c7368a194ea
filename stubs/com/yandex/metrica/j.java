package com.yandex.metrica;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Stand-in for the shaded protocol-buffer runtime: the extension registry, passed through only.
 */
public final class j {
    final ExtensionRegistryLite registry;

    j(ExtensionRegistryLite registry) {
        this.registry = registry;
    }
}
