/*
 * Forwards clicks on its view to the PlayerGUI listener's sixth-button handler, and does nothing
 * while no listener is set.
 */
package ru.solvarex.coubplayer.view.player;

import android.view.View;

class PlayerGuiSixthClickListener implements View.OnClickListener {

    final PlayerGUI gui;

    PlayerGuiSixthClickListener(PlayerGUI g) {
        gui = g;
    }

    @Override
    public void onClick(View v) {
        if(gui.listener!=null)gui.listener.onSixthButtonClick();
    }
}
