/*
 * Physics for a level map; update currently does nothing.
 */
package lucid.util.screen.level;

import lucid.app.physics.Physics;

public class LevelPhysics extends Physics
{
	
	public void update(LevelMap levelMap)
	{
	}
}
