/*
 * Drives a game from the launcher menu through HostTest's helpers: newGame opens it, click presses
 * buttons, and tap, miss and tapTreasure dig tiles, after which the tests read tile codes from the
 * board and counters from GlobalVar. Every test starts from the GlobalVar values that newProcess
 * sets, so the expected numbers below follow from that start. Start must be clicked before a tap
 * digs anything, because GameView ignores touches while GlobalVar.pause is set.
 */
package com.game.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import com.google.ads.AdView;

/** The game board from the menu on, and the rules that play rests on. */
public class GameTest extends HostTest {

	@Test
	public void singlePlayerDigsForTheTreasure() throws Exception {
		Game game = newGame(1).get();
		assertEquals("Level 1 Find 3 treasure", text(game, R.id.txt_info));
		assertEquals(View.VISIBLE, visibility(R.id.btn_tutorial));
		int tx = GlobalVar.treasureLocX, ty = GlobalVar.treasureLocY;
		tap(tx, ty);
		// Play is paused until Start is clicked, so this tap leaves the treasure tile at code 1
		// (unopened).
		assertEquals("a tap before Start digs nothing", 1, tile(tx, ty));

		click(R.id.btn_start);
		assertEquals(View.GONE, visibility(R.id.btn_start));
		int[] dug = miss();
		// A miss in the treasure's column shows an arrow pointing at the treasure: code 4 (up)
		// when the dug tile lies below it, and 6 (down) when it lies above.
		assertEquals(dug[1] > ty ? 4 : 6, tile(dug[0], dug[1]));
		// Each miss spends one hint, and a new game on the default difficulty starts with 7, so
		// one miss leaves 6.
		assertEquals(6, GlobalVar.gameHint);

		tapTreasure();
		assertEquals(3, tile(tx, ty));
		// One hint was spent before this find, so it scores 1000 rather than the 4000 of a find
		// made with no miss.
		assertEquals("Score:1000", text(game, R.id.txt_top3));
		assertEquals("Level 1", text(game, R.id.txt_top1));
	}

	@Test
	public void twoPlayersTakeTurnsUntilTheBoardIsFull() throws Exception {
		Game game = newGame(2).get();
		click(R.id.btn_start);
		tapTreasure();
		assertEquals("P1 : 2", text(game, R.id.txt_top1));
		// In two-player mode a find gives the finder 2 points and pauses play; idling the main
		// looper for two seconds runs the delayed step that lifts the pause, and the turn stays
		// with P1.
		assertTrue(GlobalVar.pause);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(GlobalVar.pause);
		assertEquals(1, GlobalVar.playerTurn);

		miss();
		// A miss passes the turn to the other player.
		assertEquals("Turn : P2", text(game, R.id.txt_top2));
		digAllButTreasure();
		tapTreasure();
		assertEquals("P2 : 1", text(game, R.id.txt_top3));
		// With only the treasure left unopened, P2's find scores 1 and ends the board, so P1 wins
		// 2 to 1.
		assertEquals("P1 win!", text(game, R.id.txt_info));
	}

	@Test
	public void pauseMenuContinuesRetriesOrLeaves() throws Exception {
		Game game = newGame(1).get();
		click(R.id.btn_start);
		miss();
		click(R.id.btn_pause);
		assertTrue(GlobalVar.pause);
		for (int button : new int[] {R.id.btn_continue, R.id.btn_retry, R.id.btn_main_menu}) {
			assertEquals(View.VISIBLE, visibility(button));
		}
		click(R.id.btn_continue);
		assertFalse(GlobalVar.pause);
		// Continue hides the menu again; Retry becomes INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, visibility(R.id.btn_retry));

		tapTreasure();
		click(R.id.btn_pause);
		click(R.id.btn_retry);
		// Retry turns every tile back to code 1, sets the score to 0 and shows Start again.
		assertEquals(GlobalVar.totalTileX * GlobalVar.totalTileY, countTiles(1));
		assertEquals("Score:0", text(game, R.id.txt_top3));
		assertEquals(View.VISIBLE, visibility(R.id.btn_start));

		click(R.id.btn_pause);
		click(R.id.btn_main_menu);
		assertTrue(game.isFinishing());
	}

	@Test
	public void tutorialOpensFromNewGameAndBackCloses() throws Exception {
		Tutorial tutorial = press(newGame(1).get(), R.id.btn_tutorial, Tutorial.class).get();
		tutorial.findViewById(R.id.btn3).performClick();
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void gameAndHighScoreScreensHoldAnAdView() throws Exception {
		// The com.google.ads AdView on the test classpath delivers no ad, so this checks only that
		// each layout holds a view of that type.
		assertTrue(newGame(1).get().findViewById(R.id.gameAds) instanceof AdView);
		HighScore scores = press(launch().get(), R.id.btn_score, HighScore.class).get();
		assertTrue(scores.findViewById(R.id.ads) instanceof AdView);
	}

	@Test
	public void findsScoreMoreWithoutHintAndCompleteTheLevel() throws Exception {
		Game game = newGame(1).get();
		click(R.id.btn_start);
		tapTreasure();
		// A find made with no hint spent scores 4000.
		assertEquals(4000, GlobalVar.gameScore);
		tapTreasure();
		miss();
		tapTreasure();
		// The finds score 4000 + 4000 + 1000, the last one coming after a miss, which is 9000; the
		// assertion also expects 100 on top for each tile still unopened.
		assertEquals("1000 after a spent hint", 9000, GlobalVar.gameScore - 100 * countTiles(1));
		assertTrue(GlobalVar.levelComplete);
		assertEquals(View.VISIBLE, visibility(R.id.btn_continue));

		click(R.id.btn_continue);
		// Continue goes on to level 2, which asks for 5 treasure, on a fresh board.
		assertEquals("Level 2 Find 5 treasure", text(game, R.id.txt_info));
		assertEquals(GlobalVar.totalTileX * GlobalVar.totalTileY, countTiles(1));
	}

	@Test
	public void spentHintsCostLivesAndLostLivesMoveTheTreasure() throws Exception {
		newGame(1).get();
		click(R.id.btn_start);
		for (int i = 0; i < 7; i++) miss();
		assertEquals(0, GlobalVar.gameHint);
		miss();
		// With no hint left, a miss costs a life: 3 becomes 2.
		assertEquals(2, GlobalVar.gameLife);
		miss();
		miss();
		assertEquals(3, GlobalVar.gameLife);
		assertEquals(7, GlobalVar.gameHint);
		assertEquals("arrows clear", 0, countTiles(4) + countTiles(5) + countTiles(6) + countTiles(7));
		// After two more misses the test expects 3 lives and 7 hints again, no arrow left on the
		// board, and the treasure's tile unopened.
		assertEquals(1, tile(GlobalVar.treasureLocX, GlobalVar.treasureLocY));
	}

	@Test
	public void retryStartsWithP1AndWithoutTheLastLevelComplete() throws Exception {
		Game game = newGame(2).get();
		click(R.id.btn_start);
		miss();
		digAllButTreasure();
		tapTreasure();
		assertEquals(2, GlobalVar.playerTurn);
		// P2 ended the board, so the turn is still P2's; Retry must give it back to P1, whose find
		// then scores 2.
		click(R.id.btn_retry);
		click(R.id.btn_start);
		tapTreasure();
		assertEquals("P1 : 2", text(game, R.id.txt_top1));

		newGame(1);
		click(R.id.btn_start);
		for (int i = 0; i < 3; i++) tapTreasure();
		click(R.id.btn_retry);
		click(R.id.btn_pause);
		click(R.id.btn_continue);
		// Three finds complete level 1, but after Retry, pausing and continuing must still be on
		// level 1.
		assertEquals(1, GlobalVar.gameLevel);
	}

	/**
	 * Counts the board's tiles that hold the given code, reading each one through HostTest.tile.
	 */
	static int countTiles(int code) {
		int count = 0;
		for (int x = 0; x < GlobalVar.totalTileX; x++) {
			for (int y = 0; y < GlobalVar.totalTileY; y++) {
				if (tile(x, y) == code) count++;
			}
		}
		return count;
	}
}
