/*
 * Holds app-wide static state: activity, context, canvas, preference flags tested as 0 or 1, and
 * per-level arrays indexed by level number 1 to NUMLEVELS, which leaves slot 0 unused. It also
 * manages one shared looping MediaPlayer, which needs context set before it is created.
 */
package myandroid.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;

import game.elements.GameElement;

public class AndroidWrapper {
	
	public static Activity currentActivity = null;
	public static int millis_elapsed = 0;
	public static Context context;
	public static Canvas canvas;
	public static final int NUMLEVELS = 10;
	
	public static int instructions_pref;
	public static int vibrate_pref;
	public static int music_pref;
	public static int sound_pref;
	
	public static MediaPlayer mp = null;
	
	public static int high_scores[] = new int[NUMLEVELS+1];
	public static final int MAX_PILLOWS_PER_LEVEL[] = { 0, 6, 12, 7, 10, 9, 16, 5, 4, 11, 7 };
	public static int pillows_collected[] = new int[NUMLEVELS+1];
	
	public static int levels_unlocked = 0;
	
	/**
	 * Stops and releases the player only while it is playing; a paused player is kept, so
	 * initBackgroundMusic can resume it.
	 */
	public static void resetMediaPlayer() {
		if (mp != null) { 
			if (mp.isPlaying()) { 
				mp.stop();
				mp.release();
				mp = null;
			} 
		} 
	}
	
	public static void pauseBackgroundMusic() {
		if (mp != null) {
			if (mp.isPlaying()){
				mp.pause();
			}
		}
	}

	public static void initBackgroundMusic() {
		// For level 3 this looks up the key "level3".
		initBackgroundMusic(GameElement.bgmusic.get("level"+GameElement.currentlevel));
	}
	
	public static void initBackgroundMusic(Integer res) {
		
		if (music_pref == 0) { 
			resetMediaPlayer();
		}
		// An existing player is resumed as it is, so res is used only when no player exists yet.
		if (music_pref == 1) { 
			if (mp != null) { 
				mp.start();
			}
			else {
				resetMediaPlayer();
				mp = MediaPlayer.create(context, res);
				mp.setLooping(true);
				mp.start();
			}
		}
	}
	
	

}
