/*
 * Abstract game element whose update(GameElement) hook does nothing.
 */
package lucid.app.physics;

import game.elements.GameElement;

public abstract class Physics extends GameElement{
	public void update(GameElement g)
	{
		
	}	
}
