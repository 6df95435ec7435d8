/*
 * Awards points for a hit obstacle and fades some obstacles out. Points-power, prize and wall
 * obstacles are flagged and queued, and each step raises their fader until it passes faderNum and
 * they are deactivated. Any other obstacle is deactivated at once.
 */
package lucid.timer;

import java.util.ArrayList;

import lucid.elements.map.Obstacle;
import lucid.elements.map.Prize;
import lucid.elements.map.Wall;
import lucid.elements.map.powerup.PointsPower;

import myandroid.timer.Timer;

public class PointsTimer extends Timer {

	private ArrayList<Obstacle> obs = new ArrayList<Obstacle>();
	
	public PointsTimer() {
		super(100, 2000);
	}
	
	public void trigger(Obstacle ob, int points) {
		score += points;
		if(ob instanceof PointsPower || ob instanceof Prize || ob instanceof Wall) {
			ob.switcher = true;
			obs.add(ob);
		}
		else ob.active = false;
		super.trigger();
	}

	@Override
	protected void executeBegin() {}

	@Override
	protected void executeStep() {
		ArrayList<Obstacle> removeObs = new ArrayList<Obstacle>();
		// Finished obstacles go into a separate list and are removed after the loop, because
		// removing from obs inside the for-each would break the iteration.
		for(Obstacle ob : obs) {
			ob.fader++;
			if(ob.fader > ob.faderNum) {
				ob.active = false;
				removeObs.add(ob);
			}
		}
		obs.removeAll(removeObs);
	}

	@Override
	protected void executeEnd() {}

}
