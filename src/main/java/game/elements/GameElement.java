/*
 * Keeps game-wide state in static fields that every subclass shares: the score, fixed point
 * values, timing factors, pause and lifecycle flags, the background music map, sound ids, the
 * current level and the level maps. resetGame sets the score to zero and then resets the media
 * player through the inherited resetMediaPlayer.
 */
package game.elements;

import java.util.ArrayList;
import java.util.HashMap;

import lucid.util.screen.level.LevelLoader;

import myandroid.util.AndroidWrapper;

public class GameElement extends AndroidWrapper{
	public static  int score;
	public static  boolean scrollBackground = true;
	public static final int block_points=1;
	public static final int pillow_points=10;
	public static final int sheep_points=50;
	public static final int prize_points=50;

	public static float time_elapsed_sec_percent=0.02f;
	public static int speedUpdateFactor=0;
	public static int millisRemainder=0;
	
//true:pause loop; false:loop running
	public static boolean isPause = false;
	public static boolean started = false;
	public static boolean ended = false;
	public static boolean threadRunning = false;
	public static boolean phoneEvent=false;
	public static boolean homePressed=false;
	public static HashMap<String, Integer>  bgmusic = new HashMap<String, Integer>();
	
	/**
	 * DreamScapeScreen stores the chosen button number minus one here, so picking level 3 stores
	 * 2.
	 */
	public static int currentlevel=0;
	// index 0 is an empty placeholder so that level numbers start at 1
	public static String[][] levelmaps = new String[][]{
		new String[0],
		LevelLoader.level1,
		LevelLoader.level2,
		LevelLoader.level3,
		LevelLoader.level4,
		LevelLoader.level5,
		LevelLoader.level6,
		LevelLoader.level7,
		LevelLoader.level8,
		LevelLoader.level9,
		LevelLoader.level10,
	};
	public static ArrayList<Integer> soundIds = new ArrayList<Integer>();
	
	/**
	 * Messages passed here are dropped; only the exception overload writes to standard output.
	 */
	public static void printout(String str){
	}
	public static void printout(Exception e){
		System.out.println(e);
	}
	public static void resetGame(){
		score=0;
		resetMediaPlayer();
	}
	
}
