package com.game.treasure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The board: a GlobalVar.totalTileX by totalTileY grid of the tile codes GamePlay sets, drawn
 * scaled to the view. A tap digs the tile under the finger unless the game is paused.
 */
public class GameView extends View {
	public int[][] mTileGrid = new int[GlobalVar.totalTileX][GlobalVar.totalTileY];
	
	/** Drawable per tile code: 1 unopened, 2 dug, 3 treasure, 4 to 7 arrows up, left, down, right. */
	private Drawable[] tileImage = new Drawable[8];
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int[] images = {R.drawable.grass1, R.drawable.empty, R.drawable.treasure, R.drawable.arrow_up,
				R.drawable.arrow_left, R.drawable.arrow_down, R.drawable.arrow_right};
		for(int i=0;i<images.length;++i){
			tileImage[i+1] = context.getDrawable(images[i]);
		}
		clearTiles();
	}
	
	public int getTile(int x, int y){
		return mTileGrid[x][y];
	}
	
	public void setTile(int tile, int x, int y){
		mTileGrid[x][y] = tile;
	}
	
	public void clearTiles(){
		for(int x=0;x<GlobalVar.totalTileX;++x){
			for(int y=0;y<GlobalVar.totalTileY;++y){
				mTileGrid[x][y] = 1;
			}
		}
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth() / GlobalVar.totalTileX;
		int h = getHeight() / GlobalVar.totalTileY;
		for(int x=0;x<GlobalVar.totalTileX;++x){
			for(int y=0;y<GlobalVar.totalTileY;++y){
				Drawable d = tileImage[mTileGrid[x][y]];
				d.setBounds(x*w, y*h, x*w + w, y*h + h);
				d.draw(canvas);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN && !GlobalVar.pause){
			Game.game.Gp.OpenTile((int) (event.getX() * GlobalVar.totalTileX / getWidth()),
					(int) (event.getY() * GlobalVar.totalTileY / getHeight()));
			invalidate();
		}
		return true;
	}
}
