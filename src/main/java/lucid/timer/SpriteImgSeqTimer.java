/*
 * Cycles a sprite through a sequence of bitmaps on each step and restores the first frame at the
 * end.
 */
package lucid.timer;

import android.graphics.Bitmap;

import game.elements.Sprite;

import myandroid.timer.Timer;

public class SpriteImgSeqTimer extends Timer {

	private Sprite sprite;
	private Bitmap[] seq;
	private int index;
	
	public SpriteImgSeqTimer(long interval, long length,
			Sprite sprite, Bitmap[] seq) {
		super(interval, length);
		this.sprite = sprite;
		this.seq = seq;
	}
	
	public void trigger() {
		super.trigger();
		// Every step advances before drawing, so a 3-frame sequence shows frames 1, 2, 0, 1, and
		// so on.
		index = 0;
	}

	@Override
	protected void executeBegin() {}

	@Override
	protected void executeStep() {
		index++;
		if(index == seq.length) index = 0;
		sprite.img = seq[index];
	}

	@Override
	protected void executeEnd() {
		// The sprite is left on frame 0 whatever frame it last showed.
		sprite.img = seq[0];
	}

}
