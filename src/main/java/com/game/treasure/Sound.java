/*
 * Plays the game's four raw audio clips through separate MediaPlayer instances, honouring
 * GlobalVar.sound. Background and tension clips loop and are created once until their Stop method
 * releases them. Win clips are recreated on every call.
 */
package com.game.treasure;

import android.content.Context;
import android.media.MediaPlayer;

public class Sound {

	private  int bgSound;
	private  int bigWinSound;
	private  int winSound;
	private int tensionSound;
	private  MediaPlayer soundBg;
	private  MediaPlayer soundBigWin;
	private  MediaPlayer soundWin;
	private  MediaPlayer soundTension;
	private Context c;

	/**
	 * Must run before any Play call, because c is passed to MediaPlayer.create. It requires
	 * Game.game and its gameView to exist.
	 */
	public void Init() {
		c = Game.game.gameView.getContext();
		bgSound = R.raw.bg;
		bigWinSound = R.raw.bigwin;
		winSound = R.raw.win;
		tensionSound = R.raw.tension;
	}

	public void PlayBg() {
		if (GlobalVar.sound) {
			// The null check keeps repeated calls from starting a second loop. StopBg resets the
			// field to null so the next call restarts it.
			if (soundBg == null) {
				soundBg = MediaPlayer.create(c, bgSound);
				soundBg.setLooping(true);
				soundBg.start();
			}
		}
	}

	public void StopBg() {
		if (soundBg != null) {
			soundBg.stop();
			soundBg.release();
			soundBg = null;
		}
	}

	public void PlayBigWin() {
		if (soundBigWin != null) {
			soundBigWin.stop();
			soundBigWin.release();
			soundBigWin = null;
		}
		// The previous player is released first, so each win restarts the clip. A player is still
		// created when sound is off, but it is not started.
		soundBigWin = MediaPlayer.create(c, bigWinSound);
		if (GlobalVar.sound) {
			soundBigWin.start();
		}
	}

	public void PlayWin() {
		if (soundWin != null) {
			soundWin.stop();
			soundWin.release();
			soundWin = null;
		}
		soundWin = MediaPlayer.create(c, winSound);
		if (GlobalVar.sound) {
			soundWin.start();
		}
	}

	public void PlayTension() {
		if (GlobalVar.sound) {
			if (soundTension == null) {
				soundTension = MediaPlayer.create(c, tensionSound);
				soundTension.setLooping(true);
				soundTension.start();
			}
		}
	}

	public void StopTension() {
		if (soundTension != null) {
			soundTension.stop();
			soundTension.release();
			soundTension = null;
		}
	}
}
