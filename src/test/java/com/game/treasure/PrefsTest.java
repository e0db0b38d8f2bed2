/*
 * Opens the options screen from the menu and checks that a choice is written to the default
 * preferences as soon as it is clicked. It also checks that finishing level 9 with a high enough
 * score unlocks the next difficulty. finishAllLevels writes GlobalVar so that one find ends the
 * last level, which lets the unlock run without playing through nine levels.
 */
package com.game.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The options, and the end of level 9, whose high score unlocks a difficulty. */
public class PrefsTest extends HostTest {

	static Prefs openOptions() throws Exception {
		return press(launch().get(), R.id.button_option, Prefs.class).get();
	}

	@Test
	public void optionsStoreAtOnceAndChangedDifficultyDropsTheSave() throws Exception {
		Prefs options = openOptions();
		// A fresh install starts on Easy, with Normal and Hard disabled until they are unlocked.
		assertTrue(((RadioButton) options.findViewById(R.id.radio_easy)).isChecked());
		assertFalse(options.findViewById(R.id.radio_normal).isEnabled());
		assertFalse(options.findViewById(R.id.radio_hard).isEnabled());
		options.findViewById(R.id.radio_soundOff).performClick();
		assertFalse(prefs().getBoolean("Sound", true));
		options.findViewById(R.id.btn1).performClick();
		assertTrue(options.isFinishing());

		ActivityController<Game> game = newGame(1);
		// The default difficulty gives a game 7 hints; Hard, chosen below, gives 3.
		assertEquals(7, GlobalVar.gameHint);
		click(R.id.btn_start);
		// Pausing a game that has started writes saveData.
		game.pause();
		assertTrue(prefs().getBoolean("saveData", false));
		// Hard unlocked, as a won Normal run leaves it.
		prefs().edit().putBoolean("HardMode", true).commit();
		options = openOptions();
		options.findViewById(R.id.radio_hard).performClick();
		assertEquals(3, prefs().getInt("Difficulty", 0));
		// Picking another difficulty removes the saved game.
		assertFalse(prefs().contains("saveData"));
		newGame(1).get();
		assertEquals(3, GlobalVar.gameHint);
	}

	/** Plays the last find of level 9 from the given score: the state that nine levels leave. */
	static void finishAllLevels(int score) throws Exception {
		newGame(1).get();
		click(R.id.btn_start);
		GlobalVar.gameLevel = 9;
		// With these counters set, the next find completes level 9.
		GlobalVar.treasureFound = 19;
		GlobalVar.gameScore = score;
		tapTreasure();
	}

	@Test
	public void highFinalScoreUnlocksNormalOnEasyAndHardOnNormal() throws Exception {
		finishAllLevels(0);
		assertTrue(text(Game.game, R.id.txt_info).startsWith("Congratz!!All level completed"));
		assertEquals(View.GONE, visibility(R.id.btn_continue));
		assertEquals(GlobalVar.gameScore, prefs().getInt("eh1", 0));
		assertFalse(prefs().getBoolean("NormalMode", false));
		// A low final score still ranks at eh1, because the table was empty, but it unlocks
		// nothing and shows no toast.
		assertNull(ShadowToast.getLatestToast());

		finishAllLevels(150000);
		assertTrue(prefs().getBoolean("NormalMode", false));
		// Ending from 150000 on Easy unlocks Normal and announces it in a toast; the options then
		// enable Normal but not Hard.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Normal mode unlock"));
		Prefs options = openOptions();
		RadioButton normal = options.findViewById(R.id.radio_normal);
		assertTrue(normal.isEnabled());
		assertEquals("Normal", normal.getText().toString());
		assertFalse(options.findViewById(R.id.radio_hard).isEnabled());

		normal.performClick();
		finishAllLevels(150000);
		// Ending with the same score while on Normal unlocks Hard.
		assertTrue(prefs().getBoolean("HardMode", false));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Hard mode unlock"));
		assertTrue(openOptions().findViewById(R.id.radio_hard).isEnabled());
	}
}
