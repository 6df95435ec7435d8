package lucid.app;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import game.elements.GameElement;

import lucid.util.screen.GameScreen;

/**
 * The surface of the game screen. Its thread starts with the first surface and draws a frame of
 * the GameScreen on each one; while there is no surface it stays alive and draws nothing.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	private final GameThread thread;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		thread = new GameThread(getHolder());
	}

	public GameThread getThread() {
		return thread;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		thread.surfaceReady = true;
		if (thread.getState() == Thread.State.NEW) {
			thread.setRunning(true);
			thread.start();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		thread.surfaceReady = false;
	}

	/**
	 * Runs one game: the loop ends on setRunning(false) or once GameElement.ended is set.
	 */
	public class GameThread extends Thread {
		private static final int STATE_RUNNING = 4;
		/** The map scrolls one pixel each this many milliseconds. */
		private static final int MILLIS_PER_PIXEL = 30;

		private final SurfaceHolder holder;
		private volatile int mode;
		private volatile boolean running = false;
		private volatile boolean surfaceReady = false;
		private GameScreen screen;
		private long lastTime = -1;

		GameThread(SurfaceHolder holder) {
			this.holder = holder;
			// a new game: the flag that ended the last one must not end this one
			GameElement.ended = false;
		}

		public void setState(int mode) {
			this.mode = mode;
		}

		public void setRunning(boolean running) {
			this.running = running;
		}

		@Override
		public void run() {
			while (running && !GameElement.ended) {
				Canvas c = surfaceReady && mode == STATE_RUNNING ? holder.lockCanvas() : null;
				if (c == null) {
					// the time without a surface is not played
					lastTime = -1;
					try {
						sleep(MILLIS_PER_PIXEL);
					} catch (InterruptedException e) {
					}
					continue;
				}
				try {
					frame(c, SystemClock.uptimeMillis());
				} finally {
					holder.unlockCanvasAndPost(c);
				}
			}
		}

		/**
		 * Draws one frame at time now: the game screen (and its level) is made on the first one,
		 * then the time since the last frame is handed to the game before it draws on c.
		 */
		void frame(Canvas c, long now) {
			if (screen == null)
				screen = new GameScreen();
			int millis = lastTime < 0 ? 0 : (int) (now - lastTime);
			lastTime = now;
			GameElement.millis_elapsed = millis;
			GameElement.time_elapsed_sec_percent = millis / 1000f;
			int scroll = millis + GameElement.millisRemainder;
			GameElement.speedUpdateFactor = scroll / MILLIS_PER_PIXEL;
			GameElement.millisRemainder = scroll % MILLIS_PER_PIXEL;
			GameElement.canvas = c;
			screen.drawBox();
		}
	}
}
