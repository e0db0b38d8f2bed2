/*
 * Seeds stored high scores, ends a single-player game with a known score, then checks where that
 * score ranked and how the HighScore screen lists the difficulties. Keys are a difficulty letter
 * (h, m or e), then "h", then a rank from 1 to 9.
 */
package com.game.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;

/** A finished game's score in its difficulty's top nine, and the list on screen. */
public class HighScoreTest extends HostTest {

	@Test
	public void endedGameRanksItsScoreAndScreenListsHardNormalEasy() throws Exception {
		SharedPreferences.Editor stored = prefs().edit().putInt("hh1", 100).putInt("mh1", 200);
		// Easy ranks 1 to 9 get 9500 down to 1500, in steps of 1000.
		for (int rank = 1; rank <= 9; rank++) stored.putInt("eh" + rank, 10500 - rank * 1000);
		stored.commit();

		newGame(1).get();
		click(R.id.btn_start);
		// A nearly full board at 4000 points; the last find with no hint adds 4000 and ends it.
		GlobalVar.gameScore = 4000;
		digAllButTreasure();
		tapTreasure();
		assertTrue(text(Game.game, R.id.txt_info).startsWith("Level Failed!!"));
		// 8000 falls between 8500 at rank 2 and 7500, so it takes rank 3, 7500 moves to rank 4,
		// and 1500 drops off the list.
		assertEquals(8000, prefs().getInt("eh3", 0));
		assertEquals(7500, prefs().getInt("eh4", 0));
		assertEquals(2500, prefs().getInt("eh9", 0));
		assertFalse(prefs().contains("eh10"));

		HighScore screen = press(launch().get(), R.id.btn_score, HighScore.class).get();
		// The nine rows hold Hard's scores, then Normal's, then Easy's, so only Easy's top seven
		// fit.
		String[] expected = {"100 Hard", "200 Normal", "9500 Easy", "8500 Easy", "8000 Easy", "7500 Easy", "6500 Easy", "5500 Easy", "4500 Easy"};
		int[][] rows = {{R.id.H1, R.id.M1}, {R.id.H2, R.id.M2}, {R.id.H3, R.id.M3}, {R.id.H4, R.id.M4}, {R.id.H5, R.id.M5},
				{R.id.H6, R.id.M6}, {R.id.H7, R.id.M7}, {R.id.H8, R.id.M8}, {R.id.H9, R.id.M9}};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(expected[i], text(screen, rows[i][0]) + " " + text(screen, rows[i][1]));
		}
	}
}
