/*
 * Single no-argument callback interface for telling a caller that an event occurred.
 */
package ru.solvarex.coubplayer.view.player;

public interface PlayerCallback {
    public void onEvent();
}
