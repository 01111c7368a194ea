/*
 * Forwards clicks on its view to the PlayerGUI listener's second-button handler, and does nothing
 * while no listener is set.
 */
package ru.solvarex.coubplayer.view.player;

import android.view.View;

class PlayerGuiSecondClickListener implements View.OnClickListener {

    final PlayerGUI gui;

    PlayerGuiSecondClickListener(PlayerGUI g) {
        gui = g;
    }

    @Override
    public void onClick(View v) {
        if(gui.listener!=null)gui.listener.onSecondButtonClick();
    }
}
