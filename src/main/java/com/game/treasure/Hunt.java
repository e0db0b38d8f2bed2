/*
 * Main menu screen. Each button starts Game, the preferences screen or the high-score list, or
 * closes the menu. Single and two-player games pass mode 1 or 2 as an Intent extra, the values
 * GamePlay tests GlobalVar.mode against, while Resume passes isResume true instead of a mode. The
 * Resume button appears only while the saveData preference is true.
 */
package com.game.treasure;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

public class Hunt extends Activity implements OnClickListener{
	private View btnResume;
	private View btnSingleP;
	private View btnTwoP;
	private View btnExit;
	private View btnOption;
	private View btnHighscore;
	private SharedPreferences prefs;
	
	   public void onCreate(Bundle savedInstanceState) {
		      super.onCreate(savedInstanceState);
		      requestWindowFeature(Window.FEATURE_NO_TITLE);
		      
		      setContentView(R.layout.main);
		      
		      this.btnResume = findViewById(R.id.button_resume);
		      this.btnSingleP = findViewById(R.id.button_single);
		      this.btnTwoP = findViewById(R.id.button_two);
		      this.btnHighscore = findViewById(R.id.btn_score);
		      this.btnOption = findViewById(R.id.button_option);
		      this.btnExit = findViewById(R.id.button_exit);
		      
		      // Kept for onResume, which rereads saveData each time the menu returns to the front.
		      this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		     
		      btnResume.setOnClickListener(this);
		      btnSingleP.setOnClickListener(this);
		      btnTwoP.setOnClickListener(this);
		      btnHighscore.setOnClickListener(this);
		      btnOption.setOnClickListener(this);
		      btnExit.setOnClickListener(this);
	   }
	   public void onClick(View v) {
		      switch (v.getId()) {
		      
		          // Each case has its own braces so each can declare a local Intent named i.
		          case R.id.button_resume:
		         {
		        	 Intent i = new Intent(this,Game.class);
		        	 i.putExtra("isResume", true);
		        	 startActivity(i);
		             break;
		         }
		         case R.id.button_single:
		         {	 
		        	 Intent i = new Intent(this,Game.class);
		        	 i.putExtra("mode", 1);
		        	 startActivity(i);
		             break;
		         }
		         case R.id.button_two:
		         {
		        	 Intent i = new Intent(this,Game.class);
		        	 i.putExtra("mode", 2);
		        	 startActivity(i);
		             break;
		         }
		         
		         case R.id.button_option:
		         {
		        	 Intent i = new Intent(this,Prefs.class);
		        	 startActivity(i);
		             break;
		         }
		         case R.id.btn_score:
		         {
		        	 Intent i = new Intent(this,HighScore.class);
		        	 startActivity(i);
		             break;
		         }
		         case R.id.button_exit:
		        	 finish();
		         break;
		      }
		   }
		   
		   /**
		    * Runs after onCreate and again whenever the user comes back from another screen, so a
		    * change to saveData made meanwhile updates the Resume button here.
		    */
		   @Override
			protected void onResume() {
				super.onResume();
				boolean gotSavedData = prefs.getBoolean("saveData",false);
				
				System.out.println("Got save data -- " + gotSavedData);
					
				if(gotSavedData){
					btnResume.setVisibility(View.VISIBLE);}
				else btnResume.setVisibility(View.GONE);
			}
}
