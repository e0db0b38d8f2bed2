package com.game.treasure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the tests share: the host's setup, GlobalVar as a new process has it, and the player's
 * moves from the launcher on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

	@Before
	public void newProcess() {
		// Robolectric's MediaPlayer plays only what it knows: every sound lasts a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Game.game = null;
		GlobalVar.tileOpen = 0;
		GlobalVar.gameLevel = 1;
		GlobalVar.gameHint = 5;
		GlobalVar.gameLife = 3;
		GlobalVar.gameScore = 3;
		GlobalVar.treasureFound = 0;
		GlobalVar.mode = 1;
		GlobalVar.difficulty = 2;
		GlobalVar.playerTurn = 1;
		GlobalVar.p1Score = 0;
		GlobalVar.p2Score = 0;
		GlobalVar.treasureLocX = 0;
		GlobalVar.treasureLocY = 0;
		GlobalVar.totalHint = 5;
		GlobalVar.bonus = 0;
		GlobalVar.gameRunning = false;
		GlobalVar.pause = false;
		GlobalVar.levelComplete = false;
		GlobalVar.isResume = false;
		GlobalVar.firstTime = true;
		GlobalVar.sound = true;
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The README's start: the activity that the manifest's launcher intent names. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<?> screen = Class.forName(start.getComponent().getClassName());
		return Robolectric.buildActivity(screen.asSubclass(Activity.class), start).setup();
	}

	/** Presses a button and returns what it starts, which must be the given screen. */
	static Intent started(Activity from, int button, Class<? extends Activity> screen) {
		from.findViewById(button).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Presses a button and opens the screen that it starts. */
	static <T extends Activity> ActivityController<T> press(Activity from, int button, Class<T> screen) {
		return Robolectric.buildActivity(screen, started(from, button, screen)).setup();
	}

	/** A new game from the menu: mode 1 is Single player, 2 Two players. */
	static ActivityController<Game> newGame(int mode) throws ClassNotFoundException {
		return press(launch().get(), mode == 1 ? R.id.button_single : R.id.button_two, Game.class);
	}

	static void click(int button) {
		Game.game.findViewById(button).performClick();
	}

	static int visibility(int view) {
		return Game.game.findViewById(view).getVisibility();
	}

	/** A label's text, its line breaks and spaces folded into single spaces. */
	static String text(Activity screen, int view) {
		return ((android.widget.TextView) screen.findViewById(view)).getText().toString().replaceAll("\\s+", " ").trim();
	}

	static int tile(int x, int y) {
		return Game.game.gameView.getTile(x, y);
	}

	/** A player's tap on the middle of tile (x, y). */
	static void tap(int x, int y) {
		View board = Game.game.gameView;
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				(x + 0.5f) * board.getWidth() / GlobalVar.totalTileX,
				(y + 0.5f) * board.getHeight() / GlobalVar.totalTileY, 0));
	}

	static void tapTreasure() {
		tap(GlobalVar.treasureLocX, GlobalVar.treasureLocY);
	}

	/** Taps an unopened tile in the treasure's column, or anywhere once that column is dug. */
	static int[] miss() {
		for (int pass = 0; pass < 2; pass++) {
			for (int x = 0; x < GlobalVar.totalTileX; x++) {
				for (int y = 0; y < GlobalVar.totalTileY; y++) {
					boolean treasure = x == GlobalVar.treasureLocX && y == GlobalVar.treasureLocY;
					if (!treasure && tile(x, y) == 1 && (pass == 1 || x == GlobalVar.treasureLocX)) {
						tap(x, y);
						return new int[] {x, y};
					}
				}
			}
		}
		throw new AssertionError("no tile left to miss");
	}

	/** Digs every tile but the treasure: the state that a long game of taps reaches. */
	static void digAllButTreasure() {
		for (int x = 0; x < GlobalVar.totalTileX; x++) {
			for (int y = 0; y < GlobalVar.totalTileY; y++) {
				if (x != GlobalVar.treasureLocX || y != GlobalVar.treasureLocY) Game.game.gameView.setTile(2, x, y);
			}
		}
		GlobalVar.tileOpen = GlobalVar.totalTileX * GlobalVar.totalTileY - 1;
	}
}
