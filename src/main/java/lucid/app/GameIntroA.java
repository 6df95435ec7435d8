/*
 * Shows the first instruction page, with its layout chosen by display height. Its single Next
 * button finishes this page and opens GameIntroB, and the Exit menu asks for confirmation before
 * ending the process.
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

public class GameIntroA extends LucidActivity {
	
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

		// Set before super.onCreate, so GameElement's current-activity field already points here
		// while the base class runs.
		GameElement.currentActivity = this;

        super.onCreate(savedInstanceState);
        // Records the same page name, "/GameIntro", as the title screen.
        tracker.trackPageView("/GameIntro");
    
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// A height of exactly 569 pixels selects introscreen1_droid; any other height selects
		// introscreen1.
		if(metrics.heightPixels == 569)
			setContentView(R.layout.introscreen1_droid);
		else
			setContentView(R.layout.introscreen1);
        
        nextButton = ((Button) findViewById(R.id.next));
        
        getWindow().setBackgroundDrawableResource(R.drawable.ins1a);

        nextButton.setOnClickListener(nextbtnClickListener);
        nextButton.setOnFocusChangeListener(nextFocusListener);       
    }

	 private View.OnClickListener nextbtnClickListener = new View.OnClickListener() {
	        public void onClick(View v) {
	        	
	            // Shows the pressed image, then stops the tracker and finishes before starting
	            // GameIntroB, so this page is not kept on the back stack.
	            Button btn = ((Button) findViewById(R.id.next));
	            	btn.setBackgroundResource(R.drawable.next_click);
	            	
                Intent i = new Intent();
                i.setClass(GameIntroA.this, GameIntroB.class);
    			tracker.stop();
                finish();
                startActivity(i);
	        }
	    };
	    
	    /**
	     * Assigned in onCreate before the focus listener is attached, so the listener always finds
	     * it set.
	     */
	    Button nextButton = null;
	    
	    
	    private View.OnFocusChangeListener nextFocusListener = new View.OnFocusChangeListener()
	    {
	    	public void onFocusChange(View v, boolean hasFocus)
	    	{
	    		// Focus swaps the button's own background to a bordered image, rather than showing
	    		// a separate border view as the title screen does.
	    		if(hasFocus)
	    			nextButton.setBackgroundResource(R.drawable.border_next);
	    		else
	    			nextButton.setBackgroundResource(R.drawable.next);
	    	}
	    };
}
