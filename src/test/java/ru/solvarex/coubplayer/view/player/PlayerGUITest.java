/*
 * Checks that PlayerGUI's buttons, in child order, are labelled First to Seventh and that each one
 * reaches its own Listener method.
 */
package ru.solvarex.coubplayer.view.player;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerGUITest {

    @Test
    public void eachButtonCallsItsOwnListenerMethod() {
        PlayerGUI gui = new PlayerGUI(RuntimeEnvironment.getApplication());
        // Clicks happen before any listener is assigned; the loop only requires that they do not
        // throw.
        for (int index = 0; index < gui.getChildCount(); index++) {
            gui.getChildAt(index).performClick();
        }
        List<String> clicks = new ArrayList<>();
        gui.listener = new PlayerGUI.Listener() {
            public void onFirstButtonClick() { clicks.add("First"); }
            public void onSecondButtonClick() { clicks.add("Second"); }
            public void onThirdButtonClick() { clicks.add("Third"); }
            public void onFourthButtonClick() { clicks.add("Fourth"); }
            public void onFifthButtonClick() { clicks.add("Fifth"); }
            public void onSixthButtonClick() { clicks.add("Sixth"); }
            public void onSeventhButtonClick() { clicks.add("Seventh"); }
        };

        List<String> words = new ArrayList<>();
        // Buttons are clicked last to first while their labels are inserted at the front, so words
        // ends in child order and clicks in reverse. A button wired to the wrong method would
        // break the match.
        for (int index = gui.getChildCount() - 1; index >= 0; index--) {
            Button button = (Button) gui.getChildAt(index);
            words.add(0, button.getText().toString());
            button.performClick();
        }

        assertEquals(Arrays.asList("First", "Second", "Third", "Fourth", "Fifth", "Sixth", "Seventh"), words);
        assertEquals(Arrays.asList("Seventh", "Sixth", "Fifth", "Fourth", "Third", "Second", "First"), clicks);
    }
}
