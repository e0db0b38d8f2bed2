/*
 * Opens the launcher activity, checks that it is the Hunt menu, and checks that each button starts
 * the expected activity with the expected extras. Resume shows only after a saved game has been
 * marked in preferences.
 */
package com.game.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import org.junit.Test;

/** The main menu, started as the README starts the game. */
public class HuntTest extends HostTest {

	@Test
	public void launcherOpensMenuWhoseButtonsStartEachScreen() throws Exception {
		Activity menu = launch().get();
		assertTrue(menu instanceof Hunt);
		StringBuilder shown = new StringBuilder("Main menu:");
		int[] buttons = {R.id.button_resume, R.id.button_single, R.id.button_two, R.id.button_option, R.id.btn_score, R.id.button_exit};
		for (int id : buttons) {
			Button button = menu.findViewById(id);
			if (button.getVisibility() == View.VISIBLE) shown.append(" [").append(button.getText()).append(']');
		}
		// Prints the labels of the visible buttons to the test log; nothing is asserted on them.
		System.out.println(shown);
		assertEquals(View.GONE, menu.findViewById(R.id.button_resume).getVisibility());

		assertEquals(1, started(menu, R.id.button_single, Game.class).getIntExtra("mode", 0));
		assertEquals(2, started(menu, R.id.button_two, Game.class).getIntExtra("mode", 0));
		started(menu, R.id.button_option, Prefs.class);
		started(menu, R.id.btn_score, HighScore.class);

		// Marking saveData in the default preferences is enough for a new menu to show Resume,
		// which starts Game with isResume set.
		prefs().edit().putBoolean("saveData", true).commit();
		Activity again = launch().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.button_resume).getVisibility());
		assertTrue(started(again, R.id.button_resume, Game.class).getBooleanExtra("isResume", false));
		again.findViewById(R.id.button_exit).performClick();
		assertTrue(again.isFinishing());
	}
}
