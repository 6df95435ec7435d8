/*
 * A variant of the options screen opened from the in-game menu. It builds the same screen through
 * OptionScreen.onCreate, then replaces the OK action so that leaving also clears
 * Lucid.menuItemSelected, and it hides About. Back restarts the paused game thread before closing.
 */
package lucid.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import game.elements.GameElement;

public class OptionScreenMenu extends OptionScreen {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        tracker.trackPageView("/OptionScreenMenu");
        
	  // This replaces the listener set by the parent, which would close the screen without
	  // clearing menuItemSelected.
	  okButton.setOnClickListener(new View.OnClickListener(){ 
		  @Override  public void onClick(View v) { 
			  
			  okButton.setBackgroundResource(R.drawable.ok_click);
			  findViewById(R.id.okborder).setVisibility(View.INVISIBLE);
			  Lucid.menuItemSelected=false;
			  tracker.stop();
			  finish();
		  } 
	  	}
	  );
	  
	  aboutButton = (Button)findViewById(R.id.about);                  	
	  // Hidden, so the menu variant offers no About.
	  aboutButton.setVisibility(View.INVISIBLE);	
      
    }

 // Back resumes the paused game thread and closes the options screen
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent msg) {
	 	boolean result = true;
	 	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			Lucid.menuItemSelected=false;
			GameElement.isPause=false;
			GameElement.threadRunning=true;
	    	Lucid.mGameThread.setRunning(true);
	    	tracker.stop();
	    	finish();
			// Returning false skips super.onKeyDown, so the default Back handling does not also
			// run after finish(). Other keys fall through to it.
			result = false;
			break;
			}
	
	 	}
	 	if( result ) {
	 	result = super.onKeyDown(keyCode, msg);
	 	}
	 	return (result);
 	}
 
}
