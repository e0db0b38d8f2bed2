/*
 * Runs the rules of a grid treasure hunt. A hidden treasure cell is picked at random among tiles
 * whose value is 1, and each tap passed to OpenTile either finds it or spends a hint or a life;
 * scores, levels and turns advance from there. All game state lives in the static fields of
 * GlobalVar, tile values are read and written through Game.game.gameView, and sounds go through
 * Game.game.Sd. setView must run before the other public methods, since most of them update the
 * stored widgets. InitGame leaves play paused until StartGame clears the pause, and the handler
 * calls StartGame two seconds after a two-player find.
 */
package com.game.treasure;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

public class GamePlay {
	/**
	 * One shared generator serves both treasure placement and the random choice between two valid
	 * hint arrows.
	 */
	private static final Random RNG = new Random();
	
	private TextView txtInfo;
	
	private Button btnContinue;
	private Button btnMainMenu;
	private Button btnRetry;
	private Button btnStart;
	private Button btnTutorial;
	private TextView txtTop1;
	private TextView txtTop2;
	private TextView txtTop3;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * GamePlay must be created on a thread with a Looper. It delays the restart after a two-player
	 * find.
	 */
	private RefreshHandler timer = new RefreshHandler();
	/**
	 * Treasures to find per level, indexed by gameLevel - 1. Its length of 9 makes level 9 the
	 * last one, after which singlePlayer ends the game.
	 */
	private int[] treasure = {3,5,7,9,11,13,15,17,20};
	
	/**
	 * Resets every counter for a new game in either mode and leaves pause set until StartGame
	 * clears it.
	 */
	public void InitGame(){
		System.out.println("Init Game");
		
		GlobalVar.pause = true;
		GlobalVar.gameRunning = true;
		GlobalVar.gameLevel = 1;
		GlobalVar.gameScore = 0;
		GlobalVar.treasureFound = 0;
		// tileOpen must be zero before RandomTreasure below, or its full-board check could end the
		// new game at once.
		GlobalVar.tileOpen = 0;
		GlobalVar.p1Score = 0;
		GlobalVar.p2Score = 0;
		GlobalVar.bonus = 0;
		GlobalVar.playerTurn = 1;
		GlobalVar.levelComplete = false;
		
		btnStart.setVisibility(View.VISIBLE);
		btnContinue.setVisibility(View.GONE);
		btnRetry.setVisibility(View.INVISIBLE);
		btnMainMenu.setVisibility(View.INVISIBLE);
		btnTutorial.setVisibility(View.VISIBLE);
		
		Game.game.Sd.StopTension();
		Game.game.Sd.PlayBg();
		
		// Mode 1 is single player; any other value is treated as the two-player game.
		if(GlobalVar.mode == 1){
			txtInfo.setText(Html.fromHtml("<b>Level 1 </b><br><small>Find 3 treasure</small>"));
			txtTop1.setText("Level 1");
			txtTop2.setText("");
			txtTop3.setText("Score:0");
		}else{
			txtInfo.setText(Html.fromHtml("<b>P1 vs P2</b><br><small>P1 start</small>"));
			txtTop1.setText("P1 : 0");
			txtTop2.setText("Turn : P1");
			txtTop3.setText("P2 : 0");
		}
		
		setGameHint();
		resetLife();
		RandomTreasure();
	}
	/**
	 * After a finished level it advances to the next one, showing Start and leaving pause set for
	 * StartGame. Otherwise it only closes the pause menu and resumes play. gameScore is not reset
	 * here, so it carries over between levels.
	 */
	public void InitLevel(){
		if(GlobalVar.levelComplete){
			GlobalVar.levelComplete = false;
			
			Game.game.gameView.clearTiles();
			btnContinue.setVisibility(View.INVISIBLE);
			btnMainMenu.setVisibility(View.INVISIBLE);
			btnRetry.setVisibility(View.INVISIBLE);
			btnStart.setVisibility(View.VISIBLE);
			GlobalVar.tileOpen = 0;
			GlobalVar.bonus = 0;
			GlobalVar.treasureFound = 0;
			
			// Raised before the prompt reads treasure[gameLevel - 1], so after level 2 completes
			// the prompt asks for 5 treasures.
			GlobalVar.gameLevel++;
			
			// Runs after tileOpen is reset to 0 and after clearTiles, since it samples only tiles
			// whose value is 1.
			RandomTreasure();
			txtTop1.setText("Level "+GlobalVar.gameLevel);
			txtInfo.setText(Html.fromHtml("<b>Level "+GlobalVar.gameLevel+"</b><br><small>Find "+treasure[GlobalVar.gameLevel-1]+" treasure</small>"));
		}else{
			btnContinue.setVisibility(View.INVISIBLE);
			btnMainMenu.setVisibility(View.INVISIBLE);
			btnRetry.setVisibility(View.INVISIBLE);
			txtInfo.setText("");
			txtInfo.setVisibility(View.INVISIBLE);
			GlobalVar.pause = false;
		}
		
	}
	/**
	 * Counts tiles still at value 1, the unopened ones; on the default 9 by 11 board this starts
	 * at 99.
	 */
	private int getTileLeft(){
		int total = 0;
		for(int i=0;i<GlobalVar.totalTileX;++i){
			for(int j=0;j<GlobalVar.totalTileY;++j){
				if(Game.game.gameView.getTile(i, j) == 1)total++;
			}
		}
		return total;
	}
	/**
	 * Score shown in the level summary. For example, 3 treasures, 1 bonus and 90 tiles left give
	 * 3000 + 9000 + 3000 = 15000.
	 */
	private int totalScore(){
		return GlobalVar.treasureFound*1000 + getTileLeft()*100 + GlobalVar.bonus*3000;
	}
	/**
	 * Rebuilds the top bar and the message from GlobalVar and keeps pause set. A completed level
	 * shows its summary again instead of the target.
	 */
	public void ResumeGame(){
		GlobalVar.pause = true;
		if(GlobalVar.mode == 1){
			txtTop1.setText("Level "+GlobalVar.gameLevel);
			txtTop2.setText("");
			txtTop3.setText("Score:" + GlobalVar.gameScore);
			txtInfo.setText(Html.fromHtml("<b>Level "+GlobalVar.gameLevel+"</b><br><small>Find "+treasure[GlobalVar.gameLevel-1]+" treasure</small>"));
			
			if(GlobalVar.levelComplete){
				txtInfo.setText(Html.fromHtml("<b>Level complete</b><br><small>Treasure found = "+treasure[GlobalVar.gameLevel-1]+" * 1000<br>Tile left = "+getTileLeft()+" * 100<br>Extra bonus = "+GlobalVar.bonus+" * 3000<br>-----------------<br>Total score = "+totalScore()+"</small>"));
			}
		}else{
			txtTop1.setText("P1 : " + GlobalVar.p1Score);
			txtTop2.setText("Turn : P"+GlobalVar.playerTurn);
			txtTop3.setText("P2 : " + GlobalVar.p2Score);
			txtInfo.setText(Html.fromHtml("<b>P"+GlobalVar.playerTurn+" Turn</b>"));
		}
		
	}
	/**
	 * Stops play and shows Continue, Retry and Main Menu together with a reminder of the current
	 * goal.
	 */
	public void GamePause(){
		GlobalVar.pause = true;
		btnContinue.setVisibility(View.VISIBLE);
		btnMainMenu.setVisibility(View.VISIBLE);
		btnRetry.setVisibility(View.VISIBLE);
		txtInfo.setVisibility(View.VISIBLE);
		if(GlobalVar.mode == 1){
			txtInfo.setText(Html.fromHtml("<b>Level "+GlobalVar.gameLevel+"</b><br><small>Find "+treasure[GlobalVar.gameLevel-1]+" treasure</small>"));
		}else{
			txtInfo.setText(Html.fromHtml("<b>P"+GlobalVar.playerTurn+" Turn</b>"));
			
		}
	}
	
	/**
	 * Hints and the hint budget are set equal, so gameHint == totalHint later means no hint has
	 * been used on the current treasure. A difficulty outside 1 to 3 leaves both values unchanged.
	 */
	private void setGameHint(){
		switch(GlobalVar.difficulty){
		case 1 :
			GlobalVar.totalHint = 7;
			GlobalVar.gameHint = 7;
			break;
			
		case 2 :
			GlobalVar.totalHint = 5;
			GlobalVar.gameHint = 5;
			break;
			
		case 3 :
			
			GlobalVar.totalHint = 3;
			GlobalVar.gameHint = 3;
			break;
		}
		System.out.println("gamehint -- " + GlobalVar.totalHint);
	}
	
	/**
	 * Handles a tap on cell (selX, selY). Only tiles at value 1 react, so tapping an opened tile
	 * does nothing. The tile is set to 3 and counted in tileOpen before it is checked against the
	 * treasure.
	 */
	public void OpenTile(int selX,int selY){
		System.out.println("ooselX -- "+selX);
		System.out.println("ooselY -- "+selY);
		// Coordinates past the right or bottom edge are pulled back to the last column or row;
		// only the upper bound is adjusted.
		if(selX > GlobalVar.totalTileX - 1)selX=GlobalVar.totalTileX - 1;
		if(selY > GlobalVar.totalTileY - 1)selY=GlobalVar.totalTileY - 1;
		
		System.out.println("selX -- "+selX);
		System.out.println("selY -- "+selY);
		if(Game.game.gameView.getTile(selX, selY) == 1){
			GlobalVar.tileOpen++;
			Game.game.gameView.setTile(3, selX, selY);
			
			if(selX == GlobalVar.treasureLocX && selY == GlobalVar.treasureLocY){
				// An untouched hint budget means the treasure was found without a hint, which
				// earns the bonus and the big-win sound.
				if(GlobalVar.gameHint == GlobalVar.totalHint){
					Game.game.Sd.PlayBigWin();
					GlobalVar.bonus++;
				}
				else Game.game.Sd.PlayWin();
				
				Game.game.Sd.StopTension();
				Game.game.Sd.PlayBg();
				
				// Scoring runs before setGameHint and resetLife because singlePlayer and twoPlayer
				// compare gameHint with totalHint to award the no-hint points.
				if(GlobalVar.mode == 1){
					singlePlayer(selX,selY);
				}else{
					twoPlayer(selX,selY);
				}
				
				setGameHint();
				resetLife();
			}else{
				System.out.println("Game Hint -- " + GlobalVar.gameHint);
				
				// Once the hints run out, each miss costs a life instead of showing an arrow.
				if(GlobalVar.gameHint == 0){
					minusLife(selX,selY);
				}else{
					
					showHint(selX,selY);
					GlobalVar.gameHint--;
					// Spending the last hint switches to the tension track. It plays until a find
					// or a lost round switches back to the background music.
					if(GlobalVar.gameHint == 0){
						Game.game.Sd.StopBg();
						Game.game.Sd.PlayTension();
					}
				}
				// Two-player turns pass only on a miss, so a player who finds the treasure keeps
				// the turn. The gameRunning check skips the switch when minusLife has just ended
				// the game.
				if(GlobalVar.mode == 2 && GlobalVar.gameRunning)changeTurn();
				
			}
		}
	}
	private void changeTurn(){
		if(GlobalVar.playerTurn == 1)GlobalVar.playerTurn = 2;
		else GlobalVar.playerTurn = 1;
		txtTop2.setText("Turn : P"+GlobalVar.playerTurn);
	}
	/**
	 * Marks the missed tile with 2 and spends a life. When lives reach 0 the round restarts with
	 * fresh hints and lives, hint arrows are cleared, and the treasure moves to a new random tile
	 * while opened tiles stay opened.
	 */
	private void minusLife(int selX,int selY){
		System.out.println("Game Life -- "+GlobalVar.gameLife);
		Game.game.gameView.setTile(2, selX, selY);
		GlobalVar.gameLife--;
		if(GlobalVar.gameLife == 0){
			Game.game.Sd.StopTension();
			Game.game.Sd.PlayBg();
			System.out.println("Resset");
			setGameHint();
			resetLife();
			empty();
			RandomTreasure();
		}
	}
	/**
	 * Puts an arrow value on the missed tile that points along one axis toward the treasure: 4
	 * when the treasure has a smaller Y, 6 a larger Y, 5 a smaller X and 7 a larger X. When both
	 * axes differ, one of the two valid arrows is picked at random. For example, a tap at (5,2)
	 * with the treasure at (3,6) gives diffX 2 and diffY -4, so 5 or 6.
	 */
	private void showHint(int selX,int selY){
		int diffX = selX - GlobalVar.treasureLocX;
		int diffY = selY - GlobalVar.treasureLocY;
		int r = RNG.nextInt(2);
		
		// diffX and diffY cannot both be 0 here, because a tap on the treasure never reaches
		// showHint.
		if(diffX == 0){
			if(diffY > 0){
				Game.game.gameView.setTile(4, selX, selY);
			}else{
				Game.game.gameView.setTile(6, selX, selY);
			}
		}else if(diffY == 0){
			if(diffX > 0){
				Game.game.gameView.setTile(5, selX, selY);
			}else{
				Game.game.gameView.setTile(7, selX, selY);
			}
		}else{
			if(diffX > 0 && diffY > 0){
				if(r == 0){
					Game.game.gameView.setTile(4, selX, selY);
				}else{
					Game.game.gameView.setTile(5, selX, selY);
				}
			}else if(diffX > 0 && diffY < 0){
				if(r == 0){
					Game.game.gameView.setTile(5, selX, selY);
				}else{
					Game.game.gameView.setTile(6, selX, selY);
				}
			}else if(diffX < 0 && diffY > 0){
				
				if(r == 0){
					Game.game.gameView.setTile(4, selX, selY);
				}else{
					Game.game.gameView.setTile(7, selX, selY);
				}
				
			}else if(diffX < 0 && diffY < 0){
				
				if(r == 0){
					Game.game.gameView.setTile(6, selX, selY);
				}else{
					Game.game.gameView.setTile(7, selX, selY);
				}
				
			}
		}
	}
	
	/**
	 * Scores a two-player find: 2 points without hints, 1 with hints. While paused, arrows are
	 * cleared and a new treasure is placed; the handler then calls StartGame after 2000 ms to hide
	 * the message and resume.
	 */
	private void twoPlayer(int selX,int selY){
		if(GlobalVar.playerTurn == 1){
			if(GlobalVar.gameHint == GlobalVar.totalHint)GlobalVar.p1Score+=2;
			else GlobalVar.p1Score+=1;
			txtInfo.setText(Html.fromHtml("<b>P1 score "+GlobalVar.p1Score+"</b>"));
		}else{
			if(GlobalVar.gameHint == GlobalVar.totalHint)GlobalVar.p2Score+=2;
			else GlobalVar.p2Score+=1;
			txtInfo.setText(Html.fromHtml("<b>P2 score "+GlobalVar.p2Score+"</b>"));
		}
		txtInfo.setVisibility(View.VISIBLE);
		txtTop1.setText("P1 : "+GlobalVar.p1Score);
		txtTop3.setText("P2 : "+GlobalVar.p2Score);
		
		GlobalVar.pause = true;
		// If this call finds the board full it runs gameOver, which clears gameRunning. The
		// delayed StartGame then does nothing and the winner message stays on screen.
		RandomTreasure();
		empty();
		
		timer.sleep(2000);
		
		
	}
	/**
	 * Scores a single-player find: 4000 without hints (1000 plus the 3000 bonus), 1000 otherwise.
	 * Reaching the level target adds tile points and shows the summary; otherwise a new treasure
	 * is placed.
	 */
	private void singlePlayer(int selX,int selY){
		System.out.println("mode1");
		GlobalVar.treasureFound++;
		if(GlobalVar.gameHint == GlobalVar.totalHint){
			GlobalVar.gameScore+= 4000;
		}
		else GlobalVar.gameScore+= 1000;
		empty();
		// Level 1 ends at the third find, since treasure[0] is 3.
		if(GlobalVar.treasureFound == treasure[GlobalVar.gameLevel-1]){
			GlobalVar.pause = true;
			GlobalVar.levelComplete = true;
			
			// Adds 100 per unopened tile to gameScore, the same amount totalScore shows as tile
			// points.
			calculateScore();
			
			btnContinue.setVisibility(View.VISIBLE);
			btnMainMenu.setVisibility(View.VISIBLE);
			btnRetry.setVisibility(View.VISIBLE);
			txtInfo.setVisibility(View.VISIBLE);
			txtInfo.setText(Html.fromHtml("<b>Level complete</b><br><small>Treasure found = "+treasure[GlobalVar.gameLevel-1]+" * 1000<br>Tile left = "+getTileLeft()+" * 100<br>Extra bonus = "+GlobalVar.bonus+" * 3000<br>-----------------<br>Total score = "+totalScore()+"</small>"));
			
			// Completing the last level ends the game, saves the score, unlocks by score and hides
			// Continue.
			if(GlobalVar.gameLevel == treasure.length){
				System.out.println("game running false");
				GlobalVar.gameRunning = false;
				txtInfo.setText(Html.fromHtml("<b>Congratz!!All level completed</b><br><small>Treasure found = "+treasure[GlobalVar.gameLevel-1]+" * 1000<br>Tile left = "+getTileLeft()+" * 100<br>Extra bonus = "+GlobalVar.bonus+" * 3000<br>-----------------<br>Total score = "+totalScore()+"<br>Highscore = "+GlobalVar.gameScore+"</small>"));
				btnContinue.setVisibility(View.GONE);
				setHighScore(GlobalVar.gameScore);
				Game.game.UnlockMode(GlobalVar.gameScore);
				
			}
			
			Game.game.gameView.invalidate();
		}else{
			RandomTreasure();
		}
		
		txtTop3.setText("Score:"+GlobalVar.gameScore);
	}
	private void calculateScore(){
		for(int x=0;x<GlobalVar.totalTileX;++x){
			for(int y=0;y<GlobalVar.totalTileY;++y){
				if(Game.game.gameView.getTile(x, y) == 1)GlobalVar.gameScore+= 100;
			}
		}
	}
	/**
	 * Turns every tile above 3, the hint arrows, into 2. Opened tiles at 3 and unopened ones at 1
	 * stay as they are, and the view is then asked to redraw.
	 */
	private void empty(){
		for(int x=0;x<GlobalVar.totalTileX;++x){
			for(int y=0;y<GlobalVar.totalTileY;++y){
				if(Game.game.gameView.getTile(x, y) > 3)Game.game.gameView.setTile(2, x, y);
			}
		}
		Game.game.gameView.invalidate();
	}
	
	private void resetLife(){
		GlobalVar.gameLife = 3;
	}
	
	/**
	 * Chooses a new treasure cell by drawing random coordinates until one lands on a tile at value
	 * 1. The loop can only end if such a tile exists, so the full-board check on tileOpen runs
	 * first and calls gameOver instead. This relies on tileOpen matching the number of tiles moved
	 * off value 1.
	 */
	public void RandomTreasure(){
		if(GlobalVar.tileOpen >= GlobalVar.totalTileX*GlobalVar.totalTileY){
			gameOver();
		}else{
			boolean found = false;
			while(found == false){
				int newTreasureX = RNG.nextInt(GlobalVar.totalTileX);
				int newTreasureY = RNG.nextInt(GlobalVar.totalTileY);
				
				if(Game.game.gameView.getTile(newTreasureX,newTreasureY) == 1){
					found = true;
					GlobalVar.treasureLocX = newTreasureX;
					GlobalVar.treasureLocY = newTreasureY;
					System.out.print(GlobalVar.treasureLocX+" --- "+GlobalVar.treasureLocY);
					
				}
			}
		}
		
	}
	
	/**
	 * Ends play in either mode with pause set. Single player shows the failed-level summary and
	 * saves the score; two player names the higher scorer or a tie.
	 */
	private void gameOver(){
		System.out.println("Game Over");
		System.out.println("game running false");
		GlobalVar.gameRunning = false;
		
		GlobalVar.pause = true;
		if(GlobalVar.mode == 1){
			txtInfo.setText(Html.fromHtml("<b>Level Failed!!</b><br><small>Treasure found = "+GlobalVar.treasureFound+" * 1000<br>Tile left = "+getTileLeft()+" * 100<br>Extra bonus = "+GlobalVar.bonus+" * 3000<br>-----------------<br>Total score = "+totalScore()+"<br>Highscore = "+GlobalVar.gameScore+"</small>"));
			
			setHighScore(GlobalVar.gameScore);
		}else{
			if(GlobalVar.p1Score > GlobalVar.p2Score){
				txtInfo.setText(Html.fromHtml("<b>P1 win!</b>"));
			}else if(GlobalVar.p2Score > GlobalVar.p1Score){
				txtInfo.setText(Html.fromHtml("<b>P2 win!</b>"));
			}else if(GlobalVar.p1Score == GlobalVar.p2Score){
				txtInfo.setText(Html.fromHtml("<b>Tie Game!</b>"));
			}
		}
		txtInfo.setVisibility(View.VISIBLE);
		
		btnContinue.setVisibility(View.GONE);
		btnMainMenu.setVisibility(View.VISIBLE);
		btnRetry.setVisibility(View.VISIBLE);
	}
	/**
	 * Inserts score into a nine-slot list kept in the default SharedPreferences. Each key is a
	 * difficulty letter (e, m or h, with m for any difficulty other than 1 or 3), then h, then the
	 * rank 1 to 9.
	 */
	private void setHighScore(int score){
		String gm = "m";
		if(GlobalVar.difficulty == 1){
			gm = "e";
		}else if(GlobalVar.difficulty == 3){
			gm = "h";
		}
		
		System.out.println("mode --- "+gm);
		
		Context c = Game.game.gameView.getContext();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		SharedPreferences.Editor prefEditor = prefs.edit();
		
		// insert the score into the sorted list, shifting lower scores down
		for(int i=1;i<=9;++i){
			boolean gotScore = prefs.contains(gm	+ "h" + i );
			if(gotScore == false){
				prefEditor.putInt(gm + "h" + i, score);
				break;
			}else{
				int s = prefs.getInt(gm + "h" + i, 0);
				// With 900 and 500 stored, a score of 700 keeps 900, replaces 500 and carries 500
				// into the empty slot 3. An equal score does not displace, and a value pushed past
				// slot 9 is dropped. Each slot is read before the editor writes it, so the reads
				// see stored values.
				if(score > s){
					prefEditor.putInt(gm + "h" + i, score);
					score = s;
				}
			}
		}
		
		// commit applies every queued change together, synchronously on the calling thread.
		prefEditor.commit();
	}
	
	
	/**
	 * Stores the widgets that later calls update; this must run before InitGame.
	 */
	public void setView(TextView txtInfo,TextView txtTop1,TextView txtTop2, TextView txtTop3,Button btnContinue,Button btnRetry,Button btnMainMenu,Button btnStart, Button btnTutorial){
		this.txtInfo = txtInfo;
		this.txtTop1 = txtTop1;
		this.txtTop2 = txtTop2;
		this.txtTop3 = txtTop3;
		
		this.btnContinue = btnContinue;
		this.btnRetry = btnRetry;
		this.btnMainMenu = btnMainMenu;
		this.btnStart = btnStart;
		this.btnTutorial = btnTutorial;
	}
	/**
	 * Only unpauses while gameRunning, so after gameOver the result stays on screen.
	 */
	public void StartGame(){
		
		if(GlobalVar.gameRunning){
			System.out.println("game start");
			txtInfo.setText("");
			txtInfo.setVisibility(View.INVISIBLE);
			btnStart.setVisibility(View.GONE);
			btnTutorial.setVisibility(View.GONE);
			GlobalVar.pause = false;
		}
		
	}
	
	/**
	 * Runs StartGame on the handler's thread when the delayed message arrives.
	 */
	class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			StartGame();
		}

		public void sleep(long delayMillis) {
			// Dropping any pending message first keeps at most one restart queued. Two finds in
			// quick succession therefore restart only once, 2000 ms after the later one.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	};
}
