/*
 * Holds the game's shared state as public static fields that GamePlay reads and writes directly;
 * the values here apply until InitGame resets them. totalTileX by totalTileY gives a 9 by 11 board
 * of 99 tiles.
 */
package com.game.treasure;

public class GlobalVar {
	public static int totalTileX = 9; 
	public static int totalTileY = 11;
	
	public static int tileOpen = 0;
	public static int gameLevel = 1;
	public static int gameHint =5;
	public static int gameLife = 3;
	public static int gameScore = 3;
	public static int treasureFound = 0;
	
	public static int mode = 1;
	public static int difficulty = 2;
	
	public static int playerTurn = 1;
	public static int p1Score = 0;
	public static int p2Score = 0;
	
	public static int treasureLocX=0;
	public static int treasureLocY=0;
	/**
	 * Kept equal to gameHint at each reset, so comparing the two tells whether any hint was spent.
	 */
	public static int totalHint = 5;
	public static int bonus = 0;
	
	public static boolean gameRunning=false;
	public static boolean pause=false;
	public static boolean levelComplete=false;
	public static boolean isResume=false;
	public static boolean firstTime=true;
	public static boolean sound=true;
	
	
}
