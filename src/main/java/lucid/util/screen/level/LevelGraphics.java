/*
 * Draws a level map; display currently does nothing.
 */
package lucid.util.screen.level;

public class LevelGraphics 
{
	public void display(LevelMap map)
	{
	}
}
