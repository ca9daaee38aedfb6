/*
 * Runs the main menu screen. Each resume reloads the layout, finds the play, settings and info
 * buttons, starts the play button's animation and starts looping menu music at the saved music
 * volume. A play tap slides info, play and settings off to the right, ending at 200, 400 and 600
 * ms. When the settings slide ends with the play flag set, it calls StartGame. Settings opens the
 * Settings activity and frees the music player, and info shows a cancelable dialog. The music
 * player is released on pause and a new one is created on the next resume.
 */
package com.welvivel.commonbopper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;

public class MainMenu extends Activity implements View.OnClickListener {

	ImageView settingsButton;
	ImageView playButton;
	ImageView infoButton;
	TranslateAnimation playoffScreenAnimation, settingsoffScreenAnimation, infooffScreenAnimation;
	/**
	 * Set true only by a play tap and never cleared in this class. The settings slide listener
	 * checks it before calling StartGame.
	 */
	Boolean playClicked = false;
	Animation playAnimation;
	SharedPreferences prefs;
	/**
	 * Held as raw 0–1 floats and passed straight to the player and sound manager, unlike the
	 * percentages used in LevelSelect.
	 */
	float musicVolume, soundVolume;
	MediaPlayer mPlayer;
	
	@Override
	public void onStart(){
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop(){
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	public void onBackPressed() {
		// Runs before the default back handling, which finishes the activity.
		ShowSplashScreen();
		super.onBackPressed();
	}

	public void ShowSplashScreen() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainmenu);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		infooffScreenAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		// The info button slides with no offset, so it is the first of the three to leave.
		infooffScreenAnimation.setDuration(200);
		infooffScreenAnimation.setFillAfter(true);
		infooffScreenAnimation.setRepeatCount(0);
		
		playAnimation = AnimationUtils.loadAnimation(this, R.anim.play);
		
		playoffScreenAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		playoffScreenAnimation.setDuration(200);
		playoffScreenAnimation.setFillAfter(true);
		playoffScreenAnimation.setRepeatCount(0);
		// A 200 ms offset makes play finish at 400 ms, between info at 200 ms and settings at 600
		// ms.
		playoffScreenAnimation.setStartOffset(200);
		
//		Settings Button Animations
		settingsoffScreenAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		settingsoffScreenAnimation.setDuration(200);
		settingsoffScreenAnimation.setFillAfter(true);
		settingsoffScreenAnimation.setRepeatCount(0);
		settingsoffScreenAnimation.setStartOffset(400);
		settingsoffScreenAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {}
			
            @Override
            public void onAnimationRepeat(Animation animation) {}          
			
            @Override
            public void onAnimationEnd(Animation animation) {
            	// Settings is the last slide to end, so this fires once all three buttons are off
            	// screen.
            	if (playClicked){
					StartGame();
            	}
            }
			
		});

		
		AppRater.app_launched(this);
		
	}

	public void StartGame() {
	}

	@Override
	public void onPause() {
	    // Stops the menu music when leaving the screen. onResume creates a new player on return.
	    if (mPlayer != null){mPlayer.release();}
		super.onPause();
	}

	@Override
	public void onResume() {
		// Registers the kazoo clip under sound id 1, which a play tap plays through the sound
		// manager.
		SoundManager.getInstance().addSound(1, R.raw.kazoo);
		// The layout is set again on each resume, so the button fields below point at fresh views
		// that have not been slid off screen.
		setContentView(R.layout.mainmenu);
		playButton = (ImageView)findViewById(R.id.mainmenu_button_play);
		settingsButton = (ImageView)findViewById(R.id.mainmenu_button_settings);
		infoButton = (ImageView)findViewById(R.id.mainmenu_button_info);
		
		TitleIntroAnimation();
		playButton.startAnimation(playAnimation);
		playButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		
		// Runs on every resume, so volumes saved while this screen was away are picked up when it
		// returns.
		AdjustVolume();
		super.onResume();
	}

	public void TitleIntroAnimation() {
	}

	private void AdjustVolume() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults are 0.8 for music and 1.0 for sound when nothing has been saved.
        musicVolume = prefs.getFloat("musicvolume", 0.8f);
        soundVolume = prefs.getFloat("soundvolume", 1.0f);
        
	    mPlayer = MediaPlayer.create(this, R.raw.menu);
	    // Looping keeps the menu track playing until onPause or a settings tap releases the
	    // player.
	    mPlayer.setLooping(true);
		mPlayer.setVolume(musicVolume, musicVolume);
		mPlayer.start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mainmenu_button_play) {
			playClicked = true;
			// Plays at the sound volume read in the most recent AdjustVolume.
			SoundManager.getInstance().playSound(1, soundVolume);
			infoButton.startAnimation(infooffScreenAnimation);
			playButton.startAnimation(playoffScreenAnimation);
			settingsButton.startAnimation(settingsoffScreenAnimation);
		} else if (v.getId() == R.id.mainmenu_button_settings) {
	        Intent intent = new Intent(this, Settings.class);
	        startActivity(intent);
	        // The player is released after launching Settings, so the music stops while that
	        // screen is shown.
	        mPlayer.release();
		} else if (v.getId() == R.id.mainmenu_button_info) {
			Dialog mDialog = new Dialog(this, R.style.DialogTheme);
			mDialog.setContentView(R.layout.generalinfo);
			// Cancelable means back or an outside tap dismisses the info dialog.
			mDialog.setCancelable(true);
			mDialog.show();
		}
		
	}

}
