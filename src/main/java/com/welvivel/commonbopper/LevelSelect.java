/*
 * Shows a level picker of twelve buttons whose images and pulse come from per-level status
 * integers kept in the default shared preferences. A status of 0 draws the lock image, and 1, 2
 * and 3 pick the easy, medium and hard artwork. A tap records the level number, CheckAccess lets
 * it through only when that level's status is above zero, and AccessGranted plays a sound and
 * slides both button rows off to the right. The end of the second row's slide is what calls
 * StartLevel with the stored level. Analytics tracking follows the start and stop of the activity,
 * and the sound player is released on destroy.
 */
package com.welvivel.commonbopper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

public class LevelSelect extends Activity implements View.OnClickListener {

	/**
	 * Written by onClick and read by CheckAccess, and read again by StartLevel when row2Anim ends.
	 * It is 0 until the first level tap, and 0 matches no case in CheckAccess.
	 */
	int levelSelected;
	/**
	 * Loaded once in onCreate and only read afterwards in this class. 0 is locked; 1 to 3 select
	 * the easy, medium or hard image.
	 */
	int level1status, level2status, level3status, level4status, level5status, level6status, 
	level7status, level8status, level9status, level10status, level11status, level12status;
	/**
	 * One animation object is shared by every button that SetLevelAnimation starts it on.
	 */
	AlphaAnimation levelAnim;
	SharedPreferences prefs;
	/**
	 * Volumes are held as whole percentages, 0 to 100, and converted back to 0–1 in PlaySound.
	 */
	int musicValue, soundValue;
	/**
	 * At most one player is kept. PlaySound releases the previous one before creating the next.
	 */
	MediaPlayer mPlayer;
	TranslateAnimation row1Anim, row2Anim; 
	
	@Override
	public void onStart(){
	    super.onStart();
	    // Analytics tracking for this screen starts here and is paired with activityStop in
	    // onStop.
	    EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop(){
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onDestroy(){
	    // Frees the player left over from the last PlaySound, if any sound was played.
	    if (mPlayer != null){mPlayer.release();}
	    super.onDestroy();
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature has to be requested before setContentView adds content, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.levelselect);
		

        // Makes the hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Worked example: the default 0.8 becomes 80. The int cast truncates, so a stored 0.555
        // gives 55, not 56.
        musicValue = (int) (prefs.getFloat("musicvolume", 0.8f) * 100);
        soundValue = (int) (prefs.getFloat("soundvolume", 1.0f) * 100);
        
        // Level 1 defaults to status 1, so a fresh install has level 1 open at easy and every
        // other level locked.
        level1status = prefs.getInt("level1status", 1);
        level2status = prefs.getInt("level2status", 0);
        level3status = prefs.getInt("level3status", 0);
        level4status = prefs.getInt("level4status", 0);
        level5status = prefs.getInt("level5status", 0);
        level6status = prefs.getInt("level6status", 0);
        level7status = prefs.getInt("level7status", 0);
        level8status = prefs.getInt("level8status", 0);
        level9status = prefs.getInt("level9status", 0);
        level10status = prefs.getInt("level10status", 0);
        level11status = prefs.getInt("level11status", 0);
        level12status = prefs.getInt("level12status", 0);

        // All twelve buttons share this activity as their click listener, and onClick tells them
        // apart by view id.
        ImageView level1btn = (ImageView)findViewById(R.id.levelselect_level1);
        level1btn.setOnClickListener(this);
        ImageView level2btn = (ImageView)findViewById(R.id.levelselect_level2);
        level2btn.setOnClickListener(this);
        ImageView level3btn = (ImageView)findViewById(R.id.levelselect_level3);
        level3btn.setOnClickListener(this);
        ImageView level4btn = (ImageView)findViewById(R.id.levelselect_level4);
        level4btn.setOnClickListener(this);
        ImageView level5btn = (ImageView)findViewById(R.id.levelselect_level5);
        level5btn.setOnClickListener(this);
        ImageView level6btn = (ImageView)findViewById(R.id.levelselect_level6);
        level6btn.setOnClickListener(this);
        ImageView level7btn = (ImageView)findViewById(R.id.levelselect_level7);
        level7btn.setOnClickListener(this);
        ImageView level8btn = (ImageView)findViewById(R.id.levelselect_level8);
        level8btn.setOnClickListener(this);
        ImageView level9btn = (ImageView)findViewById(R.id.levelselect_level9);
        level9btn.setOnClickListener(this);
        ImageView level10btn = (ImageView)findViewById(R.id.levelselect_level10);
        level10btn.setOnClickListener(this);
        ImageView level11btn = (ImageView)findViewById(R.id.levelselect_level11);
        level11btn.setOnClickListener(this);
        ImageView level12btn = (ImageView)findViewById(R.id.levelselect_level12);
        level12btn.setOnClickListener(this);

        // Fades opacity from 0.5 to 1.0 over 500 ms and then back, reversing forever, so one full
        // pulse takes 1000 ms.
        levelAnim = new AlphaAnimation(0.5f, 1.0f);
        levelAnim.setDuration(500);
        levelAnim.setRepeatCount(Animation.INFINITE);
        levelAnim.setRepeatMode(Animation.REVERSE);

        
        // Moves a row from where it is by one full parent width to the right, with no vertical
        // change. Fill-after keeps the row off screen once the slide ends.
        row1Anim = new TranslateAnimation(
        		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, 
        		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        row1Anim.setDuration(400);
        row1Anim.setFillAfter(true);
        row1Anim.setRepeatCount(0);
        row1Anim.setStartOffset(0);
        row2Anim = new TranslateAnimation(
        		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, 
        		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        row2Anim.setDuration(400);
        row2Anim.setFillAfter(true);
        row2Anim.setRepeatCount(0);
        // The second row starts 200 ms after the first, so the first ends at 400 ms and the second
        // at 600 ms.
        row2Anim.setStartOffset(200);
        row2Anim.setAnimationListener(new Animation.AnimationListener() {
        	@Override
        	public void onAnimationStart(Animation arg0) {}
        	
            @Override
            public void onAnimationRepeat(Animation animation) {}          
        	
            @Override
            public void onAnimationEnd(Animation animation) {
            	// The level is started only after the later row has finished. It uses
            	// levelSelected as it stands at that moment.
            	StartLevel(levelSelected);
            }
        	
        });
        
        // Both calls read the status fields loaded above, so they must run after those reads.
        SetLevelImages();
        SetLevelAnimation();
	}
	
	/**
	 * Pulses a button whose status is exactly 1 while the next level's status is 0; level 12
	 * pulses whenever its status is 1. Example: statuses 1,1,1,0 and the rest 0 pulse only level
	 * 3. Statuses 1,0,1,0 pulse levels 1 and 3. A level at status 2 or 3 never pulses, because the
	 * test is equality with 1.
	 */
	private void SetLevelAnimation() {
        if (level12status == 1) {((ImageView)findViewById(R.id.levelselect_level12)).startAnimation(levelAnim);}
        if (level11status == 1 && level12status == 0) {((ImageView)findViewById(R.id.levelselect_level11)).startAnimation(levelAnim);}
        if (level10status == 1 && level11status == 0) {((ImageView)findViewById(R.id.levelselect_level10)).startAnimation(levelAnim);}
        if (level9status == 1 && level10status == 0) {((ImageView)findViewById(R.id.levelselect_level9)).startAnimation(levelAnim);}
        if (level8status == 1 && level9status == 0) {((ImageView)findViewById(R.id.levelselect_level8)).startAnimation(levelAnim);}
        if (level7status == 1 && level8status == 0) {((ImageView)findViewById(R.id.levelselect_level7)).startAnimation(levelAnim);}
        if (level6status == 1 && level7status == 0) {((ImageView)findViewById(R.id.levelselect_level6)).startAnimation(levelAnim);}
        if (level5status == 1 && level6status == 0) {((ImageView)findViewById(R.id.levelselect_level5)).startAnimation(levelAnim);}
        if (level4status == 1 && level5status == 0) {((ImageView)findViewById(R.id.levelselect_level4)).startAnimation(levelAnim);}
        if (level3status == 1 && level4status == 0) {((ImageView)findViewById(R.id.levelselect_level3)).startAnimation(levelAnim);}
        if (level2status == 1 && level3status == 0) {((ImageView)findViewById(R.id.levelselect_level2)).startAnimation(levelAnim);}
        if (level1status == 1 && level2status == 0) {((ImageView)findViewById(R.id.levelselect_level1)).startAnimation(levelAnim);}
		
	}

	/**
	 * Each switch maps one level's status to its drawable. A status outside 0 to 3 matches no case
	 * and leaves whatever image the layout gave that button.
	 */
	private void SetLevelImages() {
    	switch (level1status) {
    		case 0: ((ImageView)findViewById(R.id.levelselect_level1)).setImageResource(R.drawable.level_locked); break;
    		case 1: ((ImageView)findViewById(R.id.levelselect_level1)).setImageResource(R.drawable.level1_easy); break;
    		case 2: ((ImageView)findViewById(R.id.levelselect_level1)).setImageResource(R.drawable.level1_med); break;
    		case 3: ((ImageView)findViewById(R.id.levelselect_level1)).setImageResource(R.drawable.level1_hard); break;
    	}
    	switch (level2status) {
	    	case 0: ((ImageView)findViewById(R.id.levelselect_level2)).setImageResource(R.drawable.level_locked); break;
	    	case 1: ((ImageView)findViewById(R.id.levelselect_level2)).setImageResource(R.drawable.level2_easy); break;
	    	case 2: ((ImageView)findViewById(R.id.levelselect_level2)).setImageResource(R.drawable.level2_med); break;
	    	case 3: ((ImageView)findViewById(R.id.levelselect_level2)).setImageResource(R.drawable.level2_hard); break;
    	}
    	switch (level3status) {
	    	case 0: ((ImageView)findViewById(R.id.levelselect_level3)).setImageResource(R.drawable.level_locked); break;
	    	case 1: ((ImageView)findViewById(R.id.levelselect_level3)).setImageResource(R.drawable.level3_easy); break;
	    	case 2: ((ImageView)findViewById(R.id.levelselect_level3)).setImageResource(R.drawable.level3_med); break;
	    	case 3: ((ImageView)findViewById(R.id.levelselect_level3)).setImageResource(R.drawable.level3_hard); break;
    	}
    	switch (level4status) {
    		case 0: ((ImageView)findViewById(R.id.levelselect_level4)).setImageResource(R.drawable.level_locked); break;
    		case 1: ((ImageView)findViewById(R.id.levelselect_level4)).setImageResource(R.drawable.level4_easy); break;
    		case 2: ((ImageView)findViewById(R.id.levelselect_level4)).setImageResource(R.drawable.level4_med); break;
    		case 3: ((ImageView)findViewById(R.id.levelselect_level4)).setImageResource(R.drawable.level4_hard); break;
    	}
    	switch (level5status) {
    		case 0: ((ImageView)findViewById(R.id.levelselect_level5)).setImageResource(R.drawable.level_locked); break;
    		case 1: ((ImageView)findViewById(R.id.levelselect_level5)).setImageResource(R.drawable.level5_easy); break;
    		case 2: ((ImageView)findViewById(R.id.levelselect_level5)).setImageResource(R.drawable.level5_med); break;
    		case 3: ((ImageView)findViewById(R.id.levelselect_level5)).setImageResource(R.drawable.level5_hard); break;
    	}
    	switch (level6status) {
    		case 0: ((ImageView)findViewById(R.id.levelselect_level6)).setImageResource(R.drawable.level_locked); break;
    		case 1: ((ImageView)findViewById(R.id.levelselect_level6)).setImageResource(R.drawable.level6_easy); break;
    		case 2: ((ImageView)findViewById(R.id.levelselect_level6)).setImageResource(R.drawable.level6_med); break;
    		case 3: ((ImageView)findViewById(R.id.levelselect_level6)).setImageResource(R.drawable.level6_hard); break;
    	}
    	switch (level7status) {
    		case 0: ((ImageView)findViewById(R.id.levelselect_level7)).setImageResource(R.drawable.level_locked); break;
    		case 1: ((ImageView)findViewById(R.id.levelselect_level7)).setImageResource(R.drawable.level7_easy); break;
    		case 2: ((ImageView)findViewById(R.id.levelselect_level7)).setImageResource(R.drawable.level7_med); break;
    		case 3: ((ImageView)findViewById(R.id.levelselect_level7)).setImageResource(R.drawable.level7_hard); break;
    	}
    	switch (level8status) {
    		case 0: ((ImageView)findViewById(R.id.levelselect_level8)).setImageResource(R.drawable.level_locked); break;
    		case 1: ((ImageView)findViewById(R.id.levelselect_level8)).setImageResource(R.drawable.level8_easy); break;
    		case 2: ((ImageView)findViewById(R.id.levelselect_level8)).setImageResource(R.drawable.level8_med); break;
    		case 3: ((ImageView)findViewById(R.id.levelselect_level8)).setImageResource(R.drawable.level8_hard); break;
    	}
    	switch (level9status) {
    		case 0: ((ImageView)findViewById(R.id.levelselect_level9)).setImageResource(R.drawable.level_locked); break;
    		case 1: ((ImageView)findViewById(R.id.levelselect_level9)).setImageResource(R.drawable.level9_easy); break;
    		case 2: ((ImageView)findViewById(R.id.levelselect_level9)).setImageResource(R.drawable.level9_med); break;
    		case 3: ((ImageView)findViewById(R.id.levelselect_level9)).setImageResource(R.drawable.level9_hard); break;
    	}
    	switch (level10status) {
    		case 0: ((ImageView)findViewById(R.id.levelselect_level10)).setImageResource(R.drawable.level_locked); break;
    		case 1: ((ImageView)findViewById(R.id.levelselect_level10)).setImageResource(R.drawable.level10_easy); break;
    		case 2: ((ImageView)findViewById(R.id.levelselect_level10)).setImageResource(R.drawable.level10_med); break;
    		case 3: ((ImageView)findViewById(R.id.levelselect_level10)).setImageResource(R.drawable.level10_hard); break;
    	}
    	switch (level11status) {
    		case 0: ((ImageView)findViewById(R.id.levelselect_level11)).setImageResource(R.drawable.level_locked); break;
    		case 1: ((ImageView)findViewById(R.id.levelselect_level11)).setImageResource(R.drawable.level11_easy); break;
    		case 2: ((ImageView)findViewById(R.id.levelselect_level11)).setImageResource(R.drawable.level11_med); break;
    		case 3: ((ImageView)findViewById(R.id.levelselect_level11)).setImageResource(R.drawable.level11_hard); break;
    	}
    	switch (level12status) {
    		case 0: ((ImageView)findViewById(R.id.levelselect_level12)).setImageResource(R.drawable.level_locked); break;
    		case 1: ((ImageView)findViewById(R.id.levelselect_level12)).setImageResource(R.drawable.level12_easy); break;
    		case 2: ((ImageView)findViewById(R.id.levelselect_level12)).setImageResource(R.drawable.level12_med); break;
    		case 3: ((ImageView)findViewById(R.id.levelselect_level12)).setImageResource(R.drawable.level12_hard); break;
    	}
		
	}

	/**
	 * Called from row2Anim's end listener with the level number stored by onClick.
	 */
	public void StartLevel(int level) {
	}
	
	private void PlaySound() {
	    // Releasing first means rapid repeat taps never leave an earlier player unreleased.
	    if (mPlayer != null){mPlayer.release();}
		mPlayer = MediaPlayer.create(LevelSelect.this, R.raw.boing);
		// Turns the percentage back into the 0–1 range the player expects, for example 80 gives
		// 0.8 on both channels.
		mPlayer.setVolume(soundValue/(float)100, soundValue/(float)100);
		mPlayer.start();
	}

	@Override
	public void onClick(View v) {
		
		// Maps the tapped view id to a level number from 1 to 12. An id matching no branch leaves
		// levelSelected unchanged, and CheckAccess still runs with the old value.
		if (v.getId() == R.id.levelselect_level1) {
			levelSelected = 1;
		} else if (v.getId() == R.id.levelselect_level2) {
			levelSelected = 2;
		} else if (v.getId() == R.id.levelselect_level3) {
			levelSelected = 3;
		} else if (v.getId() == R.id.levelselect_level4) {
			levelSelected = 4;
		} else if (v.getId() == R.id.levelselect_level5) {
			levelSelected = 5;
		} else if (v.getId() == R.id.levelselect_level6) {
			levelSelected = 6;
		} else if (v.getId() == R.id.levelselect_level7) {
			levelSelected = 7;
		} else if (v.getId() == R.id.levelselect_level8) {
			levelSelected = 8;
		} else if (v.getId() == R.id.levelselect_level9) {
			levelSelected = 9;
		} else if (v.getId() == R.id.levelselect_level10) {
			levelSelected = 10;
		} else if (v.getId() == R.id.levelselect_level11) {
			levelSelected = 11;
		} else if (v.getId() == R.id.levelselect_level12) {
			levelSelected = 12;
		}
		//Then Check Level Access
		CheckAccess();

	}

	/**
	 * A level goes ahead only when its status is above zero. A locked level, or levelSelected 0,
	 * does nothing at all, with no sound or message.
	 */
	private void CheckAccess() {
		ApplicationBase.LogThis("Checking Access for Level " + levelSelected);
		switch (levelSelected) {
			case 1: if (level1status > 0) {AccessGranted();} break;
			case 2: if (level2status > 0) {AccessGranted();} break;
			case 3: if (level3status > 0) {AccessGranted();} break;
			case 4: if (level4status > 0) {AccessGranted();} break;
			case 5: if (level5status > 0) {AccessGranted();} break;
			case 6: if (level6status > 0) {AccessGranted();} break;
			case 7: if (level7status > 0) {AccessGranted();} break;
			case 8: if (level8status > 0) {AccessGranted();} break;
			case 9: if (level9status > 0) {AccessGranted();} break;
			case 10: if (level10status > 0) {AccessGranted();} break;
			case 11: if (level11status > 0) {AccessGranted();} break;
			case 12: if (level12status > 0) {AccessGranted();} break;
		}
	}

	private void AccessGranted() {
		ApplicationBase.LogThis("Access Granted");
		// The sound plays first, then both rows start sliding. Row 2's end listener is what
		// eventually calls StartLevel.
		PlaySound();
		
		LinearLayout levelSelectListRow1 = (LinearLayout) findViewById(R.id.levelrow1);
		levelSelectListRow1.startAnimation(row1Anim);
		LinearLayout levelSelectListRow2 = (LinearLayout) findViewById(R.id.levelrow2);
		levelSelectListRow2.startAnimation(row2Anim);
	}

}
