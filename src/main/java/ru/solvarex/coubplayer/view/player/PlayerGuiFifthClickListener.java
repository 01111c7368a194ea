/*
 * Forwards clicks on its view to the PlayerGUI listener's fifth-button handler, and does nothing
 * while no listener is set.
 */
package ru.solvarex.coubplayer.view.player;

import android.view.View;

class PlayerGuiFifthClickListener implements View.OnClickListener {

    final PlayerGUI gui;

    PlayerGuiFifthClickListener(PlayerGUI g) {
        gui = g;
    }

    @Override
    public void onClick(View v) {
        if(gui.listener!=null)gui.listener.onFifthButtonClick();
    }
}
