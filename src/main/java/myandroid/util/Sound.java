/*
 * Each instance loads one resource into a SoundPool that all instances share; the first
 * constructor creates it with room for five streams. mgr is read when the class loads, so context
 * must already be set.
 */
package myandroid.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import game.elements.GameElement;

public class Sound extends AndroidWrapper {
	public static SoundPool sound;
	public Integer noise;
	public int streamVolume;
	public static AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	private int id = -1;

	public Sound(int file, int priority) {
		if (sound == null) {
			sound = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
		}
		
		noise = sound.load(context, file, priority);
		streamVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		GameElement.soundIds.add(noise);
		
	}
	
	public void playSound() {
		// Stops this instance's previous stream first, so a replay restarts the sound instead of
		// overlapping it.
		if (id > 0) { 
			GameElement.soundIds.add(id);
			sound.stop(id); 
		}
		
		if (sound_pref == 1) {
			
			id = sound.play(noise, 1.0f, 1.0f, 1, 0, 1.0f);
		}
		
		GameElement.printout(getClass().getName() + " 1playing sound..");
		
	}
}
