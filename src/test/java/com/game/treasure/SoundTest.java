/*
 * Reads Sound's player fields of the current game by reflection and checks which ones exist and
 * are playing at each point in a game. HostTest makes every sound last one second.
 */
package com.game.treasure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Music and effects of a game, read from the host's media players. */
public class SoundTest extends HostTest {

	/**
	 * Returns the named player field, which the test expects to be null when that music is not on.
	 */
	static MediaPlayer player(String name) throws Exception {
		Field field = Sound.class.getDeclaredField(name);
		field.setAccessible(true);
		return (MediaPlayer) field.get(Game.game.Sd);
	}

	@Test
	public void musicFollowsHintsAndLeavingAndSoundOffSilencesIt() throws Exception {
		ActivityController<Game> game = newGame(1);
		MediaPlayer bg = player("soundBg");
		assertTrue(bg.isPlaying() && bg.isLooping());
		click(R.id.btn_start);
		for (int i = 0; i < 7; i++) miss();
		// Seven misses spend every hint; the background player is then gone and the tension music
		// plays.
		assertNull(player("soundBg"));
		assertTrue(player("soundTension").isPlaying());
		tapTreasure();
		assertTrue(player("soundWin").isPlaying());
		assertNull(player("soundTension"));

		game.pause();
		// Pausing the activity drops the background player, and resuming starts it again.
		assertNull(player("soundBg"));
		game.resume();
		assertTrue(player("soundBg").isPlaying());

		prefs().edit().putBoolean("Sound", false).commit();
		newGame(1);
		click(R.id.btn_start);
		tapTreasure();
		assertNull(player("soundBg"));
		// With Sound off in preferences, a find leaves no background player and nothing playing on
		// the big-win player.
		assertFalse(player("soundBigWin").isPlaying());
	}
}
