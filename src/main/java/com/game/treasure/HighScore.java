/*
 * Shows up to nine saved scores with their difficulty labels, taking every hard entry before any
 * normal one and every normal entry before any easy one, and loads an ad banner. It reads the keys
 * setHighScore writes: a difficulty letter, then h, then a rank from 1 to 9. The btn button
 * finishes the activity.
 */
package com.game.treasure;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class HighScore extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.highscore);
	    
	    AdView adView = (AdView) this.findViewById(R.id.ads);
	    AdRequest request = new AdRequest();
	    adView.loadAd(request);
	    
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    
	    // rank is the next display row, from 1 to 9. index selects the letter in difficulties,
	    // starting at 2 ("h").
	    int rank = 1;
	    int index = 2;
	    
	    String[] difficulties = {"e","m","h"};
	    Button btn = (Button) findViewById(R.id.btn);
	    btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();				
			}
		});
	    // These defaults keep txt and txt2 non-null; the switch replaces them with the row for the
	    // current rank.
	    TextView txt = (TextView) findViewById(R.id.H1);
	    TextView txt2 = (TextView) findViewById(R.id.M1);
	    
	    
	    // walk hard, then normal, then easy scores until nine ranks are filled
	    for (int k = 1; k <= 9; k++) {
	    	// Missing keys are skipped, so a difficulty with fewer than nine scores contributes
	    	// fewer rows.
	    	String name = difficulties[index]+"h" + k;

	    	boolean gotScore = prefs.contains(name);
	    	if(gotScore){
	    		
	    		switch(rank){
	    		case 1:
	    			txt = (TextView) findViewById(R.id.H1);
	    			txt2 = (TextView) findViewById(R.id.M1);
	    			break;
	    		case 2:
	    			txt = (TextView) findViewById(R.id.H2);
	    			txt2 = (TextView) findViewById(R.id.M2);
	    			break;
	    		case 3:
	    			txt = (TextView) findViewById(R.id.H3);
	    			txt2 = (TextView) findViewById(R.id.M3);
	    			break;
	    		case 4:
	    			txt = (TextView) findViewById(R.id.H4);
	    			txt2 = (TextView) findViewById(R.id.M4);
	    			break;
	    		case 5:
	    			txt = (TextView) findViewById(R.id.H5);
	    			txt2 = (TextView) findViewById(R.id.M5);
	    			break;
	    		case 6:
	    			txt = (TextView) findViewById(R.id.H6);
	    			txt2 = (TextView) findViewById(R.id.M6);
	    			break;
	    		case 7:
	    			txt = (TextView) findViewById(R.id.H7);
	    			txt2 = (TextView) findViewById(R.id.M7);
	    			break;
	    		case 8: 
	    			txt = (TextView) findViewById(R.id.H8);
	    			txt2 = (TextView) findViewById(R.id.M8);
	    			break;
	    		case 9:
	    			txt = (TextView) findViewById(R.id.H9);
	    			txt2 = (TextView) findViewById(R.id.M9);
	    			break;
	    		}
	    		int score = prefs.getInt(name,0);
	    		rank++;
	    		txt.setText(String.valueOf(score));
	    		if(index == 2 )txt2.setText("Hard");
	    		else if(index == 1 )txt2.setText("Normal");
	    		else txt2.setText("Easy");
	    		
	    		// Nine rows are filled, so the scan stops before the switch would need a tenth
	    		// row.
	    		if(rank == 10)return;
	    		
	    	}
	    	// After slot 9 of a difficulty the next lower one starts: k is set to 0 so the loop
	    	// increment brings it back to 1. With 2 hard and 9 normal scores, rows 1 to 2 show
	    	// hard and rows 3 to 9 show the top 7 normal. At easy, index stays 0 and the loop
	    	// ends.
	    	if(k == 9){
	    		if(index != 0){
	    			index--;
	    			k=0;
	    		}
	    	}
	    }
	}
}
