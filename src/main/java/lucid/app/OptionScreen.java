/*
 * Shows a settings screen of four checkboxes whose checked state mirrors the 0/1 preference fields
 * on AndroidWrapper, and saves each toggle through db2. onCreate opens the database, picks a
 * layout, sets each box from its field and only then attaches the listeners. OK closes the screen
 * and About opens the About activity. Each of the two buttons shows a pressed drawable when
 * clicked and shows its border while it has focus. Subclasses reuse okButton and aboutButton after
 * super.onCreate to rewire them.
 */
package lucid.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import game.util.DBAdapter2;

import myandroid.util.AndroidWrapper;

public class OptionScreen extends LucidActivity {
	private static final int DIALOG_ID = 1;
	
	protected static int soundchoice = -1 ;
	protected static int musicchoice = -1 ;
	protected static int vibratechoice = -1 ;
	
	public static Intent backIntent = new Intent();
	protected Button okButton = null;
	protected Button aboutButton = null;	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	// db2 is opened here; each checkbox listener below writes its new value through it.
    	db2 = new DBAdapter2(getApplicationContext());
        db2.open();
        
        getWindow().setBackgroundDrawableResource(R.drawable.paper);
    	super.onCreate(savedInstanceState);

    	tracker.trackPageView("/OptionScreen");		
		
    	DisplayMetrics mydisplay= new DisplayMetrics();
    	this.getWindowManager().getDefaultDisplay().getMetrics(mydisplay );
    	
		// Only a display exactly 569 pixels tall gets the optionscreen_droid layout, and every
		// other height uses optionscreen. Both layouts need the same view ids, since the lookups
		// below use their results without a null check.
		if (mydisplay.heightPixels == 569)
		{
			setContentView(R.layout.optionscreen_droid);
		}
		else
		{
			setContentView(R.layout.optionscreen);
		}
		
		CheckBox checkbox_music = (CheckBox) findViewById(R.id.music_check);
		// A stored 0 leaves the box unchecked and any other value checks it. This runs before the
		// listeners are attached, so setting the boxes here saves nothing back.
		if (AndroidWrapper.music_pref == 0) { checkbox_music.setChecked(false); }
		else { checkbox_music.setChecked(true); }

		CheckBox checkbox_sound = (CheckBox) findViewById(R.id.sound_check);
		if (AndroidWrapper.sound_pref == 0) { checkbox_sound.setChecked(false); } 
		else { checkbox_sound.setChecked(true); }
		
		CheckBox checkbox_vibrate = (CheckBox) findViewById(R.id.vibrate_check);
		if (AndroidWrapper.vibrate_pref == 0) { checkbox_vibrate.setChecked(false); } 
		else { checkbox_vibrate.setChecked(true); }
	    
		CheckBox checkbox_instructions = (CheckBox) findViewById(R.id.instructions_check);
		if (AndroidWrapper.instructions_pref == 0) { checkbox_instructions.setChecked(false); } 
		else { checkbox_instructions.setChecked(true); }

		okButton = (Button)findViewById(R.id.ok);
		
		checkbox_music.setOnCheckedChangeListener(
				new OnCheckedChangeListener() 
				{
					@Override public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
					{
					// The listener ignores isChecked and flips the field itself: 1 becomes 0,
					// while 0 or any other value becomes 1. The box and the field stay in step
					// only while the field holds 0 or 1. The new value is saved under the key
					// "music".
					AndroidWrapper.music_pref = (AndroidWrapper.music_pref == 1) ? 0 : 1;
					db2.updatePreference("music",AndroidWrapper.music_pref);
					}
			}
		);
		checkbox_sound.setOnCheckedChangeListener(
			new OnCheckedChangeListener() 
			{
				@Override public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
				{
				AndroidWrapper.sound_pref = (AndroidWrapper.sound_pref  == 1) ? 0 : 1 ;
				// The same flip as music, with the new value also printed to standard output
				// before it is saved under "sound".
				System.out.println("Sound changed to: " + AndroidWrapper.sound_pref);
				db2.updatePreference("sound",AndroidWrapper.sound_pref);
				}
			}
		);		
		
		checkbox_vibrate.setOnCheckedChangeListener(
				new OnCheckedChangeListener() 
				{
					@Override public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
					{
						AndroidWrapper.vibrate_pref = (AndroidWrapper.vibrate_pref == 1) ? 0 : 1 ;
					    db2.updatePreference("vibrate",AndroidWrapper.vibrate_pref);
					}
				}
			);
		
		checkbox_instructions.setOnCheckedChangeListener(
				new OnCheckedChangeListener() 
				{
					@Override public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
					{
					AndroidWrapper.instructions_pref = (AndroidWrapper.instructions_pref == 1) ? 0 : 1 ;
					db2.updatePreference("instructions",AndroidWrapper.instructions_pref);
					}
				}
			);
		
	  okButton.setOnClickListener(new View.OnClickListener(){ 
		  @Override  public void onClick(View v) { 
			  
			  // The pressed drawable and the hidden border show the click. The tracker is stopped
			  // before the activity finishes.
			  okButton.setBackgroundResource(R.drawable.ok_click);
			  findViewById(R.id.okborder).setVisibility(View.INVISIBLE);
			  tracker.stop();
			  finish();
		  } 
	  	}
	  );
	  // The border is shown only while OK holds focus.
	  okButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
              if (hasFocus) {
            	findViewById(R.id.okborder).setVisibility(View.VISIBLE);
              }
              else{
	            	findViewById(R.id.okborder).setVisibility(View.INVISIBLE);
              }
          }
      });
	  
	  aboutButton = (Button)findViewById(R.id.about);
	  aboutButton.setOnClickListener(new View.OnClickListener(){ 
		  @Override  public void onClick(View v) {
			  aboutButton.setBackgroundResource(R.drawable.about_click);
			  findViewById(R.id.aboutborder).setVisibility(View.INVISIBLE);
			  
			  // About opens on top of this screen, which stays open, so Back from About returns
			  // here. Nothing in this class resets the pressed drawable afterwards.
			  Intent i = new Intent();
			  i.setClass(OptionScreen.this, About.class);
			  startActivity(i);		
			  
		  }
	  	}
	  );
	  
	  // The About border follows focus in the same way as the OK border.
	  aboutButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
              if (hasFocus) {
            	findViewById(R.id.aboutborder).setVisibility(View.VISIBLE);
              }
              else{
	            	findViewById(R.id.aboutborder).setVisibility(View.INVISIBLE);
              }
          }
      });
	  
    }

}
