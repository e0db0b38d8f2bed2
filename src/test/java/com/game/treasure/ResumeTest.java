/*
 * Plays part of a game, leaves it through the activity lifecycle, then calls newProcess to wipe
 * GlobalVar and resumes the game from the menu, so every value checked afterwards must come from
 * the save. The second test builds the resumed Game directly from an Intent with the isResume
 * extra.
 */
package com.game.treasure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Leaving a running game saves it, and Resume on the menu brings it back. */
public class ResumeTest extends HostTest {

	@Test
	public void leftGameResumesFromTheMenuAndFinishedGameDropsTheSave() throws Exception {
		ActivityController<? extends Activity> menu = launch();
		ActivityController<Game> left = press(menu.get(), R.id.button_single, Game.class);
		menu.pause().stop();
		click(R.id.btn_start);
		miss();
		tapTreasure();
		miss();
		// clone is shallow, so board shares its rows with the grid of the game being left; the
		// resumed game has its own view, and later taps go to that view.
		int[][] board = Game.game.gameView.mTileGrid.clone();
		int score = GlobalVar.gameScore, hint = GlobalVar.gameHint, found = GlobalVar.treasureFound;
		left.pause().stop();
		menu.restart().resume();
		assertEquals(View.VISIBLE, menu.get().findViewById(R.id.button_resume).getVisibility());

		// Wipes GlobalVar as a new process would have it.
		newProcess();
		ActivityController<Game> resumed = press(menu.get(), R.id.button_resume, Game.class);
		Game game = resumed.get();
		assertArrayEquals(board, game.gameView.mTileGrid);
		assertEquals(score, GlobalVar.gameScore);
		assertEquals(hint, GlobalVar.gameHint);
		assertEquals(found, GlobalVar.treasureFound);
		assertEquals(1, GlobalVar.gameLevel);
		// A resumed game opens paused and waits for Start.
		assertTrue(GlobalVar.pause);
		assertEquals("Score:" + score, text(game, R.id.txt_top3));

		click(R.id.btn_start);
		digAllButTreasure();
		tapTreasure();
		resumed.pause();
		// Once this board is finished, leaving the game writes no save.
		assertFalse(prefs().contains("saveData"));
	}

	@Test
	public void resumedTwoPlayerGameShowsWhoseTurnItIs() throws Exception {
		ActivityController<Game> left = newGame(2);
		click(R.id.btn_start);
		miss();
		left.pause();
		Game game = Robolectric.buildActivity(Game.class, new Intent().putExtra("isResume", true)).setup().get();
		// Before the pause the turn passed to P2, and the resumed game shows it in both labels.
		assertEquals("Turn : P2", text(game, R.id.txt_top2));
		assertEquals("P2 Turn", text(game, R.id.txt_info));
	}
}
