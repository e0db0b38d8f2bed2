/*
 * Shows the settings screen for difficulty and sound, loading the current choices from the default
 * shared preferences and saving each change as soon as a radio button is tapped. Difficulty is
 * stored as "Difficulty" (1 easy, 2 normal, 3 hard) and sound as "Sound". Picking a level other
 * than the one held on entry asks the running Game, if any, to drop its old data.
 */
package com.game.treasure;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;

public class Prefs extends Activity implements OnClickListener {
	private RadioButton rEasy;
	private RadioButton rNormal;
	private RadioButton rHard;
	private RadioButton sOn;
	private RadioButton sOff;
	private Button btn;
	
	private SharedPreferences prefs;
	private Editor prefEditor;
	private boolean sound;
	/**
	 * Difficulty read in onCreate (default 1). It is not updated on clicks, so later comparisons
	 * are against the level on entry.
	 */
	private int diff;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.prefs);

		rEasy = (RadioButton) findViewById(R.id.radio_easy);
		rNormal = (RadioButton) findViewById(R.id.radio_normal);
		rHard = (RadioButton) findViewById(R.id.radio_hard);
		
		sOn = (RadioButton)findViewById(R.id.radio_soundOn);
		sOff = (RadioButton)findViewById(R.id.radio_soundOff);
		
		btn = (Button)findViewById(R.id.btn1);
		
		rEasy.setOnClickListener(this);
		rNormal.setOnClickListener(this);
		rHard.setOnClickListener(this);
		btn.setOnClickListener(this);
		sOn.setOnClickListener(this);
		sOff.setOnClickListener(this);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// The Hard and Normal buttons are enabled and relabelled only when these stored flags are
		// true. Otherwise they keep whatever state the layout gives them.
		boolean hardMode = prefs.getBoolean("HardMode", false);
		boolean normalMode = prefs.getBoolean("NormalMode",false);
		
		diff = prefs.getInt("Difficulty", 1);
		sound = prefs.getBoolean("Sound", true);
		
		if (hardMode)	{
			rHard.setEnabled(true);
			rHard.setText("Hard");
		}
		if (normalMode) {
			rNormal.setEnabled(true);
			rNormal.setText("Normal");
		}
		
		if (sound) {
			sOn.setChecked(true);
			sOff.setChecked(false);
		}else {
			sOn.setChecked(false);
			sOff.setChecked(true);
		}
		
		// A stored value outside 1 to 3 leaves all three buttons as the layout set them.
		if (diff == 1) {
			rEasy.setChecked(true);
			rNormal.setChecked(false);
			rHard.setChecked(false);
		}else if (diff == 2) {
			rEasy.setChecked(false);
			rNormal.setChecked(true);
			rHard.setChecked(false);
		}else if (diff == 3){
			rEasy.setChecked(false);
			rNormal.setChecked(false);
			rHard.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		// A fresh editor is made on each click and committed at the end, even for the close
		// button, which changes nothing.
		prefEditor = prefs.edit();
		
		switch (v.getId()) {
		case R.id.radio_easy:
			prefEditor.putInt("Difficulty", 1);
			
			// For example, entering at 1 and tapping Hard calls removeOldData. Tapping Easy
			// afterwards does not, since diff is still 1.
			if (diff != 1 && Game.game != null)
				Game.game.removeOldData();
			break;
		case R.id.radio_normal:
			prefEditor.putInt("Difficulty", 2);
			if (diff != 2 && Game.game != null)
				Game.game.removeOldData();
			break;
		case R.id.radio_hard:
			prefEditor.putInt("Difficulty", 3);
			if (diff !=3 && Game.game != null)
				Game.game.removeOldData();
			break;
		case R.id.radio_soundOn :
			prefEditor.putBoolean("Sound", true);
			break;
		case R.id.radio_soundOff :
			prefEditor.putBoolean("Sound", false);
			break;
		case R.id.btn1 :
			// The switch still falls through to commit, and the activity closes after this handler
			// returns.
			finish();
			break;
		}
		prefEditor.commit();
	}
}
