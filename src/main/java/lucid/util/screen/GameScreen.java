package lucid.util.screen;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import game.elements.GameElement;
import game.elements.Sprite;
import game.screen.Screen;

import lucid.app.Lucid;
import lucid.app.R;
import lucid.elements.map.Obstacle;
import lucid.elements.player.Player;
import lucid.util.screen.level.LevelLoader;
import lucid.util.screen.level.LevelMap;

import myandroid.util.AndroidWrapper;

public class GameScreen extends Screen {
	public static int time = 300;
	
	private static LevelLoader manager;
	private static LevelMap map;
	
	private Sprite scoreSprite = new Sprite(R.drawable.score,5,5);
	private static final Sprite healthSprite = new Sprite(R.drawable.sheep,0,0);
	 
	public static  final int LEVEL_MODE = 0;  //level mode
	public static final int ENDLESS_MODE = 1; // endless mode
	public static  final int currentMode = LEVEL_MODE;
	public static GameScreenBackground bg;
	
	//Paint used for text
	private static Paint p;
	String scoreStr;
	
	private static Player player = new Player(R.drawable.regular_cloud, 120, 360);
	
	public GameScreen() {
		/*
		 * initialize variables
		 */
		bg = new GameScreenBackground(R.drawable.bg_v1, 0, 0);
		// Paint is shared by all score text.
		p = new Paint();
        p.setColor(Color.rgb(39, 102, 153));
        p.setTypeface(Typeface.SANS_SERIF);
        p.setTextSize(15);
        
        /*
		 * Add the mappings of background music for different levels
		 */
		bgmusic.put("level1", R.raw.level1v2);
		// Every key maps to the same track. Keys must match "level"+currentlevel as built in
		// resetGameScreen.
		bgmusic.put("level2", R.raw.level1v2);
		bgmusic.put("level3", R.raw.level1v2);
		bgmusic.put("level4", R.raw.level1v2);
		bgmusic.put("level5", R.raw.level1v2);
		bgmusic.put("level5", R.raw.level1v2);
		bgmusic.put("level6", R.raw.level1v2);
		bgmusic.put("level7", R.raw.level1v2);
		bgmusic.put("level8", R.raw.level1v2);
		bgmusic.put("level9", R.raw.level1v2);
		bgmusic.put("level10", R.raw.level1v2);
		bgmusic.put("endless", R.raw.level1v2);
		/*
		 * init level loader
		 */
		manager = new LevelLoader();
		
		/*
		 * reset the Game panel and load 
		 * the level map for the next level
		 */
		resetGameScreen();
		
		// Cleared after loading, so a flag left from the previous level cannot end this one at
		// once.
		LevelMap.levelcompleted = false;
	}
	
	/**
	 * Advances to the next level. currentlevel is incremented before indexing levelmaps, so it
	 * must start one below the first level's index.
	 */
	public static void resetGameScreen()
	{
		// bg must already exist; the constructor builds it before the first call.
		bg.reset(0, 50);
		score = 0;
		Player.reset();
		currentlevel++;
		// Each level starts as the first: the map waits at its start while the cloud rises.
		scrollBackground = true;
		Obstacle.offset = 0;
		map = LevelLoader.loadMap(levelmaps[currentlevel]);
		// A level number with no matching key gives no music entry.
		AndroidWrapper.initBackgroundMusic( bgmusic.get("level"+currentlevel) );
	}
	
	/*
	 * Game Draw Method
	 * draws the map and all the components on the
	 * canvas
	 */
	public void drawBox() {
		// Health below zero means game over. That branch hands control to the activity instead of
		// drawing.
		if(Player.healthNum > -1) {
			bg.display();
			map.displayMap();
			scoreSprite.display();
			
			// Pads to three characters to keep the score right-aligned, e.g. 7 gives "  7" and 42
			// gives " 42".
			if(score < 10) scoreStr = "  " + score;
			else if(score < 100) scoreStr = " " + score;
			else scoreStr = "" + score;
			
			canvas.drawText(scoreStr, 70, 22, p);
			// Draws one sheep per remaining health point, leftward from x=270 in 30-pixel steps.
			// With 3 health they sit at 210, 240 and 270.
			for(int i = Player.healthNum - 1; i > -1; --i) {
				healthSprite.position.x = 270 + (-30 * i);
				healthSprite.display();
			}
			
			// While paused the player is drawn but not moved.
			if(!isPause)
				player.update();
			player.display();
			
		}
		else if(currentActivity instanceof Lucid) {
			resetMediaPlayer();
			((Lucid)currentActivity).gameOver();
			// Clearing currentActivity makes gameOver or completeLevel fire only once, since both
			// branches need a Lucid.
			currentActivity =null;
		}
		if(LevelMap.levelcompleted) {
			// The flag is reset first, so completion is handled once.
			LevelMap.levelcompleted = false;
			if(currentActivity instanceof Lucid) {
				resetMediaPlayer();
				((Lucid)currentActivity).completeLevel();
				currentActivity =null;
			}
		}
	}
	
	/*
	 * Passing on the key press events to the player 
	 * for further processing
	 */
	public void onKeyPressed(char unicode_char,int keyCode) {
		player.onKeyPressed(unicode_char,keyCode);
	}
}
