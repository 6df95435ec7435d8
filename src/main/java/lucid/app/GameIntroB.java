/*
 * Shows the second instruction page with Previous and Next buttons. Previous finishes it and opens
 * GameIntroA; Next finishes it and opens GameIntroC, so moving between pages keeps only the
 * current page open. The layout is picked by display height, the window background is ins1b, and
 * the Exit menu asks for confirmation before ending the process.
 */
package lucid.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import game.elements.GameElement;

public class GameIntroB extends LucidActivity {
    
	/**
	 * Id of the only menu item; onOptionsItemSelected returns false for any other id.
	 */
	private static final int MENU_EXIT = 4;


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, MENU_EXIT, Menu.NONE, "").setIcon(R.drawable.menu_exit);
		return true; 
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		switch (item.getItemId())
		{
		case MENU_EXIT:
			// Confirm calls System.exit(0) and ends the process; Cancel only closes the dialog.
			new AlertDialog.Builder(this)
			.setTitle("")
			.setTitle(R.string.pop_up_title)
			.setMessage(R.string.exit_question)
			.setIcon(R.drawable.boy)
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					System.exit(0);
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.show();
			return true;
		}
		return false;		
	}

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		GameElement.currentActivity = this;
		
		super.onCreate(savedInstanceState);
		tracker.trackPageView("/GameIntroB");
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// A 569-pixel-high display uses introscreen2_droid; all others use introscreen2.
		if(metrics.heightPixels == 569)
			setContentView(R.layout.introscreen2_droid);
		else
			setContentView(R.layout.introscreen2);
        
        // The listeners read these fields rather than the view passed in, so both buttons are
        // assigned here before any focus or click can reach them.
        prevButton = ((Button) findViewById(R.id.previous));
        prevButton.setOnClickListener(prevbtnClickListener);
        prevButton.setOnFocusChangeListener(prevbtnFocusListener);  
        
        nextButton = ((Button) findViewById(R.id.next));
        nextButton.setOnClickListener(nextbtnClickListener);
        nextButton.setOnFocusChangeListener(nextbtnFocusListener);  
        
        getWindow().setBackgroundDrawableResource(R.drawable.ins1b);
    }
    
    Button prevButton = null;
    Button nextButton = null;
    
private View.OnFocusChangeListener prevbtnFocusListener = new View.OnFocusChangeListener()
    {
        public void onFocusChange(View v, boolean hasFocus)
        {
            // A focused button shows its bordered image; losing focus restores the plain one.
            if(hasFocus)
                prevButton.setBackgroundResource(R.drawable.border_previous);
            else
                prevButton.setBackgroundResource(R.drawable.previous);
        }
    };
   
    private View.OnFocusChangeListener nextbtnFocusListener = new View.OnFocusChangeListener()
    {
        public void onFocusChange(View v, boolean hasFocus)
        {
            if(hasFocus)
                nextButton.setBackgroundResource(R.drawable.border_next);
            else
                nextButton.setBackgroundResource(R.drawable.next);
        }
    };
     
    
	  private View.OnClickListener prevbtnClickListener = new View.OnClickListener() {
	        public void onClick(View v) {
	        	
	            // Goes back to GameIntroA: pressed image, tracker stopped, this page finished,
	            // then the new page started.
	            Button btn = ((Button) findViewById(R.id.previous));
	            btn.setBackgroundResource(R.drawable.previous_click);
                
	            Intent i = new Intent();
                i.setClass(GameIntroB.this, GameIntroA.class);
                tracker.stop();
                finish();
                startActivity(i);
	        }
	    };
	  
	  private View.OnClickListener nextbtnClickListener = new View.OnClickListener() {
	        public void onClick(View v) {
	        	
	            // Goes forward to GameIntroC, in the same order as Previous.
	            Button btn = ((Button) findViewById(R.id.next));
	            btn.setBackgroundResource(R.drawable.next_click);
                
	            Intent i = new Intent();
                i.setClass(GameIntroB.this, GameIntroC.class);
                tracker.stop();
                finish();
                startActivity(i);
	        }
	    };
	}
