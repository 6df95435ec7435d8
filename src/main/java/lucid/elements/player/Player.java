/*
 * Keeps the player's state, which is almost all static and shared. It holds one cloud sprite
 * (instance), a chain of up to 15 spring-driven bubbles and the boy at its end, plus power-up,
 * points, message and hit timers. update lets playerPhysics move everything, then drives the
 * timers and copies the cloud's position into x and y. The constructor must run before reset or
 * any static helper, since they read instance, bubbles and boy.
 */
package lucid.elements.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;

import game.elements.GameElement;
import game.elements.Sprite;

import java.util.ArrayList;

import lucid.app.R;
import lucid.elements.map.powerup.TimedPowerUpPrize;
import lucid.timer.MessageTimer;
import lucid.timer.PointsTimer;
import lucid.timer.PowerUpTimer;
import lucid.timer.SpriteImgSeqTimer;

import myandroid.util.Coord;

public class Player extends Sprite 
{		
	public static int healthNum = 3;
	
	//Important variables to update
	public static int numBubbles = 2;
	public static boolean asleep = true;
	public static int collectedPowerUps = 0;
	public static int collectedBlocks = 0; 
	public static int collectedPrizes = 0;
	public static int nextBub = 0;
	// the cloud's position, copied from the instance each update for the map's collision checks
	public static float x, y;
	
	//power up constants
	public static final int POWER_NONE = 0;
	public static final int POWER_BRICK_BREAKER = 1;
	public static final int POWER_POINTS = 10;
	public static Bitmap powerImg;
	
	public static Bitmap[] cloudImgs;
	
	/**
	 * TimedPowerUpPrize.powerUp sets this together with newPower, and endPowerUp or revertPowerUp
	 * clear it. While it is non-null, update steps powerUpTimer.
	 */
	public static TimedPowerUpPrize currentPower = null;
	public static boolean newPower = false;
	public static boolean newScore = false;
	

	/**
	 * The constructor fills this with 15 springs. Only the first numBubbles are simulated and
	 * drawn, and the physics reads index numBubbles - 2, so numBubbles must stay between 2 and 15.
	 */
	public static ArrayList<Spring2D> bubbles = new ArrayList<Spring2D>();
	public static Spring2D boy;
	public static PlayerPhysics playerPhysics = new HorizontalPlayerPhysics(); 
			
	private static final int gravity = 6;
	private static final int mass = 2; //bigger number == slower
	
	public static int elapsed = 0;
	
	public static Player instance;
	public static PowerUpTimer powerUpTimer = new PowerUpTimer();
	public static PointsTimer pointsTimer = new PointsTimer();
	public static MessageTimer messageTimer = new MessageTimer();

	public static Coord[] cloudPts = {
		new Coord(13, 20),
		new Coord(15, 35),
		new Coord(33, 10),
		new Coord(33, 42),
		new Coord(53, 17),
		new Coord(53, 35)
	};

	public static Coord[] boyPts = {
		new Coord(12, 18),
		new Coord(31, 8),
		new Coord(42, 11),
		new Coord(18, 41),
		new Coord(35, 41)
	};
	
	/**
	 * A damped spring point. Each update pulls (x, y) toward the target with stiffness 0.7, adds
	 * gravity to the vertical force, divides by mass and multiplies velocity by damping 0.25. It
	 * then steps by delta, the frame fraction divided by 0.03. Example: x 0, target 10, vx 0, mass
	 * 2 and delta 1 give ax 3.5, vx 0.875 and x 0.875. Frames with a fraction of 1 or more are
	 * skipped.
	 */
	public class Spring2D extends Sprite
		{
			public float x, y;
			public float vx, vy;
			float mass;
			float gravity;
			private final static float stiffness = 0.7f;
			private final static float damping = 0.25f;
			boolean isBoy = false;
			Spring2D(int img, int xpos, int ypos, float m, float g) {
				super(img, 0, 0);
				x = xpos;
				y = ypos;
				mass = m;
				gravity = g;
			}


			public void update(float targetX, float targetY) {
				if(time_elapsed_sec_percent < 1)
				{
				float prevX = x;
				float delta = time_elapsed_sec_percent / 0.03f;											
				
				float forceX = (targetX - x) * stiffness;
				float ax = forceX / mass;
				vx = damping * (vx + ax);
				x += vx * delta;

				// halve the step until the horizontal jump is small enough
				while(Math.abs(x - prevX) > 20)
				{
					delta /= 2;
					x = prevX + vx * delta;
				}
				float forceY = (targetY - y) * stiffness;
				forceY += gravity;
				float ay = forceY / mass;
				vy = damping * (vy + ay);
				y += vy * delta;
			}}

			@Override
			public void display() {
				// y is clamped to 420 before it is copied, and the clamp also changes the
				// simulated y for the next update.
				position.x = x;
				if(y> 420)
					y = 420;
				position.y = y;
				
				super.display();
			}
		}

	/**
	 * Clears the counters and builds the cloud image pair, the 15 bubble springs and the boy,
	 * whose mass is 4 so he trails more slowly. It sets instance before calling reset, which reads
	 * it. reset also turns the healthNum of 0 set here into 3.
	 */
	public Player(int img, int x, int y) {
		super(img, x, y);
		healthNum = 0;
		numBubbles = 2;
		collectedBlocks = 0;
		collectedPowerUps = 0;
		collectedPrizes = 0;
		
		cloudImgs = new Bitmap[]{this.img, loadBitMap(R.drawable.spiky_cloud)};
		for (int i = 0; i < 15; i++)
			bubbles.add(new Spring2D(R.drawable.cloudbubble, x, y, mass, gravity));
		
		boy = new Spring2D(R.drawable.boy, x, y, 4, gravity);
		instance = this;
		paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
		paint.setColor(Color.GREEN);
		paint.setTextSize(15);
		Bitmap[] seq= {boy.img,BitmapFactory.decodeResource(context.getResources(), R.drawable.boy_crying) };
		hitTimer = new SpriteImgSeqTimer(500, 4000, 
				boy, seq);
		reset();
	}

	public static SpriteImgSeqTimer hitTimer;
	
	/**
	 * Puts the player back at (120, 360) with touch x 160, two bubbles, 3 health and rising on. It
	 * zeros every bubble's and the boy's position and velocity and turns off any active timer.
	 */
	public static void reset()
	{
		powerImg = null;
		asleep = true;
		numBubbles = 2;
		PlayerPhysics.isMoving = true;
		healthNum = 3;
		
		PlayerPhysics.mouseX = 160;
		instance.position.x = 120;
		instance.position.y = 360;
		for (int i = 0; i < 15; i++)
		{
			bubbles.get(i).x = 120;
			bubbles.get(i).y = 360;
			bubbles.get(i).position.x = 120;
			bubbles.get(i).position.y = 360;			
			bubbles.get(i).vx = 0;
			bubbles.get(i).vy = 0;
		}
		Player.boy.x = 120;
		Player.boy.y = 360;
		Player.boy.position.x = 120;
		Player.boy.position.y = 360;		
		Player.boy.vx = 0;
		Player.boy.vy = 0;
		
		if (powerUpTimer.active)
			powerUpTimer.deactivate();
		if (pointsTimer.active)
			pointsTimer.deactivate();
		if (messageTimer.active)
			messageTimer.deactivate();
		if (hitTimer.active)
			hitTimer.deactivate();		
	}
	
	
	@Override
	public void update()
	{		

		playerPhysics.update();			
		
		if(newPower)
			powerUpTimer.trigger();
		
		if(currentPower != null)
			powerUpTimer.update();
		if(newScore )
			pointsTimer.trigger();
		if(pointsTimer.active)
			pointsTimer.update();
		
		if(messageTimer.active) {
			messageTimer.update();
		}
		if(hitTimer.active) {
			hitTimer.update();
		}
		x = position.x;
		y = position.y;
	}
	
	/**
	 * Brings the next preallocated spring into the chain and starts it at the cloud's center.
	 * Calling this when 15 bubbles are already in use makes the list lookup throw.
	 */
	public static void addBubble()
	{
		numBubbles++;
		Spring2D newBubble = bubbles.get(numBubbles - 1);
		Spring2D oldBubble = bubbles.get(numBubbles - 2);
		newBubble.x = oldBubble.x;
		newBubble.y = oldBubble.y;				
		newBubble.x = Player.instance.position.x + Player.instance.img.getWidth() / 2;
		newBubble.y = Player.instance.position.y + Player.instance.img.getHeight() / 2;
	}

	//This is where to display the player dude
	@Override
	public void display() {
		// The cloud always draws; the power image at (70, 50), the bubbles in use and the boy draw
		// only while asleep is set.
		super.display();
		if (asleep)
		{
			if (powerImg != null)
				canvas.drawBitmap(powerImg, 70, 50, paint);			
			for (int i = 0; i < numBubbles; i++)
				bubbles.get(i).display();
			Player.boy.display();
		}
	}		
	
	public void onKeyPressed(char key, int keyCode)
	{}

	public static void revertPowerUp()
	{
		currentPower = null;
		Player.instance.img = cloudImgs[0];
	}
	
	static boolean isCurrentImg = false;
	/**
	 * Each call flips the cloud between the plain image and the current power's image, so
	 * currentPower must be non-null. isCurrentImg carries over from one power to the next, so a
	 * new blink sequence may start on either image.
	 */
	public static void blinkCloud()
	{
		if(isCurrentImg)
		{
			Player.instance.img = cloudImgs[0];			
		}
		else
		{
			Player.instance.img = cloudImgs[currentPower.powerUpImg];			
		}
		isCurrentImg = !isCurrentImg;
	}
	
	public static void endPowerUp()
	{
		currentPower = null;
		Player.instance.img = cloudImgs[0];
	}	
}
