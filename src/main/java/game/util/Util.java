/*
 * Linear interpolation: lerp(0, 10, 0.25) returns 2.5.
 */
package game.util;

public class Util {
	
	public Util(){
		
	}
	public static float lerp(float start, float end, float percent){
		float diff = end - start;
		return (diff * percent) + start;
	}

}
