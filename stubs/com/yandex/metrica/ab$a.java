package com.yandex.metrica;

import com.google.protobuf.UnknownFieldSet;

/**
 * Stand-in for the shaded protocol-buffer runtime: the builder of an unknown-field set.
 */
public final class ab$a {
    final UnknownFieldSet.Builder builder;

    ab$a(UnknownFieldSet.Builder builder) {
        this.builder = builder;
    }

    public ab b() {
        return new ab(builder.build());
    }
}
