/*
 * Holds the level element identifiers and pairs a level map with physics and graphics objects.
 * Updating and drawing are handed to those objects, each given the map.
 */
package lucid.util.screen.level;

public class LevelBase 
{
	/*
	 * Identifiers for each element in the XML
	 */
	public static final int BLOCK = 0,
	LEGO_BLUE = 1,
	LEGO_RED = 2,
	LEGO_GREEN = 3,
	LEGO_YELLOW = 4,
	PRIZE = 5,
	END = 6,
	GHOST = 7,
	E_EGG2= 8,
	CLOCK = 9,
	BED_BUG_1 = 10,
	BED_BUG_2 = 11;
	
	
	private LevelGraphics levelGraphics;
	private LevelPhysics levelPhysics;
	private LevelMap	  levelMap;
	
	// constructor
	public LevelBase()
	{
		
	}
	
	public void update()
	{
		// The physics object gets the map it works on.
		levelPhysics.update(levelMap);
	}
	
	public void draw()
	{
		levelGraphics.display(levelMap);
	}
	
}
