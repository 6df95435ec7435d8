/*
 * A shared touch x and rising flag, with an empty per-frame update.
 */
package lucid.elements.player;

import lucid.app.physics.Physics;

public class PlayerPhysics extends Physics {

	public static int mouseX = 160;
	public static boolean isMoving = true;
	
	public void update() {}
}
