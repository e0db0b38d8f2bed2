/*
 * Runs the treasure-hunt game screen: it wires the layout's buttons to one click handler, passes
 * the text views and buttons to GamePlay, and either restores a saved game from the default shared
 * preferences or erases that save and starts a new game, based on the launching intent. Game state
 * lives in static GlobalVar fields shared with GamePlay and GameView. saveData copies those fields
 * and every grid tile into preferences on pause and whenever an ad arrives, or erases them once no
 * game is running. Music switches between the tension and background tracks on create and resume,
 * according to the hint count, and stops on pause.
 */
package com.game.treasure;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * Main class for treasure hunting game
 * */
public class Game extends Activity implements View.OnClickListener{
	
	//Global vars
	public static Game game;
	
	//preferences
	private SharedPreferences prefs;
	/**
	 * Reassigned from prefs.edit() before every write batch, so no batch reuses an earlier editor.
	 */
	private SharedPreferences.Editor prefEditor;
	
	//view setup
	public GameView gameView;
	private TextView txtInfo;
	private TextView txtTop1;
	private TextView txtTop2;
	private TextView txtTop3;
	private Button btnContinue;
	private Button btnRetry;
	private Button btnMainMenu;
	private Button btnStart;
	private Button btnTutorial;
	private ImageView btnPause;
	public GamePlay Gp=new GamePlay();
	
	//sound class
	public Sound Sd=new Sound();
	
	/**
	 * set up all the view and setup other work
	 * */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game);
		// Static handle to the activity, replaced by each newly created instance.
		game=this;
		//getIntent
		GlobalVar.mode=getIntent().getIntExtra("mode", 1);
		// A plain launch without extras gets mode 1 and isResume false, so getSaveData wipes any
		// save and starts a new game.
		GlobalVar.isResume=getIntent().getBooleanExtra("isResume",false);
		//set up view
        gameView = (GameView) findViewById(R.id.view_game);        
        txtInfo = (TextView) findViewById(R.id.txt_info);
        txtTop1=(TextView) findViewById(R.id.txt_top1);
        txtTop2=(TextView) findViewById(R.id.txt_top2);
        txtTop3=(TextView) findViewById(R.id.txt_top3);
        btnContinue = (Button) findViewById(R.id.btn_continue);
        btnRetry=(Button) findViewById(R.id.btn_retry);
        btnMainMenu=(Button) findViewById(R.id.btn_main_menu);
        btnStart=(Button) findViewById(R.id.btn_start);
        btnPause =(ImageView) findViewById(R.id.btn_pause);
        btnTutorial=(Button)findViewById(R.id.btn_tutorial);
        
		// Must be set before getPreferenceData, getSaveData and any click, since all of them read
		// or write prefs.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		//assign onclick listener
        btnContinue.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        btnMainMenu.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        btnTutorial.setOnClickListener(this);
        //open game
        Gp.setView(txtInfo, txtTop1,txtTop2,txtTop3, btnContinue,btnRetry,btnMainMenu,btnStart,btnTutorial);
        Sd.Init();
        getPreferenceData();
        getSaveData();
        // Runs after getSaveData so that a resumed game's gameHint picks the track: zero hints
        // plays tension, any other value plays the background music.
        if(GlobalVar.gameHint==0)
        {
        	Sd.PlayTension();
        }else{
        	Sd.PlayBg();
        }        
        
      //admob ad
        AdView adView = (AdView) findViewById(R.id.gameAds);
        AdRequest adRequest=new AdRequest();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){

			@Override
			public void onDismissScreen(Ad ad) {
				System.out.println("ondismiss");
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
				System.out.println("failed receive");
			}

			@Override
			public void onLeaveApplication(Ad ad) {
				System.out.println("leave ad");
				
			}

			@Override
			public void onPresentScreen(Ad ad) {
				System.out.println("present ad");
			}

			@Override
			public void onReceiveAd(Ad ad) {
				System.out.println("receive ad");
				// Each received ad also snapshots the game, or clears the save if gameRunning is
				// false at that moment.
				saveData();
			}
        	
        });
        
    }
	
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		System.out.println("Game Destroy");

	}
	/**
	 * onResume restarts the music that onPause stopped
	 */
	@Override
	protected void onResume() {
		super.onResume();
        System.out.println("onResume");        
		// Repeats the track choice from onCreate, because onPause stops both tracks.
		if(GlobalVar.gameHint==0)
        {
        	Sd.PlayTension();
        }else{
        	Sd.PlayBg();
        }        
	}
	
	/**
	 * onPause stops the music and saves the current game
	 * */
	@Override
	protected void onPause() {
		super.onPause();
		   
	    System.out.println("Game Pause -- "+GlobalVar.gameRunning);
	    
	    
    	// Raised on every pause, whatever the game state.
    	GlobalVar.firstTime=true;
	    Sd.StopBg();
	    Sd.StopTension();
	      
	    // If no game is running this erases the save, so the next resume launch has nothing to
	    // restore.
	    saveData();
	}
	
	/**
	 * Save current game data to indicate that there have a save data 
	 * to resume on exit. Otherwise remove the old save data
	 */
	private void saveData()
	{
		//save current game
		if(GlobalVar.gameRunning)
		{
			  prefEditor=prefs.edit();
			  prefEditor.putBoolean("saveData", true);
			  prefEditor.putBoolean("levelComplete", GlobalVar.levelComplete);
			  prefEditor.putInt("tileOpen", GlobalVar.tileOpen);
			  prefEditor.putInt("gameLevel", GlobalVar.gameLevel);
			  prefEditor.putInt("gameHint", GlobalVar.gameHint);
			  prefEditor.putInt("gameLife", GlobalVar.gameLife);
			  prefEditor.putInt("gameScore", GlobalVar.gameScore);
			  prefEditor.putInt("treasureFound", GlobalVar.treasureFound);
			  prefEditor.putInt("treasureLocX", GlobalVar.treasureLocX);
			  prefEditor.putInt("treasureLocY", GlobalVar.treasureLocY);
			  prefEditor.putInt("p1Score", GlobalVar.p1Score);
			  prefEditor.putInt("p2Score", GlobalVar.p2Score);
			  prefEditor.putInt("playerTurn", GlobalVar.playerTurn);
			  prefEditor.putInt("mode", GlobalVar.mode);
			  prefEditor.putInt("bonus", GlobalVar.bonus);
			  // Always stored as true, because this branch only runs while gameRunning is true.
			  prefEditor.putBoolean("gameRunning", GlobalVar.gameRunning);

			  for(int c=0;c<GlobalVar.totalTileX;c++)
			  {
				  for(int d=0;d<GlobalVar.totalTileY;d++)
				  {
					  // Keys join the two indices with no separator, for example column 2, row 3
					  // gives "Tile23"; getSaveData and removeOldData build the same keys.
					  prefEditor.putInt("Tile"+c+d, gameView.getTile(c, d));
				  }
			  }
			  // commit writes synchronously, so the save is on disk before onPause returns.
			  prefEditor.commit();
		}else{
			removeOldData();
		}
	}
	
	/**
	 * Nothing goes into the bundle; persistence across launches relies on saveData instead.
	 */
	@Override
	public void onSaveInstanceState(Bundle out)
	{
	    System.out.println("Game Saved");
	    
	}
	
	/**
	 *  Unlock new mode when the player satisfy the requirement
	 * */
	public void UnlockMode(int newscore)
	{
		  // Each unlock is checked only against the difficulty now in play. Example: difficulty 1,
		  // NormalMode not yet set, newscore 150000 stores NormalMode and shows the toast, while
		  // 149999 does nothing. An already-set flag skips both the write and the toast.
		  boolean normalUnlock=prefs.getBoolean("NormalMode", false);
		  boolean hardUnlock=prefs.getBoolean("HardMode", false);
		  if(normalUnlock==false && GlobalVar.difficulty==1)
		  {
			  if(newscore>=150000){
				  prefEditor=prefs.edit();
				  prefEditor.putBoolean("NormalMode", true);
				  prefEditor.commit();
			      Toast msg = Toast.makeText(this, "Normal mode unlock.To play normal mode, go to option and change the setting", Toast.LENGTH_LONG);
			      msg.show();
			  }
		  }
		  if(hardUnlock==false && GlobalVar.difficulty==2)
		  {
			  if(newscore>=150000){
				  prefEditor=prefs.edit();
				  prefEditor.putBoolean("HardMode", true);
				  prefEditor.commit();
			      Toast msg = Toast.makeText(this, "Hard mode unlock.To play hard mode, go to option and change the setting", Toast.LENGTH_LONG);
			      msg.show();
			  }
		  }
	}
	
	/**
	 * Button press event
	 * */
	@Override
	public void onClick(View v) {
		 
		switch (v.getId()){
			
		case R.id.btn_pause:
			// A tap while already paused is ignored.
			if(!GlobalVar.pause)
			Gp.GamePause();
			break;
		case R.id.btn_start:
			Gp.StartGame();
			break;
		case R.id.btn_tutorial:
			Intent i = new Intent(Game.this, Tutorial.class);
			startActivity(i);
			break;
		case R.id.btn_continue:
			//open new level
			Gp.InitLevel();
			break;
		case R.id.btn_retry:
			//gameover
			gameView.clearTiles();
			Gp.InitGame();			
			break;
		case R.id.btn_main_menu:
			//return to main menu
			finish();
			break;
		}
		
		
	}
	/**
	 * read preference data from storage
	 * */
	private void getPreferenceData()
	{

		// Defaults for a first run are difficulty 1 with sound on.
		GlobalVar.difficulty = prefs.getInt("Difficulty", 1);
		GlobalVar.sound=prefs.getBoolean("Sound", true);
	}
	/**
	 *remove old save data
	 * */
	public void removeOldData(){
		// Removes every save key except gameRunning, plus each tile key for the current grid size,
		// in one committed batch.
		prefEditor=prefs.edit();
		prefEditor.remove("saveData");
		prefEditor.remove("tileOpen");
		prefEditor.remove("gameLevel");
		prefEditor.remove("gameHint");
		prefEditor.remove("gameLife");
		prefEditor.remove("gameScore");
		prefEditor.remove("treasureFound");
		prefEditor.remove("treasureLocX");
		prefEditor.remove("treasureLocY");
		prefEditor.remove("levelComplete");
		prefEditor.remove("p1Score");
		prefEditor.remove("p2Score");
		prefEditor.remove("playerTurn");
		prefEditor.remove("mode");
		prefEditor.remove("bonus");
		for(int c=0;c<GlobalVar.totalTileX;c++)
		  {
			  for(int d=0;d<GlobalVar.totalTileY;d++)
			  {
				  prefEditor.remove("Tile"+c+d);
			  }
		  }
		prefEditor.commit();
	}
	
	/**
	 * 
	 Get save data from storage.
	 * check getIntent before loading. If it is true, data will be loaded otherwise reset all data 
	 */
	private void getSaveData()
	{
	      if(GlobalVar.isResume)
	      {
	    	  System.out.println("Saved data retrieved");
	    	  // A fresh grid is allocated from the GlobalVar dimensions before setTile fills it
	    	  // cell by cell.
	    	  gameView.mTileGrid=new int[GlobalVar.totalTileX][GlobalVar.totalTileY];
			  GlobalVar.levelComplete=prefs.getBoolean("levelComplete",false);
			  GlobalVar.tileOpen=prefs.getInt("tileOpen", 0);
			  GlobalVar.gameLevel=prefs.getInt("gameLevel",0);
			  // Missing keys fall back to start-of-game values, such as 5 hints, 3 lives and
			  // player 1's turn.
			  GlobalVar.gameHint=prefs.getInt("gameHint",5);
			  GlobalVar.gameLife=prefs.getInt("gameLife",3);
			  GlobalVar.gameScore=prefs.getInt("gameScore",0);
			  GlobalVar.treasureFound=prefs.getInt("treasureFound",0);
			  GlobalVar.treasureLocX=prefs.getInt("treasureLocX",0);
			  GlobalVar.treasureLocY=prefs.getInt("treasureLocY",0);
			  GlobalVar.p1Score=prefs.getInt("p1Score",0);
			  GlobalVar.p2Score=prefs.getInt("p2Score",0);
			  GlobalVar.playerTurn=prefs.getInt("playerTurn",1);
			  GlobalVar.mode=prefs.getInt("mode",1);
			  GlobalVar.bonus=prefs.getInt("bonus",0);
			  GlobalVar.gameRunning=prefs.getBoolean("gameRunning",true);
			  for(int c=0;c<GlobalVar.totalTileX;c++)
			  {
				  for(int d=0;d<GlobalVar.totalTileY;d++)
				  {
					  // A tile with no stored key is read as 1.
					  int tile=prefs.getInt("Tile"+c+d, 1);
					  gameView.setTile(tile, c, d);
				  }
			  }
			  // Forces a redraw with the restored tiles.
			  gameView.invalidate();
			  
			  // Called only after all globals and tiles are restored, so GamePlay resumes from the
			  // loaded state.
			  Gp.ResumeGame();
	      }else{
	    	      System.out.println("All data removed ");
	    	      // Any leftover save is erased first, so a later pause cannot mix old keys with
	    	      // the new game.
	    	      removeOldData(); 
	    	      Gp.InitGame();
	      }
	      
	}
	



}
