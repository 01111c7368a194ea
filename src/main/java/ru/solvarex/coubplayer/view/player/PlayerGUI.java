/*
 * Builds a horizontal row of seven equal-width buttons in its constructor, each with its own click
 * listener object built from this view. The public listener field is separate from those objects,
 * so it can be assigned after construction, as MainActivity does.
 */
package ru.solvarex.coubplayer.view.player;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The row of the player's seven buttons; each click goes to the listener, when one is set.
 */
public class PlayerGUI extends LinearLayout {

    public interface Listener {
        void onFirstButtonClick();

        void onSecondButtonClick();

        void onThirdButtonClick();

        void onFourthButtonClick();

        void onFifthButtonClick();

        void onSixthButtonClick();

        void onSeventhButtonClick();
    }

    /**
     * Null until assigned; MainActivity sets it right after construction.
     */
    public Listener listener;

    public PlayerGUI(Context context) {
        super(context);
        // words and clickListeners are paired by index, so both arrays must keep the same length
        // and order; the loop runs over words.length.
        String[] words = {"First", "Second", "Third", "Fourth", "Fifth", "Sixth", "Seventh"};
        View.OnClickListener[] clickListeners = {
                new PlayerGuiFirstClickListener(this), new PlayerGuiSecondClickListener(this),
                new PlayerGuiThirdClickListener(this), new PlayerGuiFourthClickListener(this),
                new PlayerGuiFifthClickListener(this), new PlayerGuiSixthClickListener(this),
                new PlayerGuiSeventhClickListener(this)};
        for (int index = 0; index < words.length; index++) {
            Button button = new Button(context);
            button.setText(words[index]);
            button.setOnClickListener(clickListeners[index]);
            // Width 0 with weight 1 splits the row evenly, e.g. a 700 px row gives each button 100
            // px.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
