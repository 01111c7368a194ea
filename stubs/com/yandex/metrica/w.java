package com.yandex.metrica;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the shaded protocol-buffer runtime: the builder of a repeated message field, which
 * tells its parent builder of each change.
 */
public final class w {
    private List messages;
    private boolean mutable;
    private l$b parent;
    private boolean clean;

    public w(List messages, boolean mutable, l$b parent, boolean clean) {
        this.messages = messages;
        this.mutable = mutable;
        this.parent = parent;
        this.clean = clean;
    }

    private void ensureMutable() {
        if (!mutable) {
            messages = new ArrayList(messages);
            mutable = true;
        }
    }

    private void changed() {
        if (clean && parent != null) {
            parent.a();
            clean = false;
        }
    }

    public w a(s message) {
        if (message == null) {
            throw new NullPointerException();
        }
        ensureMutable();
        messages.add(message);
        changed();
        return this;
    }

    /**
     * Unlike protobuf's RepeatedFieldBuilder.addAllMessages, this neither rejects null elements
     * with a NullPointerException nor returns early on an empty list, so an empty add still tells
     * the parent of a change.
     */
    public w a(List added) {
        ensureMutable();
        messages.addAll(added);
        changed();
        return this;
    }

    public s a(int index) {
        return (s) messages.get(index);
    }

    /** Detaches from the parent builder. */
    public void b() {
        parent = null;
    }

    public int c() {
        return messages.size();
    }

    public boolean d() {
        return messages.isEmpty();
    }

    /** The messages as an unmodifiable list; the next change copies it. */
    public List e() {
        clean = true;
        if (mutable) {
            messages = Collections.unmodifiableList(messages);
            mutable = false;
        }
        return messages;
    }
}
