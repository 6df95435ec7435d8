package myandroid.timer;

import game.elements.GameElement;

/**
 * A timer driven by the game loop: trigger() starts it, each update() advances it by the frame's
 * millis_elapsed and runs one executeStep() per interval passed, and it ends at end.
 */
public abstract class Timer extends GameElement {
	public boolean active = false;
	protected long interval;
	protected long end;
	protected long currentTime = 0;
	private long steps = 0;

	public Timer(long interval, long length) {
		this.interval = interval;
		this.end = length;
	}

	/**
	 * (Re)starts the timer from zero.
	 */
	public void trigger() {
		currentTime = 0;
		steps = 0;
		active = true;
		executeBegin();
	}

	public void update() {
		if (!active)
			return;
		currentTime += millis_elapsed;
		// An interval of 0 steps once per frame.
		if (interval <= 0)
			executeStep();
		else
			for (long due = Math.min(currentTime, end) / interval; steps < due; steps++)
				executeStep();
		if (currentTime >= end)
			deactivate();
	}

	/**
	 * Ends the timer now, as if its length had passed.
	 */
	public void deactivate() {
		active = false;
		executeEnd();
	}

	protected abstract void executeBegin();

	protected abstract void executeStep();

	protected abstract void executeEnd();
}
