/*
 * Builds endless-mode map blocks from text rows and chains them into a scrolling run. Each
 * constructor call parses one block's rows, records its exit and entrance columns, files it under
 * its difficulty digit, and lifts its obstacles above the screen. At run time, displayCurrentMap
 * draws every block in blocks. A block whose obstacles are all on screen asks nextBlock for a
 * random block whose entrance meets its exit, and a block scrolled fully off screen is reset. Both
 * changes are queued in addBlocks and removeBlocks and applied after each draw pass.
 */
package lucid.util.screen.level.endless;

import game.elements.GameElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
import lucid.util.screen.level.LevelLoader;
import lucid.util.screen.level.LevelMap;

import myandroid.util.AndroidWrapper;

public class EndlessBlock extends LevelMap{

	/**
	 * Indexed by the blockNum given to the constructor; index 0 is the block every run starts
	 * from.
	 */
	public static EndlessBlock[] allBlocks;
	public static List<EndlessBlock> blocks = new ArrayList<EndlessBlock>();
	
	/**
	 * Keys "0" to "9" hold the blocks of each difficulty digit.
	 */
	private static HashMap<String, List<EndlessBlock>> blockMap;
	
	public static List<Integer>[] EntrancePtsArray = new ArrayList[9];
	
	/**
	 * Column c is true where columns c and c+1 both hold '-'. Rows longer than ten characters
	 * would index past these nine entries.
	 */
	public boolean[] entrancePts = new boolean[9];
	public boolean[] exitPts = new boolean[9];
	
	private int blocksPassed = 0;
	
	private boolean hasNext = false;

	// the random prize isMatch gave this block, dropped when the block resets
	private Obstacle prize;
	
	/**
	 * The last character of the last row must be a digit 0 to 9, since it is the key looked up in
	 * blockMap.
	 */
	public EndlessBlock(String[] levelBlock, int blockNum) {
		super(levelBlock[0].length(), levelBlock.length);
		
		if(blockMap == null){
			blockMap = new HashMap<String, List<EndlessBlock>>();
			for(int i = 0; i < 10; i++){
				blockMap.put(""+i, new ArrayList<EndlessBlock>());
			}
		}
		
		if(allBlocks == null){
			allBlocks = new EndlessBlock[EndlessElements.level1.length];
		}
	
		String difficultyLevel = "";
		for(int i = 0; i < levelBlock.length; i++){
			String str = levelBlock[i];
			GameElement.printout("STRING: "+str);
			if(i == 0){
				for(int c = 0; c < str.length()-1; c++){
					if(str.charAt(c) == '-' && str.charAt(c+1) == '-'){
						exitPts[c] = true;
						GameElement.printout("exit: "+c);
					}
				}
			}
			
			if(i == levelBlock.length-1){
				for(int c = 0; c < str.length()-1; c++){
					if(str.charAt(c) == '-' && str.charAt(c+1) == '-'){
						entrancePts[c] = true;
						GameElement.printout("entrance: "+c);
					}
				}
				// For a last row ending in "3", this block goes to list "3". The entrance scan
				// above stops before that character.
				difficultyLevel = ""+str.charAt(str.length()-1);
			}
		}
		blockMap.get(difficultyLevel).add(this);
		LevelLoader.loadMap(levelBlock, this);
		
		for(int x = 0; x < obstacles.length; x++){
			for(int y = 0; y < obstacles[0].length; y++){
				if(obstacles[x][y]!=null){
					//OBSTACLES AT NEGATIVE Y COORDINATE
					obstacles[x][y].position.y = -32*y - 32;
					obstacles[x][y].originalPos.y = obstacles[x][y].position.y;
					
					//Put all obstacles in a single list that will be updated.
					obstacleList.add(obstacles[x][y]);
				}
			}
		}
		// Obstacles are reached only through obstacleList from here on.
		obstacles = null;
		allBlocks[blockNum] = this;
	}
	
	/**
	 * Looks for the first column where starting has an exit and entrance has an entrance; the
	 * prize is placed at that column's x, i*32.
	 */
	public boolean isMatch(EndlessBlock starting, EndlessBlock entrance){
		boolean result = false;
		
		for(int i = 0; i < starting.exitPts.length; i++){
			if(starting.exitPts[i] && entrance.entrancePts[i]){
				result = true;
				float rand = (float)(Math.random());
				// The prize chance drops 0.03 per level, from 0.72 at level 1 to 0.45 at level 10.
				// The prize is added even if the caller then rejects this candidate; a block holds
				// one such prize until it resets.
				float levelRand = .75f - GameElement.currentlevel/100.f*3;
				System.out.println(rand+"<"+levelRand);
				if(rand < levelRand && entrance.prize == null){
					entrance.prize = LevelLoader.randomPrize(i*32, -32);
					entrance.obstacleList.add(entrance.prize);
				}
				break;
			}
		}
		return result;
	}
	
	/**
	 * Resets every block of the old run so their obstacles return to their starting heights before
	 * the new run begins.
	 */
	public static EndlessBlock getStartBlock(){
		for(EndlessBlock block: blocks){
			block.resetBlock();
		}
		
		blocks.clear();
		// The start block is played again, so the removal its reset queued is dropped.
		removeBlocks.clear();
		GameElement.currentlevel = 1;
		blocks.add(allBlocks[0]);
		return allBlocks[0];
	}
	
	/**
	 * Matches against the last block in blocks, not against this. randLevel lies in 0 to level-1,
	 * so level 1 draws only from difficulty "0". The loop keeps drawing until isMatch succeeds.
	 */
	public EndlessBlock getMatchEntrance(int level){
		EndlessBlock current = null;
		
		EndlessBlock exitBlock = blocks.get(blocks.size()-1);
		
		while(current == null || !isMatch(exitBlock, current)){
			int randLevel = (int)(Math.random()*level);
			List<EndlessBlock> blockList = blockMap.get(randLevel+"");
			current = blockList.get((int)(Math.random()*blockList.size()));
		}
		return current;
	}
	
	public void nextBlock(){
		// Set first so that later frames of this block, still all on screen, do not queue a second
		// successor.
		hasNext = true;
		EndlessBlock next = null;
		// Skips the start block and any block already in the run, so a block is never in blocks
		// twice.
		while(next == null || next == allBlocks[0] || blocks.contains(next)){
			next = getMatchEntrance(GameElement.currentlevel);
		}
		addBlocks.add(next);
		// This uses the running total, not the count since the last rise. Passes 0, 5, 6, 7, 8, 9,
		// 10, 11 and 12 take the level from 1 up to its cap of 10, which draws difficulty 9 too.
		if(GameElement.currentlevel < 10 && blocksPassed%(GameElement.currentlevel+3) == 0)
			GameElement.currentlevel++;
		
		blocksPassed++;
	}
	
	public void resetBlock(){
		hasNext = false;
		// Removal is only queued; displayCurrentMap applies it after its loop.
		removeBlocks.add(this);
		obstacleList.remove(prize);
		prize = null;
		for(Obstacle obstacle: obstacleList){
			obstacle.position.y = obstacle.originalPos.y;
		}
	}
	
	//Store obstacles from map (which begin at y index 0) in a list. 
	protected List<Obstacle> obstacleList = new ArrayList<Obstacle>();

	public static List<EndlessBlock> addBlocks = new ArrayList<EndlessBlock>();
	public static List<EndlessBlock> removeBlocks = new ArrayList<EndlessBlock>();
	
	public static void displayCurrentMap(){
		for(EndlessBlock block: blocks){
			block.displayMap();
		}
		
		// Applied after the loop because changing an ArrayList while a for-each loop walks it
		// throws ConcurrentModificationException.
		blocks.removeAll(removeBlocks);
		blocks.addAll(addBlocks);
		removeBlocks.clear();
		addBlocks.clear();
	}
	
	public void displayMap(){
		if(!isPause){
			Obstacle.updateI();
			FallingObstacle.updateI();
		}
		
		// Both flags stay true for an empty obstacleList, and the off-screen branch then wins.
		boolean allOnScreen = true;
		boolean allOffScreen = true;
		
		int numPts = Player.boyPts.length;
		for (int i = 0; i < numPts; i++) {
			Collision.boyPts[i].x = Player.boy.x + Player.boyPts[i].x;
			Collision.boyPts[i].y = Player.boy.y + Player.boyPts[i].y;
		}
		if (Player.currentPower instanceof BrickBreaker) {
			numPts = Player.cloudPts.length;
			for (int i = 0; i < numPts; i++) {
				Collision.cloudPts[i].x = Player.x + Player.cloudPts[i].x;
				Collision.cloudPts[i].y = Player.y + Player.cloudPts[i].y;
			}
		}
	
	
		for(Obstacle obstacle: obstacleList){
			if(!isPause)
				obstacle.update();
			// A block counts as off screen once every obstacle's y is 460 or more, and as fully on
			// screen once every y is 0 or more.
			if(obstacle.position.y < 460){
				allOffScreen= false;
			}
			if(obstacle.position.y < 0){
				allOnScreen	= false;
			}
			
			obstacle.display();
			if (Player.currentPower instanceof BrickBreaker && !Player.newPower && obstacle instanceof Wall && !isPause) {
				if (Collision.isCloudCollision(obstacle)) {
					Player.collectedBlocks++;
					Player.pointsTimer.trigger(obstacle, block_points);
					((Wall) obstacle).playBrickBreakerSound();
				}
			}
			if(Collision.isBoyCollision(obstacle) && !isPause){
				if(obstacle instanceof Wall || obstacle instanceof FallingObstacle){
					if(!Player.hitTimer.active){
						// Pushes the player 20 against the sign of vx (not at all at 0). While
						// hitTimer is active, further hits cost no health.
						Player.boy.x -= Math.signum(Player.boy.vx)*20;
						Player.boy.y += 10;
						obstacle.playSound();
						Player.healthNum--;
						Player.hitTimer.trigger();
						if (AndroidWrapper.vibrate_pref == 1) {
							LevelLoader.vibrator.vibrate(100);
						}
					}
				}else if(obstacle instanceof Goal){
					levelcompleted = true;
				}else{
					// Any obstacle that is not a Wall, FallingObstacle or Goal is cast to Prize
					// here.
					if(((Prize) obstacle).element<6){
						obstacle.playSound();
						if (obstacle instanceof PowerUpPrize) {
							if(obstacle instanceof PointsPower){
								Player.pointsTimer.trigger(obstacle, prize_points);
								Player.collectedPowerUps++;
							}else{ 
								// PointsPower stays active to show its points; other power-ups are
								// removed from play.
								obstacle.active = false;
							}
							((PowerUpPrize)obstacle).powerUpStart();
						}else{		
							Player.collectedPrizes++;
							Player.pointsTimer.trigger(obstacle, pillow_points);
							Player.addBubble();
						}
					}
				}
			}
				
		}
		
		if(allOffScreen){
			System.out.println("RESET");
			resetBlock();
		}else if(allOnScreen && !hasNext){
			System.out.println("NEXT");
			nextBlock();
		}
	}	
}
