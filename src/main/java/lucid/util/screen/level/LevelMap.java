package lucid.util.screen.level;

import game.elements.GameElement;

import lucid.elements.map.BedBug;
import lucid.elements.map.FallingObstacle;
import lucid.elements.map.Goal;
import lucid.elements.map.Obstacle;
import lucid.elements.map.Prize;
import lucid.elements.map.Wall;
import lucid.elements.map.powerup.BrickBreaker;
import lucid.elements.map.powerup.PointsPower;
import lucid.elements.map.powerup.PowerUpPrize;
import lucid.elements.player.Collision;
import lucid.elements.player.Player;

import myandroid.util.AndroidWrapper;

public class LevelMap extends GameElement {
	public static  boolean levelcompleted = false;
	protected int width;
	protected int height;
	protected Obstacle[][] obstacles;
	public int levelPowerUps = 0;
	public int levelBlocks = 0;
	public int levelPrizes = 0;
	public int goalOffset = 0;
	
	/*
	 * initialize the obstacle array
	 */
	public LevelMap(int width, int height) {
		super();
		this.width = width;
		this.height = height;
		this.obstacles = new Obstacle[width][height];
		// Completion fires when the base visible row equals height-17, e.g. row 83 for height 100.
		goalOffset = height - 17 ;
	}
	public void addObstacle(int x, int y, Obstacle obstacle) {
		// Flips rows so input y=0 lands in the last array row. With height 20, y=0 goes to row 19.
		obstacles[x][height-y-1] = obstacle;
	}
	
	public void offsetReached()
	{
		levelcompleted = true;
	}

	public void displayMap() {
		if(!isPause) {
			// Class-wide updates run once per frame, not once per obstacle, and are skipped while
			// paused.
			Obstacle.updateI();
			FallingObstacle.updateI();
			BedBug.updateI();
		}
		
		// base row of the visible part of the map
		int index = (int)(Obstacle.offset / -32.0);
		
		//Level Success because Goal is Approaching
		if(index == goalOffset) offsetReached();
		
		// Rows are 32 pixels, so offset -640 gives base row 20. Rows 8 through 35 are then
		// processed.
		int maxIndex = index + 16;
		int ax = 0, bx = width;
	
		//set the status of collided components
		//of the boy
		for (int i = 0, size = Player.boyPts.length; i < size; i++)
		{
		    // Boy collision points are moved to his current position before any obstacle is tested
		    // this frame.
		    Collision.boyPts[i].x = Player.boy.x + Player.boyPts[i].x;
		    Collision.boyPts[i].y = Player.boy.y + Player.boyPts[i].y;
		}
		// check if player function is brick breaker 
		if(Player.currentPower instanceof BrickBreaker)
		{
			// Cloud points are refreshed only while BrickBreaker is active, the only case that
			// tests cloud collisions.
			for (int i = 0, size = Player.cloudPts.length; i < size; i++)
			{
			    Collision.cloudPts[i].x = Player.x + Player.cloudPts[i].x;
			    Collision.cloudPts[i].y = Player.y + Player.cloudPts[i].y;
			}
		}

		/*
		 * Display map 
		 * check collision
		 * respond collision and update components
		 */
		for (int j = index-12; j < maxIndex; ++j)
		{
			for (int i = ax; i < bx; ++i)
			{
				if (j<0) j = 0; //clamp to the first row
				if (obstacles[i][j] != null) 
				{
					Obstacle obstacle = obstacles[i][j];
					if(!isPause) obstacle.update();
					obstacle.display();
					
					//check if brick breaker is active
					if (Player.currentPower instanceof BrickBreaker && !Player.newPower)
					{
						// newPower is cleared when PowerUpTimer begins, so walls break only once
						// the power has started.
						if (obstacle instanceof Wall && !isPause)
						{
							if (Collision.isCloudCollision(obstacle))
							{
								Player.collectedBlocks += 1;
								// One point per brick. pointsTimer fades the wall out and then
								// deactivates it.
								Player.pointsTimer.trigger(obstacle, block_points);
								((Wall)obstacle).playBrickBreakerSound();
							}
						}
					}
					//check if collision occured with the Boy (Player)
					if (Collision.isBoyCollision(obstacle) && !isPause)
					{
						//special collision case
						if (obstacle instanceof Wall || obstacle instanceof FallingObstacle)
						{
								
								// During hitTimer the boy cannot be hurt; continue moves on to the
								// next column.
								if (Player.hitTimer.active) continue;
								
								// Pushes the boy 20 pixels against his horizontal direction (none
								// while he stands still) and 10 down, costs one health and starts
								// hitTimer.
								Player.boy.x -= Math.signum(Player.boy.vx) * 20;
								Player.boy.y += 10;
								obstacle.playSound();
								Player.healthNum--;
								Player.hitTimer.trigger();
								if (AndroidWrapper.vibrate_pref == 1)LevelLoader.vibrator.vibrate(100);
							
						}
						else if(obstacle instanceof Goal)
						{
							levelcompleted = true;
						}
						else
						{
							// Any other obstacle is cast to Prize, so only Prize types may reach
							// this branch.
							if(((Prize)obstacle).element < 6)
							{
								obstacle.playSound();
								if (!(obstacle instanceof PowerUpPrize)) {
									Player.collectedPrizes +=1;
									// Regular prizes score 10, PointsPower scores 50, and other
									// power-ups vanish at once.
									Player.pointsTimer.trigger(obstacle, pillow_points);
									Player.addBubble();
								} else {
									if(obstacle instanceof PointsPower) {
										Player.pointsTimer.trigger(obstacle, prize_points);
										Player.collectedPowerUps +=1;
									}
									else obstacle.active = false;
									
									//assign the power
									((PowerUpPrize)obstacle).powerUpStart();
								}
							}
						}
					}
				}
			}
		}
	}
}
