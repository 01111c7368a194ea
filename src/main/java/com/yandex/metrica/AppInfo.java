/*
 * Immutable holder that RequestSender.run builds after storing the session, passing the same
 * session id on to every request; getAppId asks the context on each call rather than caching the
 * package name.
 */
package com.yandex.metrica;

import android.content.Context;

/**
 * The app being reported: its context, its id (the package name) and the session of this start.
 */
class AppInfo {
    private final Context context;
    private final long currentSessionId;

    AppInfo(Context context, long currentSessionId) {
        this.context = context;
        this.currentSessionId = currentSessionId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return context.getPackageName();
    }

    public long getCurrentSessionId() {
        return currentSessionId;
    }
}
