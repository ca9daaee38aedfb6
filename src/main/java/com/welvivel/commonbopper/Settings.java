/*
 * Settings screen that lets the player step difficulty (1 to 3) and music and sound volume (0 to
 * 100 percent in steps of 5) with left and right arrow images, plus a toggle that mutes or
 * restores both volumes. onCreate loads the values from the default shared preferences. Every
 * click in onClick edits the fields, then refreshes the toggle image and labels and writes all
 * three values back, so the stored preferences follow the screen after each tap. Volume clicks
 * preview the new level with a short clip through one MediaPlayer that is replaced on each play
 * and released in onDestroy.
 */
package com.welvivel.commonbopper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class Settings extends Activity implements OnClickListener{

	/**
	 * Difficulty level: 1 easy, 2 medium, 3 hard; stored as an int under "difficulty".
	 */
	int difficultyValue;
	/**
	 * Volumes are kept as whole percentages for display, while preferences hold them as fractions
	 * from 0 to 1, so 80 here is stored as 0.8.
	 */
	int musicValue;
	int soundValue;
	
	SharedPreferences prefs;
	
	TextView difficultyValueText;
	TextView musicValueText;
	TextView soundValueText;
	ImageView allSoundsImage;
	
	MediaPlayer mPlayer;
	@Override
	  public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }

	  @Override
	  public void onDestroy() {
	    if (mPlayer != null) {
	      mPlayer.release();
	    }
	    super.onDestroy();
	  }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		difficultyValueText = (TextView) findViewById(R.id.settings_difficulty_value);
		musicValueText = (TextView) findViewById(R.id.settings_musicvolume_value);
		soundValueText = (TextView) findViewById(R.id.settings_soundvolume_value);
		allSoundsImage = (ImageView) findViewById(R.id.settings_allsounds);
		((ImageView) findViewById(R.id.difficulty_left)).setOnClickListener(this);
		((ImageView) findViewById(R.id.difficulty_right)).setOnClickListener(this);
		((ImageView) findViewById(R.id.musicvolume_left)).setOnClickListener(this);
		((ImageView) findViewById(R.id.musicvolume_right)).setOnClickListener(this);
		((ImageView) findViewById(R.id.soundvolume_left)).setOnClickListener(this);
		((ImageView) findViewById(R.id.soundvolume_right)).setOnClickListener(this);
		((ImageView) findViewById(R.id.settings_exit)).setOnClickListener(this);
		allSoundsImage.setOnClickListener(this);
		
	    //Instantiate shared preferences
		prefs =PreferenceManager.getDefaultSharedPreferences(this);
		
		//Retrieve the displayed values
		//1 - 3 for difficulty
		difficultyValue = prefs.getInt("difficulty", 2);
		// When nothing has been saved yet, the defaults give 80 percent music and 100 percent
		// sound.
		musicValue =(int)(prefs.getFloat("musicvolume", .8f)*100);
		soundValue =(int)( prefs.getFloat("soundvolume", 1f)*100);
		
		UpdateText();
		CheckAllSoundsImage();
	}
	private void PlaySound(float value){
		// Releasing the previous player first means rapid clicks keep at most one player held.
		if(mPlayer!=null){
			mPlayer.release();
		}
		mPlayer = MediaPlayer.create(Settings.this, R.raw.boing);
		mPlayer.setVolume(value, value);
		mPlayer.start();
	}
	private void UpdateText(){
		// A value outside 1 to 3 matches no case and leaves the label as it was.
		switch(difficultyValue){
		case 1:
			difficultyValueText.setText(R.string.settings_difficulty_easy);
			break;
		case 2:
			difficultyValueText.setText(R.string.settings_difficulty_medium);
			break;
		case 3:
			difficultyValueText.setText(R.string.settings_difficulty_hard);
			break;
		}
		// A percentage is shown with a sign, so musicValue 75 becomes "75%".
		musicValueText.setText(String.valueOf(musicValue)+"%");
		soundValueText.setText(String.valueOf(soundValue)+"%");
	}
	private void SavePrefs(){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("difficulty", difficultyValue);
		// Dividing by a float avoids integer division, which would store 0 for every value below
		// 100.
		editor.putFloat("musicvolume", musicValue/(float)100);
		editor.putFloat("soundvolume", soundValue/(float)100);
	    // commit writes synchronously before returning, so the values are saved even when the
	    // click was the exit button.
	    editor.commit();
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.difficulty_left){
			if(difficultyValue>1){
				difficultyValue--;
			}
		}
		else if(v.getId()==R.id.difficulty_right){
			if(difficultyValue<3){
				difficultyValue++;
			}
		}
		else if(v.getId()==R.id.soundvolume_left){
			if(soundValue>0){
				soundValue-=5;
			}
			// The preview plays at the new level, so at 0 the clip is silent.
			PlaySound(soundValue/(float)100);
		}
		else if(v.getId()==R.id.soundvolume_right){
			if(soundValue<100){
				soundValue+=5;
			}
			PlaySound(soundValue/(float)100);
		}
		else if(v.getId()==R.id.musicvolume_left){
			if(musicValue>0){
				musicValue-=5;
			}
			PlaySound(musicValue/(float)100);
		}
		else if(v.getId()==R.id.musicvolume_right){
			if(musicValue<100){
				musicValue+=5;
			}
			PlaySound(musicValue/(float)100);
		}
		else if(v.getId()==R.id.settings_exit){
			// finish does not return from onClick, so the refresh and save steps below still run
			// for this click.
			finish();
		}
		else if(v.getId()==R.id.settings_allsounds){
			// Both volumes are muted if either is nonzero, and both are restored to 50 percent
			// only when both are already 0.
			if(musicValue==0&&soundValue==0){
				musicValue=50;
				soundValue=50;
				allSoundsImage.setImageResource(R.drawable.button_allsoundson);
			}
			else{
				musicValue=0;
				soundValue=0;
				allSoundsImage.setImageResource(R.drawable.button_allsoundsoff);
			}
		}
		// The toggle image is recomputed from the values, so it also changes when the arrows bring
		// both volumes to 0 or raise one above it.
		CheckAllSoundsImage();
		UpdateText();
		SavePrefs();
	}
	private void CheckAllSoundsImage(){
		if(musicValue==0&&soundValue==0){
			allSoundsImage.setImageResource(R.drawable.button_allsoundsoff);
		}
		else{
			allSoundsImage.setImageResource(R.drawable.button_allsoundson);
		}
	}
}
