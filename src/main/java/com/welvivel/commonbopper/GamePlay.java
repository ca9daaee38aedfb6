/*
 * Runs one timed level of a tap game as an Android activity: characters rise out of four chimneys
 * to be tapped for points, presents appear on chimneys to be collected, and a sleigh multiplies
 * points while it is on screen. Level classes supply the numbers and images through the public
 * fields and the empty hooks LevelConfiguration, GetLevelIntroCharacterResource, OpenLevelSelect
 * and ShowSplashScreen. LoadLevel runs SetUpLevel, which resets the board and builds per-second
 * schedules, and then shows an intro dialog. A Handler posts updateTime once a second; it counts
 * levelTime down, fires the scheduled snowflakes, sleighs and presents, and calls GameOver at
 * zero, which saves scores and unlocks the next level. The isPaused flag is shared by the dialogs,
 * the lifecycle callbacks and ShowNextCharacter, and it decides whether the character chain and
 * the timer keep running.
 */
package com.welvivel.commonbopper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;

/**
 * The activity is its own click listener for all eight tap targets and its own ad listener, so an
 * interstitial is shown as soon as it loads. Subclasses configure a level by assigning the public
 * fields from LevelConfiguration.
 */
public class GamePlay extends Activity implements View.OnClickListener, AdListener
{
	/**
	 * Compared with the stored "difficulty" preference in ResumeGame; any mismatch restarts the
	 * level, which is why the intro dialog sets it to -1 before the first resume.
	 */
	public int difficultyLevel;
	
	// Basic Gameplay Settings
	public int Level;					// current level
	public int pointsToAchieve;			// points has to achieve to complete the level within the duration 
	public int presentsToShow, presentsToCollect, presentDisplayDuration;
	/**
	 * Countdown value of levelTime when the current present appeared; 0 means no present has
	 * appeared since the last setup, and that turns off the missed-present check in updateTime.
	 */
	int timeLastPresentAdded;
	public int hitcharacter1id, hitcharacter2id, hitcharacter3id, hitcharacter4id, hitcharacter5id, hitcharacter6id, chimneyResId,
			present1ResId, present2ResId;
	public int character1id, character2id, character3id, character4id, character5id, character6id, levelTime, charUpSpeed,
			sleighSpeed, sleighPointsMultiplier;
	int snowflakeResId, snowflakeResId2;
	public int character1points, character2points, character3points, character4points, character5points, character6points;
	public int character1PercentShown, character2PercentShown, character3PercentShown, character4PercentShown, character5PercentShown,
			character6PercentShown;	
	/**
	 * Character number, 1 to 6, that SetCharacter last put in each chimney; the hit image, hit
	 * sound and points for a tap are all looked up through these.
	 */
	public int chim1charid, chim2charid, chim3charid, chim4charid;
	/**
	 * True only while the character in that chimney can be tapped; set by ShowCharN and cleared by
	 * HideCharN or when the rise-and-fall animation ends.
	 */
	Boolean char1Showing, char2Showing, char3Showing, char4Showing;		
	/**
	 * lastCharShown holds the chimney picked last time, so ShowNextCharacter never picks the same
	 * chimney twice in a row; characterNum and tempPercent are scratch values for SetCharacter.
	 */
	int lastCharShown, characterNum, tempPercent, chimneyNum;
	/**
	 * points is the running score, which AddPoints keeps at 0 or above; musicResource is the raw
	 * resource that PlayMusic loads each time it is called.
	 */
	public int musicResource, sleighShown, points;
	float soundVolume, musicVolume;
	Boolean isPaused = false;
	/**
	 * Each schedule holds countdown values of levelTime (seconds left, not seconds elapsed) at
	 * which updateTime fires that event.
	 */
	ArrayList<Integer> snowflakeDisplayTimes = new ArrayList<Integer>();
	ArrayList<Integer> snowflake2DisplayTimes = new ArrayList<Integer>();
	ArrayList<Integer> sleighDisplayTimes = new ArrayList<Integer>();
	Boolean sleighVisible = false;
	int randomSnowFlake;
	float randomSize;
	int randomX;
	int randomY;
	int randomSnowFlake2;
	float randomSize2;
	int randomX2;
	int randomY2;
	/**
	 * Counts presents tapped on the correct chimney; GameOver requires it to equal
	 * presentsToCollect exactly.
	 */
	int presentsAchieved = 0; 
	ArrayList<Integer> presentDisplayTimes = new ArrayList<Integer>();
	/**
	 * True from the second a present appears until it is tapped or expires; chimney taps are
	 * ignored while it is false.
	 */
	Boolean presentShowing = false;
	/**
	 * Chimney 1 to 4 that holds the current present; 0 after setup, which no chimney tap matches.
	 */
	int chimneyDisplayingPresent;
	int presentImageShown;
	/**
	 * Delay in milliseconds before a character starts to rise; when randomizeCharOffset is true,
	 * AdjustAnimationOffset replaces it for each show with a random value between 1 and this
	 * value.
	 */
	public long charOffset;
	/**
	 * A Boolean wrapper that ShowNextCharacter unboxes, so a level must assign it before play
	 * starts.
	 */
	public Boolean randomizeCharOffset;
	int tempOffset;
	
	// Layout for Snowflakes
	RelativeLayout.LayoutParams snowflakeParams, snowflakeParams2;
	ImageView char1, char2, char3, char4, bottomPresent1, bottomPresent2, bottomPresent3, bottomPresent4, bottomPresent5,
			chimney1, chimney2, chimney3, chimney4, snowflake, snowflake2, sleigh;
	TextView points1, points2, points3, points4, goalAchieved, level_intro;
	TableRow row2;
	Display display;
	
	// Animations
	TranslateAnimation showCharacter1Anim, hideCharacter1Anim,
			showCharacter2Anim, hideCharacter2Anim,
			showCharacter3Anim, hideCharacter3Anim,
			showCharacter4Anim, hideCharacter4Anim,
			sleighAnimation;
	ScaleAnimation presentAchievedAnim;
	Animation pointsAnimation1, pointsAnimation2, pointsAnimation3, pointsAnimation4;
	AnimationDrawable sleighAnimationDrawable;
	AlphaAnimation goalachievedAnimation;
	AlphaAnimation snowflakeAnimation;
	AlphaAnimation snowflakeAnimation2;
	
	// Snowflake
	Bitmap resizedSnowflake, snowflakeBitmapFactory, resizedSnowflake2, snowflakeBitmapFactory2; 
	Matrix snowflakeMatrix, snowflakeMatrix2;
	BitmapDrawable snowflakeDrawable, snowflakeDrawable2;
	
	// Audio Variables
	private MediaPlayer mPlayer;
	
	// Timers & Handlers
	private final Handler handler = new Handler();

	// Ads
	private AdView mAdmobBanner;
	/**
	 * Built fresh on every second-or-later level load that picks the ad network; onReceiveAd
	 * compares the incoming ad against it by identity.
	 */
	private InterstitialAd interstitial;
	
	// Preferences
	SharedPreferences prefs;
	
	// Text
		String pointsText, levelIntroText;
		
	/**
	 * Only the interstitial is shown once it has loaded; any other ad delivered to this listener
	 * is only logged.
	 */
	public void onReceiveAd(final Ad ad) {
	    Log.d("OK", "Received ad");
	    if (ad == interstitial) {
	      interstitial.show();
	    }
	  }
	
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
      // Code to be executed when an ad request fails.
    }

    public void onPresentScreen(Ad ad) {
    }

    public void onLeaveApplication(Ad ad) {
      // Code to be executed when the user has left the app.
    }
    
    public void onDismissScreen(Ad ad) {
    }
	
	/*
	 * Google Analytics
	 */			
		@Override
		public void onStart() {
		  super.onStart();
		  // activityStart here pairs with activityStop in onStop, so analytics counts the
		  // activity's visible span.
		  EasyTracker.getInstance(this).activityStart(this);
		}
		
		@Override
		public void onStop() {
		  super.onStop();
		  EasyTracker.getInstance(this).activityStop(this);
		}
		
	public void onDestroy() {        
	  // The banner is destroyed only when it was assigned, so this is safe when no banner exists.
	  if (mAdmobBanner != null) {
	    mAdmobBanner.destroy();
	  }
	  super.onDestroy();
	}	  	  
		
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fullscreen mode
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView, so this line has
		// to stay above the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.main);
		
		// Retrieve the level passed in
		Bundle extras = getIntent().getExtras(); 
		// Without extras Level stays 0, which no high-score or status case matches, so nothing
		// would be saved for that run.
		if (extras != null) {
		    Level = extras.getInt("level");
		}		
	
		display = getWindowManager().getDefaultDisplay(); 
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Retrieve preferences
		difficultyLevel = prefs.getInt("difficulty", 2);
		// Sound effects default to full volume; ResumeGame reads this again so changes made in the
		// settings screen take effect.
		soundVolume = prefs.getFloat("soundvolume",1f);
		
		// Set up snow flakes
		snowflake = (ImageView) findViewById(R.id.snowflake);
		snowflake2 = (ImageView) findViewById(R.id.snowflake2);
		// These two parameter objects are reused for every snowflake; ShowSnowflake and
		// ShowSnowflake2 only change their margins.
		snowflakeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		snowflakeParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		goalAchieved = (TextView) findViewById(R.id.goalachieved);
	
		// Set up main characters and chimneys
		char1 = (ImageView) findViewById(R.id.character1);
		char2 = (ImageView) findViewById(R.id.character2);
		char3 = (ImageView) findViewById(R.id.character3);
		char4 = (ImageView) findViewById(R.id.character4);
		chimney1 = (ImageView) findViewById(R.id.chimney1);
		chimney2 = (ImageView) findViewById(R.id.chimney2);
		chimney3 = (ImageView) findViewById(R.id.chimney3);
		chimney4 = (ImageView) findViewById(R.id.chimney4);
		chimneyResId = R.drawable.chimney;
		present1ResId = R.drawable.present1;
		present2ResId = R.drawable.present2;
		sleigh = (ImageView) findViewById(R.id.sleigh);
		// The sleigh background must be a frame animation, because the sleigh animation listener
		// casts it to AnimationDrawable when each run starts.
		sleigh.setBackgroundResource(R.anim.sleigh);

		// Set up bottom present indicators
		bottomPresent1 = (ImageView) findViewById(R.id.present1);
		bottomPresent2 = (ImageView) findViewById(R.id.present2);
		bottomPresent3 = (ImageView) findViewById(R.id.present3);
		bottomPresent4 = (ImageView) findViewById(R.id.present4);
		bottomPresent5 = (ImageView) findViewById(R.id.present5);
		
		// Set up points
		points1 = (TextView) findViewById(R.id.points1);
		points2 = (TextView) findViewById(R.id.points2);
		points3 = (TextView) findViewById(R.id.points3);
		points4 = (TextView) findViewById(R.id.points4);
		// The floating points labels and the goal banner share the application's special font.
		points1.setTypeface(ApplicationBase.getSpecialFont());
		points2.setTypeface(ApplicationBase.getSpecialFont());
		points3.setTypeface(ApplicationBase.getSpecialFont());
		points4.setTypeface(ApplicationBase.getSpecialFont());
		((TextView) findViewById(R.id.updatable_score)).setText("0");
		
		goalAchieved.setTypeface(ApplicationBase.getSpecialFont());
	
		// Add click handlers
		((ImageView) findViewById(R.id.invis1)).setOnClickListener(this);
		((ImageView) findViewById(R.id.invis2)).setOnClickListener(this);
		((ImageView) findViewById(R.id.invis3)).setOnClickListener(this);
		((ImageView) findViewById(R.id.invis4)).setOnClickListener(this);
		
		// Chimney images take present taps, while the invisible views above take character taps,
		// so the two kinds of target never overlap in onClick.
		chimney1.setOnClickListener(this);
		chimney2.setOnClickListener(this);
		chimney3.setOnClickListener(this);
		chimney4.setOnClickListener(this);
		
		// initialise character showing variables
		char1Showing = false;
		// Boolean wrappers start as null and onClick unboxes them in if tests, so all four must be
		// set before the first tap arrives.
		char2Showing = false;
		char3Showing = false;
		char4Showing = false;
		
		// Set volume 
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Called last because SetUpLevel and the intro dialog touch every view found above.
		LoadLevel(Level);
	}
	 
	/**
	 * Records the level, logs it to analytics, rebuilds the board, shows the intro dialog (which
	 * sets isPaused), and from level 2 onward shows one ad. It is also called from the
	 * level-completed dialog to move on to the next level in the same activity.
	 */
	private void LoadLevel(int level)
	{
		ApplicationBase.LogThis("Loading Level " + level);
		
		// Send an event to google analytics
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("level_action",     // Event category (required)
		                   "load_level",  // Event action (required)
		                   null,   // Event label
		                   (long)level)            // Event value
		.build()
		);		

		// hold the level passed in
		Level = level;
	    
		// set up level logic
    	SetUpLevel();
    	
    	// set up candybar
    	SetUpCandyBar();
    	
    	// show the level intro dialog
    	ShowLevelIntroDialog();
    	
    	// show the admob interstitial or custom ad
		if (level > 1)
		{
			// Ad networks alternate: with the flag false (the default) the splash hook runs and
			// true is stored; on the next load the interstitial is shown and false is stored.
			if (prefs.getBoolean("LastShowedAdmob", false) == true)
				ShowAdmobInterstitial();
			else
				ShowSplashScreen();
			
	    	// Switch last showed admob value
	    	SharedPreferences.Editor editor1 = prefs.edit();
			// Stores the opposite of the value just read, so the choice flips on every level load
			// after level 1.
			editor1.putBoolean("LastShowedAdmob", (prefs.getBoolean("LastShowedAdmob", false)==true ? false : true));
			editor1.commit();
		}
	}

	/**
	 * Empty in this class; level classes replace it to show their own splash screen.
	 */
	public void ShowSplashScreen()
	{
		// Leaving blank to enable level classes to override it
	}
	
	/**
	 * Loads an interstitial using the unit id from the manifest metadata; the ad appears only when
	 * onReceiveAd fires for it.
	 */
	private void ShowAdmobInterstitial()
	{
		ApplicationBase.LogThis ("Showing Google interstital.");
		
		// Create the interstitial.
	    interstitial = new InterstitialAd(this, ApplicationBase.GetMetaDataString("ADMOB_INTERSTITAL_ID"));
	    
	    // Create ad request.
	    AdRequest adRequest = new AdRequest();
	    
	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(this);
	}
	
	private void AdjustVolume()
	{		
		musicVolume = prefs.getFloat("musicvolume",0.8f);
		
		try
		{
			mPlayer.setVolume(musicVolume, musicVolume); // volume (float), float
															// volume
			mPlayer.start();
		}
		catch(Exception error)
		{
			// do nothing
		}
	}
	
	/**
	 * Stops the countdown before rebuilding, so no leftover tick fires against the fresh
	 * schedules. SetUpLevel calls LevelConfiguration again, which is where levelTime and the other
	 * level values are refilled. Callers must call ResumeGame afterwards to start play again.
	 */
	private void RestartGame()
	{
		// remove all game messages, timers and handlers
		handler.removeCallbacks(updateTime);
		
		// start the game
		SetUpLevel();
	}
	
	/*
	 * Menu
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Opens the pause dialog whenever the framework builds the options menu; returning false
		// means no menu is displayed.
		PauseGame();
		return false;
	}
	
	/**
	 * Stops the music, the countdown and every running character and sleigh animation, then shows
	 * a dialog whose buttons are the only normal way back into play. isPaused is set first so any
	 * ShowNextCharacter call made during the pause does nothing.
	 */
	private void PauseGame()
	{
		isPaused = true;
		
		// stop the music
		PauseMusic();
		
		// blank all animations 
		handler.removeCallbacks(updateTime);
		// Clearing the animations leaves the characters and the sleigh at their laid-out
		// positions, out of their raised or moving state.
		char1.clearAnimation();
		char2.clearAnimation();
		char3.clearAnimation();
		char4.clearAnimation();
		sleigh.clearAnimation();
		
		// load the dialog
		final Dialog dialog = new Dialog(this, R.style.DialogTheme);
		dialog.setContentView(R.layout.pause);
		
		// add actions to buttons
		ImageView settingsButton = (ImageView) dialog.findViewById(R.id.pause_settings);
		// The dialog stays open behind the settings screen; when the player returns, onResume
		// finds isPaused still true and does nothing, so play waits for a button here.
		settingsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent IntentSettings = new Intent(getApplicationContext(), Settings.class);
				startActivity(IntentSettings);													
			}
		});	
		
		ImageView levelSelectButton = (ImageView) dialog.findViewById(R.id.pause_levelselect);
		levelSelectButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				OpenLevelSelect();
			}
		});	
				
		// Despite its id, this button resumes play; clearing isPaused first is required because
		// ResumeGame does nothing while the flag is set.
		ImageView exitButton = (ImageView) dialog.findViewById(R.id.pause_exit);		
		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isPaused = false;
				dialog.dismiss();
				ResumeGame();
			}
		});	
		
		ImageView restartButton = (ImageView) dialog.findViewById(R.id.pause_restart);
		// Rebuilds the level and then resumes; ResumeGame also picks up any difficulty change made
		// in settings.
		restartButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isPaused = false;
				dialog.dismiss();
				RestartGame();
				ResumeGame();
			}
		});	
		
		// Back or an outside touch cancels the dialog and resumes play, just like the resume
		// button.
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				isPaused = false;
				ResumeGame();
			}
		});	
		dialog.show();
	}
	
	/**
	 * Hook for level classes. The base version does nothing, and no caller finishes this
	 * activity.
	 */
	public void OpenLevelSelect()
	{
		// Leaving blank to enable level classes to override it
	}
	
	/**
	 * Resumes only when isPaused is false. If the stored difficulty differs from difficultyLevel,
	 * it adopts the stored value, rebuilds the level and calls itself again. The second call then
	 * matches and takes the normal path: reload sound volume, raise a character, restart music and
	 * schedule the first tick one second later.
	 */
	private void ResumeGame()
	{
		if (isPaused == false)
		{
		    // For example, difficultyLevel -1 (set by the intro dialog) against a stored 2 takes
		    // this branch, so the first start after the intro always runs a full setup at the
		    // stored difficulty.
		    if (difficultyLevel != prefs.getInt("difficulty", 2)) // settings have been changed, so restart the level
			{
		    	difficultyLevel = prefs.getInt("difficulty", 2);
		    	RestartGame();
		    	// The recursion ends after one step because difficultyLevel now equals the stored
		    	// value.
		    	ResumeGame();
		    }
			else
			{
				// Load audio again in case it has changed in the settings screen
				soundVolume = prefs.getFloat("soundvolume",1f);

				// start showing characters again
				ShowNextCharacter();
				
				// play music again
				PlayMusic();
				
				// Start game timers and handlers
				handler.postDelayed(updateTime, 1000L);
			}
		}
	}
	
	/**
	 * Back never leaves the game directly; it opens the pause dialog instead.
	 */
	public void onBackPressed()
	{
		// Show pause dialog 
		PauseGame();
	}
	
	/* 
	 * Activity Events
	 */
	@Override
	public void onPause()
	{
		// A game that is already paused (intro, result or pause dialog up) is not paused again, so
		// no second pause dialog is stacked.
		if (isPaused == false)
		{
			PauseGame();
		}
	
		if (mPlayer != null)
		{
			PauseMusic();
			mPlayer.release();
		}
		
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		// Does nothing while a dialog holds isPaused, so returning from the background leaves the
		// pause dialog waiting for the player.
		ResumeGame();
		super.onResume();
	}

	/**
	 * Shows the stored best score for levels 1 to 12 in the top bar; any other level shows 0.
	 */
	private void SetUpCandyBar()
	{	    
		int highscore = 0;
		switch (Level)
		{
			case 1:
				highscore = prefs.getInt("level1highscore", 0);
				break;
			case 2:
				highscore = prefs.getInt("level2highscore", 0);
				break;
			case 3:
				highscore = prefs.getInt("level3highscore", 0);
				break;
			case 4:
				highscore = prefs.getInt("level4highscore", 0);
				break;
			case 5:
				highscore = prefs.getInt("level5highscore", 0);
				break;
			case 6:
				highscore = prefs.getInt("level6highscore", 0);
				break;
			case 7:
				highscore = prefs.getInt("level7highscore", 0);
				break;
			case 8:
				highscore = prefs.getInt("level8highscore", 0);
				break;
			case 9:
				highscore = prefs.getInt("level9highscore", 0);
				break;
			case 10:
				highscore = prefs.getInt("level10highscore", 0);
				break;
			case 11:
				highscore = prefs.getInt("level11highscore", 0);
				break;
			case 12:
				highscore = prefs.getInt("level12highscore", 0);
				break;
		}
		
		((TextView) findViewById(R.id.updatable_highscore)).setText(String.valueOf(highscore));
	}
	
	/**
	 * Rebuilt on every setup because the durations and start offsets come from the level values
	 * (charUpSpeed, sleighSpeed, charOffset) that LevelConfiguration has just assigned.
	 */
	private void SetUpAnimations()
	{
		// set up present achieved animation
		presentAchievedAnim = new ScaleAnimation(1, 1.2f, 1, 1.2f);
		// One grow and three repeats in reverse make four 200 ms passes (grow, shrink, grow,
		// shrink), 800 ms in total, ending back at normal size.
		presentAchievedAnim.setDuration(200);
		presentAchievedAnim.setFillAfter(true);
		presentAchievedAnim.setRepeatMode(Animation.REVERSE);
		presentAchievedAnim.setRepeatCount(3);
		
		// set up points animation
		pointsAnimation1 = AnimationUtils.loadAnimation(this, R.anim.points);
		pointsAnimation2 = AnimationUtils.loadAnimation(this, R.anim.points);
		pointsAnimation3 = AnimationUtils.loadAnimation(this, R.anim.points);
		pointsAnimation4 = AnimationUtils.loadAnimation(this, R.anim.points);
		
		// set up sleigh animation
		sleighAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT ,1.0f, Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 0.0f);				
		// Moves from one parent width off the left edge to one width past the right edge while
		// dropping from 20% of the parent height to 0, over sleighSpeed milliseconds.
		sleighAnimation.setDuration(sleighSpeed);
		sleighAnimation.setFillAfter(true);
		sleighAnimation.setRepeatCount(0);
		// The listener ties the sleigh's visibility, its frame animation, its looping sound and
		// the sleighVisible point multiplier to the span of this movement.
		sleighAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation arg0) {
				sleighAnimationDrawable = (AnimationDrawable) sleigh.getBackground();
				sleighAnimationDrawable.start();
				sleigh.setVisibility(View.VISIBLE);
				sleighVisible = true;
				// Sound 3 loops until onAnimationEnd stops it, so its length matches the sleigh's
				// flight.
				SoundManager.getInstance().playLoopedSound(3, 3, soundVolume);
			}
			
			public void onAnimationRepeat(Animation arg0) {}
			
			// Clearing sleighVisible here ends the point multiplier as soon as the sleigh leaves.
			public void onAnimationEnd(Animation arg0) {
				sleighAnimationDrawable.stop();
				sleigh.setVisibility(View.INVISIBLE);
				sleighVisible = false;
				SoundManager.getInstance().stopSound(3);
			}
		});
		
		// set up goal achieved animation
		goalachievedAnimation = new AlphaAnimation(0.0f, 1.0f);
		// Six 300 ms passes (fade in, out, in, out, in, out) flash the banner for 1.8 s, and then
		// the listener hides it.
		goalachievedAnimation.setDuration(300);
		goalachievedAnimation.setFillAfter(true);
		goalachievedAnimation.setRepeatMode(Animation.REVERSE);
		goalachievedAnimation.setRepeatCount(5);
		
		goalachievedAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation arg0) {
				goalAchieved.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation arg0) {}
			
			public void onAnimationEnd(Animation arg0) {
				goalAchieved.setVisibility(View.INVISIBLE);
			}
		});
		
		// set up the snowflake animations
		snowflakeAnimation = new AlphaAnimation(0.0f, 1.0f);
		// Fades in over 4 s and back out over 4 s, then the view is hidden, so each snowflake
		// lasts about 8 s.
		snowflakeAnimation.setDuration(4000);
		snowflakeAnimation.setFillAfter(true);
		snowflakeAnimation.setRepeatMode(Animation.REVERSE);
		snowflakeAnimation.setRepeatCount(1);
		
		snowflakeAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation arg0) {
				snowflake.setVisibility(View.VISIBLE);	
			}

			public void onAnimationRepeat(Animation arg0) {}
			
			public void onAnimationEnd(Animation arg0) {
				snowflake.setVisibility(View.INVISIBLE);
			}
		});

		snowflakeAnimation2 = new AlphaAnimation(0.0f, 1.0f);
		snowflakeAnimation2.setDuration(4000);
		snowflakeAnimation2.setFillAfter(true);
		snowflakeAnimation2.setRepeatMode(Animation.REVERSE);
		snowflakeAnimation2.setRepeatCount(1);
		
		snowflakeAnimation2.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation arg0) {
				snowflake2.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation arg0) {}
			
			public void onAnimationEnd(Animation arg0) {
				snowflake2.setVisibility(View.INVISIBLE);
			}
		});
		
		// main character variables (up)
		showCharacter1Anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.8f);
		// Raises the character by 80% of its own height over charUpSpeed ms and lowers it in
		// reverse. With charUpSpeed 600 and charOffset 200, the character waits 200 ms, is up at
		// 800 ms, and is down again at 1400 ms.
		showCharacter1Anim.setDuration(charUpSpeed);
		showCharacter1Anim.setFillAfter(true);
		showCharacter1Anim.setRepeatMode(Animation.REVERSE);
		showCharacter1Anim.setRepeatCount(1);
		// The start offset is applied once, before the rise; AdjustAnimationOffset may overwrite
		// it before each show.
		showCharacter1Anim.setStartOffset(charOffset);
		
		showCharacter1Anim.setAnimationListener(new Animation.AnimationListener() {
		
			public void onAnimationStart(Animation arg0) { }
			
			public void onAnimationRepeat(Animation arg0) { }
			
			// A character that rose and fell without being tapped stops being hittable, and the
			// next one is chosen, which keeps one character moving at a time.
			public void onAnimationEnd(Animation arg0) {
				char1Showing = false;
				ShowNextCharacter();
			}
		});
		
		// main character variables (down)
		hideCharacter1Anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
		// The tapped character drops from the raised position down below its rest position in 300
		// ms; this animation has no listener, because CharacterHit picks the next character
		// itself.
		hideCharacter1Anim.setDuration(300);
		hideCharacter1Anim.setFillAfter(true);
		
		showCharacter2Anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.8f);
		showCharacter2Anim.setDuration(charUpSpeed);
		showCharacter2Anim.setFillAfter(true);
		showCharacter2Anim.setRepeatMode(Animation.REVERSE);
		showCharacter2Anim.setRepeatCount(1);
		showCharacter2Anim.setStartOffset(charOffset);
		
		showCharacter2Anim.setAnimationListener(new Animation.AnimationListener() {
		
			public void onAnimationStart(Animation arg0) { }
			
			public void onAnimationRepeat(Animation arg0) { }
			
			public void onAnimationEnd(Animation arg0) {
				char2Showing = false;
				ShowNextCharacter();
			}
		});
		
		// main character variables (down)
		hideCharacter2Anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
		hideCharacter2Anim.setDuration(300);
		hideCharacter2Anim.setFillAfter(true);
		
		showCharacter3Anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.8f);
		showCharacter3Anim.setDuration(charUpSpeed);
		showCharacter3Anim.setFillAfter(true);
		showCharacter3Anim.setRepeatMode(Animation.REVERSE);
		showCharacter3Anim.setRepeatCount(1);
		showCharacter3Anim.setStartOffset(charOffset);
		
		showCharacter3Anim.setAnimationListener(new Animation.AnimationListener() {
		
			public void onAnimationStart(Animation arg0) { }
			
			public void onAnimationRepeat(Animation arg0) { }
			
			public void onAnimationEnd(Animation arg0) {
				char3Showing = false;
				ShowNextCharacter();
			}
		});

		// main character variables (down)
		hideCharacter3Anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
		hideCharacter3Anim.setDuration(300);
		hideCharacter3Anim.setFillAfter(true);

		showCharacter4Anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.8f);
		showCharacter4Anim.setDuration(charUpSpeed);
		showCharacter4Anim.setFillAfter(true);
		showCharacter4Anim.setRepeatMode(Animation.REVERSE);
		showCharacter4Anim.setRepeatCount(1);
		showCharacter4Anim.setStartOffset(charOffset);

		showCharacter4Anim.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationStart(Animation arg0) { }
			
			public void onAnimationRepeat(Animation arg0) { }
			
			public void onAnimationEnd(Animation arg0) {
				char4Showing = false;
				ShowNextCharacter();
			}
		});
		
		// main character variables (down)
		hideCharacter4Anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
		hideCharacter4Anim.setDuration(300);
		hideCharacter4Anim.setFillAfter(true);
	}

	/**
	 * Sets a start delay between 1 and charOffset ms for the chosen chimney's show animation; for
	 * example, a random value of 0.42 with charOffset 500 gives ceil(210) = 210 ms.
	 */
	private void AdjustAnimationOffset(int chimney)
	{
		// pick a random start offset up to charOffset
		tempOffset = (int) Math.ceil(Math.random() * charOffset);

		switch (chimney)
		{
			case 1:
				showCharacter1Anim.setStartOffset(tempOffset);
				break;
			case 2:
				showCharacter2Anim.setStartOffset(tempOffset);
				break;
			case 3:
				showCharacter3Anim.setStartOffset(tempOffset);
				break;
			case 4:
				showCharacter4Anim.setStartOffset(tempOffset);
				break;
		}
	}
	
	/*
	 * To be overridden by each level class
	 */
	public void LevelConfiguration()
	{
	}
	
	/**
	 * Rebuilds the whole level state. The order matters: LevelConfiguration must run before
	 * SetUpAnimations and the three distribution methods, because those read charUpSpeed,
	 * sleighSpeed, charOffset, levelTime, presentsToShow and sleighShown.
	 */
	private void SetUpLevel()
	{
    	// load sounds
		SoundManager.getInstance().initSounds(getApplicationContext());
		
		// Set up the level
		LevelConfiguration();
		
		// Load up miscellaneous sounds
		SoundManager.getInstance().addSound(1, R.raw.presentdisplay);
		// Fixed sound ids used elsewhere: 1 when a present appears, 2 when one is collected, 3 for
		// the looping sleigh, 4 when the goal is reached, and 5 for the final-seconds tick.
		SoundManager.getInstance().addSound(2, R.raw.presentachieve);
		SoundManager.getInstance().addSound(3, R.raw.sleigh);
		SoundManager.getInstance().addSound(4, R.raw.goalachieved);
		SoundManager.getInstance().addSound(5, R.raw.tick);
		
		// reset present imagery
		bottomPresent1.setImageResource(R.drawable.greypresent);
		// Indicators go back to grey and lose any enlarged state held by fillAfter from a previous
		// run.
		bottomPresent2.setImageResource(R.drawable.greypresent);
		bottomPresent3.setImageResource(R.drawable.greypresent);
		bottomPresent4.setImageResource(R.drawable.greypresent);
		bottomPresent5.setImageResource(R.drawable.greypresent);
		bottomPresent1.clearAnimation();
		bottomPresent2.clearAnimation();
		bottomPresent3.clearAnimation();
		bottomPresent4.clearAnimation();
		bottomPresent5.clearAnimation();
		
		// clear the schedules and reset the chimneys
		snowflakeDisplayTimes.clear();
		// Schedules are emptied here because the distribution methods only append; without this, a
		// restart would keep the previous run's times as well.
		snowflake2DisplayTimes.clear();
		sleighDisplayTimes.clear();
		presentDisplayTimes.clear();
		chimney1.setImageResource(chimneyResId);
		chimney2.setImageResource(chimneyResId);
		chimney3.setImageResource(chimneyResId);
		chimney4.setImageResource(chimneyResId);
		// A present left on screen from a previous run must not be tappable after a restart.
		presentShowing = false;
		chimneyDisplayingPresent = 0;
		// Zero turns off the missed-present check until the first present of this run appears.
		timeLastPresentAdded = 0;

		// show the 5 bottom present indicators
		bottomPresent1.setVisibility(View.VISIBLE);
		// All five indicators are made visible first, so the switch below only has to hide the
		// extras; a target of 5 or more keeps all five.
		bottomPresent2.setVisibility(View.VISIBLE);
		bottomPresent3.setVisibility(View.VISIBLE);
		bottomPresent4.setVisibility(View.VISIBLE);
		bottomPresent5.setVisibility(View.VISIBLE);
		
		// configure the number of presents to collect (min 0 - max 5)
		switch (presentsToCollect)
		{
			// A level with no present target hides the whole indicator row.
			case 0: // hide all presents
				bottomPresent1.setVisibility(View.GONE);
				bottomPresent2.setVisibility(View.GONE);
				bottomPresent3.setVisibility(View.GONE);
				bottomPresent4.setVisibility(View.GONE);
				bottomPresent5.setVisibility(View.GONE);
				break;
			case 1: // hide all but 1 present
				bottomPresent2.setVisibility(View.GONE);
				bottomPresent3.setVisibility(View.GONE);
				bottomPresent4.setVisibility(View.GONE);
				bottomPresent5.setVisibility(View.GONE);
				break;
			case 2: // hide all but 1,2 present
				bottomPresent3.setVisibility(View.GONE);
				bottomPresent4.setVisibility(View.GONE);
				bottomPresent5.setVisibility(View.GONE);
				break;
			case 3: // hide all but 1,2,3 present
				bottomPresent4.setVisibility(View.GONE);
				bottomPresent5.setVisibility(View.GONE);
				break;
			case 4: // hide all but 1,2,3,4 presents
				bottomPresent5.setVisibility(View.GONE);
				break;
		}
	
		// configure animations
		SetUpAnimations();
		
		// configure presents logic
		SetUpPresentDistribution();
		
		// configure snowflake logic
		SetUpSnowFlakeDistribution();
		
		// configure sleigh logic
		SetUpSleighDistribution();
		
		// score
		points = 0;
    	((TextView) findViewById(R.id.updatable_score)).setText(String.valueOf(points));
		
		// reset presents achieved
		presentsAchieved = 0;
    	// play music
    	PlayMusic();
	}
	
	/**
	 * Picks sleighShown distinct countdown seconds between 1 and levelTime - 3 at random,
	 * rejecting any candidate too close to a time already chosen. The loop only ends once that
	 * many times are accepted, so a level must leave room for that many spaced-out times.
	 */
	private void SetUpSleighDistribution()
	{
		// Set up sleigh timers
		int counter = 0;
		int temptime;
		Boolean alreadyContainsItem = false, hit = false;
		
		// counter counts accepted times only; rejected candidates are drawn again.
		while (counter < sleighShown)
		{
			// get a random seconds down the timeline to show a sleigh
			temptime = (int) Math.ceil(Math.random() * (levelTime-3));
			
			// The first candidate is accepted without comparison.
			if (sleighDisplayTimes.size() == 0)
			{
				hit = false;
				sleighDisplayTimes.add(temptime);
				counter++;
				continue;
			}
			
			// check the contents of each of these lists for "close" items
			for (int i = 0; i < sleighDisplayTimes.size(); i++)
			{
				if (hit == false)
				{	
					// A candidate larger than an existing time (seen earlier in the countdown)
					// needs a gap over 10; one smaller or equal needs a gap over 5. With [30], a
					// draw of 38 is rejected (gap 8), and a draw of 24 is accepted (gap 6).
					if (temptime > sleighDisplayTimes.get(i))
					{
						if (temptime - sleighDisplayTimes.get(i) > 10)
						{
							alreadyContainsItem = false;					
						}
						else
						{
							alreadyContainsItem = true;
							hit = true;
						}
					}
					else
					{
						if (sleighDisplayTimes.get(i) - temptime > 5)
						{
							alreadyContainsItem = false;					
						}
						else
						{
							alreadyContainsItem = true;
							hit = true;
						}
					}
				}
			}
			
			// Once any existing time is too close, hit stops further comparisons, so
			// alreadyContainsItem stays true for that candidate; hit is reset here for the next
			// draw.
			hit = false;
			
			if (!alreadyContainsItem)
			{
				sleighDisplayTimes.add(temptime);
				counter++;
			}
		}
	}
	
	/**
	 * Snowflake 1 fires at countdown values 0, 7, 14 and so on, and snowflake 2 at 3, 10, 17 and
	 * so on, so one snowflake appears every 3 or 4 seconds. With levelTime 20 the lists are [0, 7,
	 * 14] and [3, 10, 17].
	 */
	private void SetUpSnowFlakeDistribution()
	{
		int counter;
		
		// Set up snowflake timers
		for (counter = 0; counter < levelTime; counter += 7)
		{
			snowflakeDisplayTimes.add(counter);
		}
			
		for (counter = 3; counter < levelTime; counter += 7)
		{
			snowflake2DisplayTimes.add(counter);
		}
	}
	
	/**
	 * Same random spacing as the sleigh schedule, but here both directions need a gap of more than
	 * 5 seconds. With [20], draws 15 to 25 are rejected and 14 or 26 is accepted. The loop only
	 * ends after presentsToShow times are accepted.
	 */
	private void SetUpPresentDistribution()
	{
		// Set up present timers
		// repeat until there are enough time values in the array
		int counter = 0;
		int temptime;
		Boolean alreadyContainsItem = false, hit = false;
		
		while (counter < presentsToShow)
		{
			// get a random seconds down the timeline to show a present
			temptime = (int) Math.ceil(Math.random() * (levelTime-3));
			
			if (presentDisplayTimes.size() == 0)
			{
				hit = false;
				presentDisplayTimes.add(temptime);
				counter++;
				continue;
			}
			
			// check the contents of each of these lists for "close" items
			for (int i = 0; i < presentDisplayTimes.size(); i++)
			{
				if (hit == false)
				{	
					if (temptime > presentDisplayTimes.get(i))
					{
						if (temptime - presentDisplayTimes.get(i) > 5)
						{
							alreadyContainsItem = false;					
						}
						else
						{
							alreadyContainsItem = true;
							hit = true;
						}
					}
					else
					{
						if (presentDisplayTimes.get(i) - temptime > 5)
						{
							alreadyContainsItem = false;					
						}
						else
						{
							alreadyContainsItem = true;
							hit = true;
						}
					}
				}
			}
			
			hit = false;
			
			if (!alreadyContainsItem)
			{
				presentDisplayTimes.add(temptime);
				counter++;
			}
		}
	}

	/**
	 * Shows snowflake view 1 with one of three images at a random spot in the top half of the
	 * screen. Math.ceil of random times 1 gives scale 1 except when Math.random returns exactly 0,
	 * so images are shown at their own size.
	 */
	private void ShowSnowflake()
	{
		// Decide which snow flake to show
		randomSnowFlake = (int) Math.ceil(Math.random() * 3);
		
		// Add random size
		randomSize = (float)Math.ceil(Math.random() * 1);

		// Add random location
		randomX = (int) Math.ceil(Math.random() * (display.getWidth() - (103 * randomSize)));
		// Height divided by 2 keeps the top margin in the upper half; with a 480-pixel-high
		// display the margin is between 0 and 240.
		randomY = (int) Math.ceil(Math.random() * (display.getHeight() / 2));

		// Show the random snowflake in a random location on the screen
		switch (randomSnowFlake)
		{
			case 1:
				snowflakeResId = R.drawable.snowflake1;
				break;
			case 2:
				snowflakeResId = R.drawable.snowflake2;
				break;
			case 3:
				snowflakeResId = R.drawable.snowflake3;
				break;
		}
		
		// Load resource to perform resizing
		snowflakeBitmapFactory = BitmapFactory.decodeResource(getResources(), snowflakeResId);
		int w = snowflakeBitmapFactory.getWidth(); 
		int h = snowflakeBitmapFactory.getHeight();
		snowflakeMatrix = new Matrix();
		snowflakeMatrix.postScale(randomSize, randomSize);
		// The decoded image is rescaled through a matrix, so randomSize controls the drawn size.
		resizedSnowflake = Bitmap.createBitmap(snowflakeBitmapFactory, 0, 0, w, h, snowflakeMatrix, true);
		
		snowflakeDrawable = new BitmapDrawable(resizedSnowflake);
		snowflake.setImageDrawable(snowflakeDrawable);
		
		// The X range was reduced by 103 times the scale; on a 480-pixel-wide display, margins run
		// from 0 to 377.
		snowflakeParams.leftMargin = randomX;
		snowflakeParams.topMargin = randomY;
		
		snowflake.setLayoutParams(snowflakeParams);
		
		// Starting the fade makes the view visible through the animation listener, and the view is
		// hidden again when the fade ends.
		snowflake.startAnimation(snowflakeAnimation);
	}

	/**
	 * Same as ShowSnowflake but for the second view, so two snowflakes can be on screen at once;
	 * it keeps its own random values, bitmap and layout parameters.
	 */
	private void ShowSnowflake2()
	{
		// Decide which snow flake to show
		randomSnowFlake2 = (int) Math.ceil(Math.random() * 3);
		
		// Add random size
		randomSize2 = (float)Math.ceil(Math.random() * 1);

		// Add random location
		randomX2 = (int) Math.ceil(Math.random() * (display.getWidth() - (103 * randomSize2)));
		randomY2 = (int) Math.ceil(Math.random() * (display.getHeight() / 2));

		// Show the random snowflake in a random location on the screen
		switch (randomSnowFlake2)
		{
			case 1:
				snowflakeResId2 = R.drawable.snowflake1;
				break;
			case 2:
				snowflakeResId2 = R.drawable.snowflake2;
				break;
			case 3:
				snowflakeResId2 = R.drawable.snowflake3;
				break;
		}
		
		// Load resource to perform resizing
		snowflakeBitmapFactory2 = BitmapFactory.decodeResource(getResources(), snowflakeResId2);
		int w = snowflakeBitmapFactory2.getWidth(); 
		int h = snowflakeBitmapFactory2.getHeight();
		snowflakeMatrix2 = new Matrix();
		snowflakeMatrix2.postScale(randomSize2, randomSize2);
		resizedSnowflake2 = Bitmap.createBitmap(snowflakeBitmapFactory2, 0, 0, w, h, snowflakeMatrix2, true);
		
		snowflakeDrawable2 = new BitmapDrawable(resizedSnowflake2);
		snowflake2.setImageDrawable(snowflakeDrawable2);
		
		snowflakeParams2.leftMargin = randomX2;
		snowflakeParams2.topMargin = randomY2;
		
		snowflake2.setLayoutParams(snowflakeParams2);
		
		snowflake2.startAnimation(snowflakeAnimation2);
	}

	/**
	 * Called from updateTime on each of the last ten seconds.
	 */
	private void PlayTickSound()
	{
		SoundManager.getInstance().playSound(5, soundVolume);
	}
	/*
	 * Game Over Procedures
	 */
	private void GameOver()
	{
		// Runs when the countdown reaches 0. It first saves a new best score whether or not the
		// level was passed, then either records the difficulty and unlocks the next level and
		// shows the completed dialog, or shows the failed dialog.
		SharedPreferences.Editor editor1 = prefs.edit();
		
		// Success needs both the points target and an exact present count; for example, 150 points
		// against 120 with 3 of 3 presents passes, while 150 points with 2 of 3 presents fails.
		Boolean gameCompleted = false;

		// check conditions for success of mission
		if (points >= pointsToAchieve && presentsAchieved == presentsToCollect)
			gameCompleted = true;

		// Update high score
		switch (Level)
		{
			// The score is written only when it beats the stored value, which defaults to 0, so
			// the first score above 0 is saved.
			case 1:
				if (points > prefs.getInt("level1highscore", 0))
					editor1.putInt("level1highscore", points);
				break;
			case 2:
				if (points > prefs.getInt("level2highscore", 0))
					editor1.putInt("level2highscore", points);
				break;
			case 3:
				if (points > prefs.getInt("level3highscore", 0))
					editor1.putInt("level3highscore", points);
				break;
			case 4:
				if (points > prefs.getInt("level4highscore", 0))
					editor1.putInt("level4highscore", points);
				break;
			case 5:
				if (points > prefs.getInt("level5highscore", 0))
					editor1.putInt("level5highscore", points);
				break;
			case 6:
				if (points > prefs.getInt("level6highscore", 0))
					editor1.putInt("level6highscore", points);
				break;
			case 7:
				if (points > prefs.getInt("level7highscore", 0))
					editor1.putInt("level7highscore", points);
				break;
			case 8:
				if (points > prefs.getInt("level8highscore", 0))
					editor1.putInt("level8highscore", points);
				break;
			case 9:
				if (points > prefs.getInt("level9highscore", 0))
					editor1.putInt("level9highscore", points);
				break;
			case 10:
				if (points > prefs.getInt("level10highscore", 0))
					editor1.putInt("level10highscore", points);
				break;
			case 11:
				if (points > prefs.getInt("level11highscore", 0))
					editor1.putInt("level11highscore", points);
				break;
			case 12:
				if (points > prefs.getInt("level12highscore", 0))
					editor1.putInt("level12highscore", points);
				break;
		}	
		
		// Committed before any dialog opens, because both result dialogs read the high score back
		// from preferences to decide whether to show the new-best label.
		editor1.commit();
		
		if (gameCompleted)
		{
			// Store the difficulty achieved for this level
			// and unlock the next level
			switch (Level)
			{
				// When the check passes, the level's status becomes the difficulty just played,
				// and the next level's status goes from 0 to 1 so it is playable; a status already
				// above 0 is left alone.
				case 1:
					if (difficultyLevel > prefs.getInt("level1status", 0))
					{
						editor1.putInt("level1status", difficultyLevel);
						// Set the status of the next level to 1, unless it already has a higher status
						if (prefs.getInt("level2status", 0) == 0)
							editor1.putInt("level2status", 1);
					}
					break;
				case 2:
					if (difficultyLevel >= prefs.getInt("level2status", 0))
					{
						editor1.putInt("level2status", difficultyLevel);
						// Set the status of the next level to 1, unless it already has a higher status
						if (prefs.getInt("level3status", 0) == 0)
							editor1.putInt("level3status", 1);
					}
					break;
				case 3:
					if (difficultyLevel >= prefs.getInt("level3status", 0))
					{
						editor1.putInt("level3status", difficultyLevel);
						// Set the status of the next level to 1, unless it already has a higher status
						if (prefs.getInt("level4status", 0) == 0)
							editor1.putInt("level4status", 1);
					}
					break;
				case 4:
					if (difficultyLevel >= prefs.getInt("level4status", 0))
					{
						editor1.putInt("level4status", difficultyLevel);
						// Set the status of the next level to 1, unless it already has a higher status
						if (prefs.getInt("level5status", 0) == 0)
							editor1.putInt("level5status", 1);
					}
					break;
				case 5:
					if (difficultyLevel >= prefs.getInt("level5status", 0))
					{
						editor1.putInt("level5status", difficultyLevel);
						// Set the status of the next level to 1, unless it already has a higher status
						if (prefs.getInt("level6status", 0) == 0)
							editor1.putInt("level6status", 1);
					}
					break;
				case 6:
					if (difficultyLevel >= prefs.getInt("level6status", 0))
					{
						editor1.putInt("level6status", difficultyLevel);
						// Set the status of the next level to 1, unless it already has a higher status
						if (prefs.getInt("level7status", 0) == 0)
							editor1.putInt("level7status", 1);
					}
					break;
				case 7:
					if (difficultyLevel >= prefs.getInt("level7status", 0))
					{
						editor1.putInt("level7status", difficultyLevel);
						// Set the status of the next level to 1, unless it already has a higher status
						if (prefs.getInt("level8status", 0) == 0)
							editor1.putInt("level8status", 1);
					}
					break;
				case 8:
					if (difficultyLevel >= prefs.getInt("level8status", 0))
					{
						editor1.putInt("level8status", difficultyLevel);
						// Set the status of the next level to 1, unless it already has a higher status
						if (prefs.getInt("level9status", 0) == 0)
							editor1.putInt("level9status", 1);
					}
					break;
				case 9:
					if (difficultyLevel >= prefs.getInt("level9status", 0))
					{
						editor1.putInt("level9status", difficultyLevel);
						// Set the status of the next level to 1, unless it already has a higher status
						if (prefs.getInt("level10status", 0) == 0)
							editor1.putInt("level10status", 1);
					}
					break;
				case 10:
					if (difficultyLevel >= prefs.getInt("level10status", 0))
					{
						editor1.putInt("level10status", difficultyLevel);
						// Set the status of the next level to 1, unless it already has a higher status
						if (prefs.getInt("level11status", 0) == 0)
							editor1.putInt("level11status", 1);
					}
					break;
				case 11:
					if (difficultyLevel >= prefs.getInt("level11status", 0))
					{
						editor1.putInt("level11status", difficultyLevel);
						// Set the status of the next level to 1, unless it already has a higher status
						if (prefs.getInt("level12status", 0) == 0)
							editor1.putInt("level12status", 1);
					}
					break;
				// The last level has no next level to unlock, so only its own status is recorded.
				case 12:
					if (difficultyLevel >= prefs.getInt("level12status", 0))
						editor1.putInt("level12status", difficultyLevel);
					break;
			}
			
			// Commit changed values
			editor1.commit();
			// Show the level completed dialog
			ShowLevelCompletedDialog();
		}
		else
		{
			// Show Level Failed Dialog
			ShowLevelFailedDialog();
		}
	}
	/**
	 * Logs the completion, switches to the completion tune, and shows the score with a new-best
	 * label. The continue button either loads the next level in this activity or hands over to
	 * OpenLevelSelect after level 12.
	 */
	private void ShowLevelCompletedDialog()
	{
		// Send an event to google analytics
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("level_action",     // Event category (required)
		                   "level_completed",  // Event action (required)
		                   null,   // Event label
		                   (long)Level)            // Event value
		.build()
		);		
		
		// Set paused
		isPaused = true;
		
		// Play level completed tune
		musicResource = R.raw.complete;
		// isPaused is set just above, so no character or timer restarts while the dialog is up;
		// the tune loops because PlayMusic always loops.
		PlayMusic();
		
		// Create the dialog
		final Dialog dialog = new Dialog(this, R.style.DialogTheme);
		dialog.setContentView(R.layout.levelcompleted);
		
		// Set the heading font
		TextView heading = (TextView) dialog.findViewById(R.id.level_complete);
		heading.setTypeface(ApplicationBase.getSpecialFont());
		
		ImageView continueButton = (ImageView) dialog.findViewById(R.id.levelcomplete_continue);
		TextView dpoints = (TextView) dialog.findViewById(R.id.pointsachieved);
		TextView dhighscore = (TextView) dialog.findViewById(R.id.levelcomplete_highscore);
		
		dpoints.setText(String.valueOf(points));
		
        // Pulses alpha between 0.5 and 1 every 500 ms without end, drawing the eye to the continue
        // button.
        AlphaAnimation continueAnim = new AlphaAnimation(0.5f, 1.0f);
        continueAnim.setDuration(500);
        continueAnim.setRepeatCount(Animation.INFINITE);
        continueAnim.setRepeatMode(Animation.REVERSE);
        continueButton.startAnimation(continueAnim);
        
		// GameOver has already saved a better score, so equality means this run set or tied the
		// best; a previous best of 120 and a run of 150 stores 150 and shows the label.
		if (points == prefs.getInt("level" + Level + "highscore", 0))
		{
			dhighscore.setVisibility(View.VISIBLE);
			dhighscore.startAnimation(continueAnim);
		}
		else
		{
			dhighscore.setVisibility(View.INVISIBLE);
		}
		
		// Hide relevant presents
		switch (presentsToCollect)
		{
			// The dialog's present icons are trimmed to presentsToCollect, as in SetUpLevel; with
			// 0 the label is hidden as well.
			case 0:
				((ImageView) dialog.findViewById(R.id.levelcomplete_present1)).setVisibility(View.GONE);
				((ImageView) dialog.findViewById(R.id.levelcomplete_present2)).setVisibility(View.GONE);
				((ImageView) dialog.findViewById(R.id.levelcomplete_present3)).setVisibility(View.GONE);
				((ImageView) dialog.findViewById(R.id.levelcomplete_present4)).setVisibility(View.GONE);
				((ImageView) dialog.findViewById(R.id.levelcomplete_present5)).setVisibility(View.GONE);
				((TextView) dialog.findViewById(R.id.goalsachieved_label)).setVisibility(View.GONE);
				break;
			case 1:
				((ImageView) dialog.findViewById(R.id.levelcomplete_present2)).setVisibility(View.GONE);
				((ImageView) dialog.findViewById(R.id.levelcomplete_present3)).setVisibility(View.GONE);
				((ImageView) dialog.findViewById(R.id.levelcomplete_present4)).setVisibility(View.GONE);
				((ImageView) dialog.findViewById(R.id.levelcomplete_present5)).setVisibility(View.GONE);
				break;
			case 2:
				((ImageView) dialog.findViewById(R.id.levelcomplete_present3)).setVisibility(View.GONE);
				((ImageView) dialog.findViewById(R.id.levelcomplete_present4)).setVisibility(View.GONE);
				((ImageView) dialog.findViewById(R.id.levelcomplete_present5)).setVisibility(View.GONE);
				break;
			case 3:
				((ImageView) dialog.findViewById(R.id.levelcomplete_present4)).setVisibility(View.GONE);
				((ImageView) dialog.findViewById(R.id.levelcomplete_present5)).setVisibility(View.GONE);
				break;
			case 4:
				((ImageView) dialog.findViewById(R.id.levelcomplete_present5)).setVisibility(View.GONE);
				break;
		}
	
		// add actions to buttons
		continueButton.setOnClickListener(new View.OnClickListener() {
			// The tune is released first, so the next level's setup can start its own music.
			public void onClick(View v) {
				PauseMusic();
				if (Level != 12)   // close level and go to next one
				{
					// go to next level
					dialog.dismiss();
					ApplicationBase.LogThis("Completed Level " + Level);
					// LoadLevel resets the board and shows the next intro dialog within this same
					// activity.
					LoadLevel(Level+1);
				}
				else // go back to the game's level select as no more levels are available
				{
					// For level 12 the dialog is not dismissed; whatever happens next depends on
					// the level class's OpenLevelSelect.
					OpenLevelSelect();
				}
			}
		});	
		dialog.show();
	}
	/**
	 * Logs the failure, plays the fail tune and offers settings, level select or restart. The
	 * dialog cannot be cancelled, so the player must pick a button.
	 */
	private void ShowLevelFailedDialog()
	{
		// Send an event to google analytics
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("level_action",     // Event category (required)
		                   "level_failed",  // Event action (required)
		                   null,   // Event label
		                   (long)Level)            // Event value
		.build()
		);		
		
		// Set paused
		isPaused = true;
		
		// Play level failed tune
		musicResource = R.raw.fail;
		// isPaused was set just above, so ResumeGame stays inert until the restart button clears
		// it.
		PlayMusic();
		
		// Create the dialog
		final Dialog dialog = new Dialog(this, R.style.DialogTheme);
		dialog.setContentView(R.layout.levelfailed);
		((TextView) dialog.findViewById(R.id.pause_title)).setTypeface(ApplicationBase.getSpecialFont());
		
		// add actions to buttons
		ImageView settingsButton = (ImageView) dialog.findViewById(R.id.levelfail_settings);
		settingsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent IntentSettings = new Intent(getApplicationContext(), Settings.class);
				startActivity(IntentSettings);													
			}
		});	
		
		// The dialog is left open here; only the level class's OpenLevelSelect decides what
		// happens next.
		ImageView levelSelectButton = (ImageView) dialog.findViewById(R.id.levelfail_levelselect);
		levelSelectButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OpenLevelSelect();
			}
		});	
		
		// Clears the pause flag before rebuilding, so ResumeGame starts the countdown and the
		// character chain again.
		ImageView restartButton = (ImageView) dialog.findViewById(R.id.levelfail_restart);
		restartButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isPaused = false;
				dialog.dismiss();
				RestartGame();
				ResumeGame();
			}
		});	
		
		// With cancelling turned off, the back key does not dismiss the dialog and the game cannot
		// resume without a restart.
		dialog.setCancelable(false);
		dialog.show();
				
		// The new-best label uses the same equality test as the completed dialog, so a failed run
		// can still show it when its score was saved as a new best.
		TextView dhighscore = (TextView) dialog.findViewById(R.id.levelfail_highscore); 
		
        AlphaAnimation continueAnim = new AlphaAnimation(0.5f, 1.0f);
        continueAnim.setDuration(500);
        continueAnim.setRepeatCount(Animation.INFINITE);
        continueAnim.setRepeatMode(Animation.REVERSE);
        
		if (points == prefs.getInt("level" + Level + "highscore", 0))
		{
			dhighscore.setVisibility(View.VISIBLE);
			dhighscore.startAnimation(continueAnim);
		}
		else
		{
			dhighscore.setVisibility(View.INVISIBLE);
		}
	}
	/*
	 *  Initialise the level
	 *  Show a dialog box with the level number, 
	 *  character and text describing level objective
	 *  Then wait for a click before starting the level
	 */
	private void ShowLevelIntroDialog()
	{
		// Set paused
		isPaused = true;
		
		// Create the dialog
		final Dialog dialog = new Dialog(this, R.style.DialogTheme);
		dialog.setContentView(R.layout.levelintro);
		// The intro cannot be cancelled; the continue button is the only way into the level.
		dialog.setCancelable(false);
		
		TextView heading = (TextView) dialog.findViewById(R.id.level_heading);
		ImageView continuebtn = (ImageView) dialog.findViewById(R.id.levelintro_continue);
		ImageView introchar1 = (ImageView) dialog.findViewById(R.id.levelintro_char1); 
		ImageView introchar2 = (ImageView) dialog.findViewById(R.id.levelintro_char2);
		ImageView introchar3 = (ImageView) dialog.findViewById(R.id.levelintro_char3);
		ImageView introchar4 = (ImageView) dialog.findViewById(R.id.levelintro_char4);
		ImageView introchar5 = (ImageView) dialog.findViewById(R.id.levelintro_char5);
		ImageView introchar6 = (ImageView) dialog.findViewById(R.id.levelintro_char6);
		// Kept as a field, but the row is only hidden or shown here.
		row2 = (TableRow) dialog.findViewById(R.id.row2);
		
		level_intro = (TextView) dialog.findViewById(R.id.level_intro);
		
        AlphaAnimation continueAnim = new AlphaAnimation(0.5f, 1.0f);
        continueAnim.setDuration(500);
        continueAnim.setRepeatCount(Animation.INFINITE);
        continueAnim.setRepeatMode(Animation.REVERSE);
        continuebtn.startAnimation(continueAnim);
		
		// Each intro image comes from GetLevelIntroCharacterResource, which a level class maps
		// from its character drawable ids.
		introchar1.setImageResource(GetLevelIntroCharacterResource(character1id));
		introchar2.setImageResource(GetLevelIntroCharacterResource(character2id));
		introchar3.setImageResource(GetLevelIntroCharacterResource(character3id));
		
		// A level whose fourth character is the invisible drawable shows only the first row of
		// three characters.
		if (character4id == R.drawable.invis)
			row2.setVisibility(View.GONE);
		else
		{
			row2.setVisibility(View.VISIBLE);
			introchar4.setImageResource(GetLevelIntroCharacterResource(character4id));
			introchar5.setImageResource(GetLevelIntroCharacterResource(character5id));
			introchar6.setImageResource(GetLevelIntroCharacterResource(character6id));
		}
		
		heading.setTypeface(ApplicationBase.getSpecialFont());
		
		// The heading reads the localized word for level followed by the number, for example
		// "Level 3".
		heading.setText(getText(R.string.level) + " " + String.valueOf(Level));
		
		// Build the text to display to the user
		levelIntroText = getText(R.string.leveltext_pointsintro) + " " + pointsToAchieve + " " + getText(R.string.leveltext_pointsoutro);
		
		// The present sentence is appended only when presents must be collected; with
		// presentsToCollect 0 the text mentions points only.
		if (presentsToCollect == 1)
			levelIntroText =  levelIntroText + " " + getText(R.string.leveltext_collectintro) + " " + 1 + " " + getText(R.string.leveltext_collectoutro);
		else if (presentsToCollect > 1)
			levelIntroText =  levelIntroText + " " + getText(R.string.leveltext_collectintro) + " " + presentsToCollect + " " + getText(R.string.leveltext_collectoutro);
		
		level_intro.setText(levelIntroText);
		
		// The continue button starts the level by forcing ResumeGame's restart branch.
		continuebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// -1 never matches the stored difficulty, so the ResumeGame call below rebuilds
				// the level at the stored difficulty before starting the timer.
				difficultyLevel = -1;
				isPaused = false;
				ResumeGame();
				// The game resumes before the dialog closes; the countdown's first tick waits one
				// second anyway.
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Returns 0 in this class; level classes map each character drawable id to the image shown in
	 * the intro dialog.
	 */
	public int GetLevelIntroCharacterResource(int charid)
	{
		// This is to be overridden by individual level classes
		return 0;
	}
	
	/**
	 * Restarting the prepared animation triggers the listener that shows the sleigh, starts its
	 * frames and enables the point multiplier.
	 */
	private void ShowSleigh()
	{
		sleigh.startAnimation(sleighAnimation);
	}
	
	
	/*
	 * Background Music
	 */
	private void PlayMusic()
	{	
		// Any earlier player is released first, so only one player at a time holds the music; the
		// new one starts from the beginning of musicResource, looping at the stored music volume
		// (default 0.8).
		if (mPlayer != null)
			mPlayer.release();
		
		// A fresh player is created on every call, which also makes a changed musicResource
		// (complete or fail tune) take effect.
		mPlayer = MediaPlayer.create(this, musicResource); // set up
		musicVolume = prefs.getFloat("musicvolume",0.8f);
		mPlayer.setVolume(musicVolume, musicVolume);
		mPlayer.setLooping(true);
		mPlayer.start();
	}	
	
	/**
	 * Releases the player instead of pausing it, so the next PlayMusic always restarts the track
	 * from the beginning.
	 */
	private void PauseMusic()
	{
		if (mPlayer != null)
			mPlayer.release();
	}	

	/*
	 * Gameplay Sound effects
	 */
	private void CharacterHit(int chimney)
	{
		// A tap plays the hit sound, swaps in the hit image, scores the points, and then raises
		// the next character at once, without waiting for the hide animation to finish.
		PlayCharacterHitSound(chimney);
		
		SetHitCharacterImage(chimney);
		
		UpdatePoints(chimney);
		
		// schedule the next character to be drawn.
		ShowNextCharacter();
	}
	
	/**
	 * Counts a present only when the tapped chimney is the one holding it; a tap on another
	 * chimney does nothing, and the present stays until it is tapped correctly or expires.
	 */
	public void PresentHit(int chimney)
	{	
		// The present is taken off the board before counting, so a second quick tap on the same
		// chimney cannot count twice.
		if (chimney == chimneyDisplayingPresent)
		{
			// Present hit is correct
			presentShowing = false;

			// reset the chimney image to no presents
			switch (chimney)
			{
				case 1:
					chimney1.setImageResource(chimneyResId);
					break;
				case 2:
					chimney2.setImageResource(chimneyResId);
					break;
				case 3:
					chimney3.setImageResource(chimneyResId);
					break;
				case 4:
					chimney4.setImageResource(chimneyResId);
					break;
			}

			// Sound 2 plays for every collection except the one that reaches the target, which
			// plays sound 4 below.
			presentsAchieved++;
			
			if (presentsAchieved != presentsToCollect)
				SoundManager.getInstance().playSound(2, soundVolume);
			
			// update the present indicators
			// flicker the image a few times
			switch (presentsAchieved)
			{
				// Each collection turns the next indicator yellow and pulses it; a count of 6 or
				// more matches no case and changes no indicator.
				case 1:
					bottomPresent1.setImageResource(R.drawable.yellowpresent);
					bottomPresent1.startAnimation(presentAchievedAnim);
					break;
				// The previous indicator's pulse is cleared so that, held by fillAfter, it does
				// not stay enlarged while the new one pulses.
				case 2:
					// reset the animation of bottomPresent1
					bottomPresent1.clearAnimation();
					bottomPresent2.setImageResource(R.drawable.yellowpresent);
					bottomPresent2.startAnimation(presentAchievedAnim);
					break;
				case 3:
					// reset the animation of bottomPresent2
					bottomPresent2.clearAnimation();
					bottomPresent3.setImageResource(R.drawable.yellowpresent);
					bottomPresent3.startAnimation(presentAchievedAnim);
					break;
				case 4:
					// reset the animation of bottomPresent3
					bottomPresent3.clearAnimation();
					bottomPresent4.setImageResource(R.drawable.yellowpresent);
					bottomPresent4.startAnimation(presentAchievedAnim);
					break;
				case 5:
					// reset the animation of bottomPresent4
					bottomPresent4.clearAnimation();
					bottomPresent5.setImageResource(R.drawable.yellowpresent);
					bottomPresent5.startAnimation(presentAchievedAnim);
					break;
			}

			// scan to see if target reached
			if (presentsAchieved == presentsToCollect)
			{
				// clear present schedule to ensure no more appear
				presentDisplayTimes.clear();
				
				// show goal achieved animation
				SoundManager.getInstance().playSound(4, soundVolume);
				// Only exact equality reaches this point; presentDisplayTimes was emptied just
				// above, so no further present appears in this run, and the banner flashes through
				// goalachievedAnimation.
				goalAchieved.startAnimation(goalachievedAnimation);
			}
		}
	}
	
	/**
	 * Plays the sound for the character in the tapped chimney; the sound id is ten times the
	 * character number, so character 3 plays id 30.
	 */
	private void PlayCharacterHitSound(int chimney)
	{
		switch (chimney)
		{
			case 1:
				switch (chim1charid)
				{
					case 1:
						SoundManager.getInstance().playSound(10, soundVolume);
						break;
					case 2:
						SoundManager.getInstance().playSound(20, soundVolume);
						break;
					case 3:
						SoundManager.getInstance().playSound(30, soundVolume);
						break;
					case 4:
						SoundManager.getInstance().playSound(40, soundVolume);
						break;
					case 5:
						SoundManager.getInstance().playSound(50, soundVolume);
						break;
					case 6:
						SoundManager.getInstance().playSound(60, soundVolume);
						break;
				}
				break;
			case 2:
				switch (chim2charid)
				{
					case 1:
						SoundManager.getInstance().playSound(10, soundVolume);
						break;
					case 2:
						SoundManager.getInstance().playSound(20, soundVolume);
						break;
					case 3:
						SoundManager.getInstance().playSound(30, soundVolume);
						break;
					case 4:
						SoundManager.getInstance().playSound(40, soundVolume);
						break;
					case 5:
						SoundManager.getInstance().playSound(50, soundVolume);
						break;
					case 6:
						SoundManager.getInstance().playSound(60, soundVolume);
						break;
				}
				break;
			case 3:
				switch (chim3charid)
				{
				case 1:
					SoundManager.getInstance().playSound(10, soundVolume);
					break;
				case 2:
					SoundManager.getInstance().playSound(20, soundVolume);
					break;
				case 3:
					SoundManager.getInstance().playSound(30, soundVolume);
					break;
				case 4:
					SoundManager.getInstance().playSound(40, soundVolume);
					break;
				case 5:
					SoundManager.getInstance().playSound(50, soundVolume);
					break;
				case 6:
					SoundManager.getInstance().playSound(60, soundVolume);
					break;
			}
				break;
			case 4:
				switch (chim4charid)
				{
					case 1:
						SoundManager.getInstance().playSound(10, soundVolume);
						break;
					case 2:
						SoundManager.getInstance().playSound(20, soundVolume);
						break;
					case 3:
						SoundManager.getInstance().playSound(30, soundVolume);
						break;
					case 4:
						SoundManager.getInstance().playSound(40, soundVolume);
						break;
					case 5:
						SoundManager.getInstance().playSound(50, soundVolume);
						break;
					case 6:
						SoundManager.getInstance().playSound(60, soundVolume);
						break;
				}
				break;
		}
	}
	
	/**
	 * Shows the points for one tap above its chimney. The sleigh multiplier is applied here
	 * separately from AddPoints, so the label matches what was added; with multiplier 2, a 5-point
	 * character shows "+10".
	 */
	private void SetPointsText(int chimney, int points)
	{
		// Check if sleigh is visible and ajust points
		if (sleighVisible == true)
			points = points * sleighPointsMultiplier;
		
		// Positive values get a leading plus; zero and negative values are shown as they are, for
		// example "0" or "-5".
		if (points > 0)
			pointsText = "+" + String.valueOf(points);
		else
			pointsText = String.valueOf(points);
		
		switch (chimney)
		{
			case 1:
				points1.setText(pointsText);
				// Clearing first restarts the rise-and-fade, even if the previous label for this
				// chimney is still moving.
				points1.clearAnimation();
				points1.startAnimation(pointsAnimation1);
				break;
			case 2:
				points2.setText(pointsText);
				points2.clearAnimation();
				points2.startAnimation(pointsAnimation2);
				break;
			case 3:
				points3.setText(pointsText);
				points3.clearAnimation();
				points3.startAnimation(pointsAnimation3);
				break;
			case 4:
				points4.setText(pointsText);
				points4.clearAnimation();
				points4.startAnimation(pointsAnimation4);
				break;
		}
	}
	
	/**
	 * Adds a character's points, multiplied while the sleigh is visible; with multiplier 3, a -4
	 * character subtracts 12.
	 */
	private void AddPoints(int pointsToAdd)
	{
		// Check if sleigh is visible and ajust points
		if (sleighVisible == true)
			pointsToAdd = pointsToAdd * sleighPointsMultiplier;
		
		points = points + pointsToAdd;
		
		// The score never goes below zero; for example, 10 points plus -15 gives 0, not -5.
		if (points < 0)
			points = 0;
	}
	
	/**
	 * Swaps the tapped chimney's character image for the hit version of the same character number,
	 * as recorded by SetCharacter.
	 */
	private void SetHitCharacterImage(int chimney)
	{
		switch (chimney)
		{
			case 1:
				switch(chim1charid)
				{
					case 1: 
						char1.setImageResource(hitcharacter1id);
						break;
					case 2: 
						char1.setImageResource(hitcharacter2id);
						break;
					case 3: 
						char1.setImageResource(hitcharacter3id);
						break;
					case 4: 
						char1.setImageResource(hitcharacter4id);
						break;
					case 5: 
						char1.setImageResource(hitcharacter5id);
						break;
					case 6: 
						char1.setImageResource(hitcharacter6id);
						break;
				}
				break;
			case 2:
				switch(chim2charid)
				{
					case 1: 
						char2.setImageResource(hitcharacter1id);
						break;
					case 2: 
						char2.setImageResource(hitcharacter2id);
						break;
					case 3: 
						char2.setImageResource(hitcharacter3id);
						break;
					case 4: 
						char2.setImageResource(hitcharacter4id);
						break;
					case 5: 
						char2.setImageResource(hitcharacter5id);
						break;
					case 6: 
						char2.setImageResource(hitcharacter6id);
						break;
				}
				break;
			case 3:
				switch(chim3charid)
				{
					case 1: 
						char3.setImageResource(hitcharacter1id);
						break;
					case 2: 
						char3.setImageResource(hitcharacter2id);
						break;
					case 3: 
						char3.setImageResource(hitcharacter3id);
						break;
					case 4: 
						char3.setImageResource(hitcharacter4id);
						break;
					case 5: 
						char3.setImageResource(hitcharacter5id);
						break;
					case 6: 
						char3.setImageResource(hitcharacter6id);
						break;
				}
				break;
			case 4:
				switch(chim4charid)
				{
					case 1: 
						char4.setImageResource(hitcharacter1id);
						break;
					case 2: 
						char4.setImageResource(hitcharacter2id);
						break;
					case 3: 
						char4.setImageResource(hitcharacter3id);
						break;
					case 4: 
						char4.setImageResource(hitcharacter4id);
						break;
					case 5: 
						char4.setImageResource(hitcharacter5id);
						break;
					case 6: 
						char4.setImageResource(hitcharacter6id);
						break;
				}
				break;
				
		}
	}
	
	/**
	 * Adds the tapped character's value to the score and shows it above the same chimney, then
	 * refreshes the on-screen score; chimney and character numbers outside 1 to 6 add nothing.
	 */
	private void UpdatePoints(int chimney)
	{
		switch (chimney)
		{
			case 1:
				switch(chim1charid)
				{
					case 1: 
						AddPoints(character1points);
						SetPointsText(1, character1points);
						break;
					case 2: 
						AddPoints(character2points);
						SetPointsText(1, character2points);
						break;
					case 3: 
						AddPoints(character3points);
						SetPointsText(1, character3points);
						break;
					case 4: 
						AddPoints(character4points);
						SetPointsText(1, character4points);
						break;
					case 5: 
						AddPoints(character5points);
						SetPointsText(1, character5points);
						break;
					case 6: 
						AddPoints(character6points);
						SetPointsText(1, character6points);
						break;
				}
				break;
			case 2:
				switch(chim2charid)
				{
					case 1: 
						AddPoints(character1points);
						SetPointsText(2, character1points);
						break;
					case 2: 
						AddPoints(character2points);
						SetPointsText(2, character2points);
						break;
					case 3: 
						AddPoints(character3points);
						SetPointsText(2, character3points);
						break;
					case 4: 
						AddPoints(character4points);
						SetPointsText(2, character4points);
						break;
					case 5: 
						AddPoints(character5points);
						SetPointsText(2, character5points);
						break;
					case 6: 
						AddPoints(character6points);
						SetPointsText(2, character6points);
						break;
				}
				break;
			case 3:
				switch(chim3charid)
				{
					case 1: 
						AddPoints(character1points);
						SetPointsText(3, character1points);
						break;
					case 2: 
						AddPoints(character2points);
						SetPointsText(3, character2points);
						break;
					case 3: 
						AddPoints(character3points);
						SetPointsText(3, character3points);
						break;
					case 4: 
						AddPoints(character4points);
						SetPointsText(3, character4points);
						break;
					case 5: 
						AddPoints(character5points);
						SetPointsText(3, character5points);
						break;
					case 6: 
						AddPoints(character6points);
						SetPointsText(3, character6points);
						break;
				}
				break;
			case 4:
				switch(chim4charid)
				{
					case 1: 
						AddPoints(character1points);
						SetPointsText(4, character1points);
						break;
					case 2: 
						AddPoints(character2points);
						SetPointsText(4, character2points);
						break;
					case 3: 
						AddPoints(character3points);
						SetPointsText(4, character3points);
						break;
					case 4: 
						AddPoints(character4points);
						SetPointsText(4, character4points);
						break;
					case 5: 
						AddPoints(character5points);
						SetPointsText(4, character5points);
						break;
					case 6: 
						AddPoints(character6points);
						SetPointsText(4, character6points);
						break;
				}
				break;
		}

		((TextView) findViewById(R.id.updatable_score)).setText(String.valueOf(points));
	}
	
	/**
	 * Picks a random chimney, different from the last one, and starts its character. It is called
	 * when a character finishes unhit, after a hit, and on resume, which makes a self-sustaining
	 * chain while isPaused is false.
	 */
	private void ShowNextCharacter()
	{
		// Don't do anything if the game is paused (reset, settings button clicked)
		if (isPaused == false)
		{
			// Gives 1 to 4; only an exact 0.0 from Math.random would give 0, which matches no
			// case.
			chimneyNum = (int) Math.ceil(Math.random() * 4);
			
			// The random offset is applied before the repeat check, so a redraw may leave a new
			// offset on a chimney that was not shown.
			if (randomizeCharOffset)
				AdjustAnimationOffset(chimneyNum);
			
			// A repeat of the last chimney simply draws again; each draw has a 3 in 4 chance of
			// choosing a different chimney, so the recursion soon ends.
			if (chimneyNum == lastCharShown)
			{
				// get another number
				ShowNextCharacter();
			}
			else
			{
				// Set last char to the new char
				lastCharShown = chimneyNum;
				
				// display the character in the chimney
				switch (chimneyNum)
				{
					case 1:
						ShowChar1();
						break;
					case 2:
						ShowChar2();
						break;
					case 3:
						ShowChar3();
						break;
					case 4:
						ShowChar4();
						break;
				}
			}
		}
	}
	
	/**
	 * Chooses a character number by weighted chance and shows its image in the given chimney,
	 * recording the number in chimNcharid for scoring.
	 */
	private void SetCharacter(int chimneyNum)
	{
		// show a random character based on what percentage chances they have of being picked.
		// get a random percentage
		// if it is within the current range of the char, then select it
		tempPercent = (int) Math.ceil(Math.random() * 100);
		
		// The six percentages are laid end to end over 1 to 100; with weights 40, 30, 20, 10, 0,
		// 0, a draw of 55 falls in 41 to 70 and gives character 2, and a draw of 95 gives
		// character 4.
		if (tempPercent <= character1PercentShown)
		{
			characterNum = 1;
		}
		
		if (tempPercent > character1PercentShown && tempPercent <= (character1PercentShown + character2PercentShown))
		{
			characterNum = 2;
		}
		
		if (tempPercent > (character1PercentShown + character2PercentShown) && tempPercent <= (character1PercentShown + character2PercentShown + character3PercentShown))
		{
			characterNum = 3;
		}
		
		if (tempPercent > (character1PercentShown + character2PercentShown + character3PercentShown) && tempPercent <= (character1PercentShown + character2PercentShown + character3PercentShown + character4PercentShown))
		{
			characterNum = 4;
		}
		
		if (tempPercent > (character1PercentShown + character2PercentShown + character3PercentShown + character4PercentShown) && tempPercent <= (character1PercentShown + character2PercentShown + character3PercentShown + character4PercentShown + character5PercentShown))
		{
			characterNum = 5;
		}
		
		if (tempPercent > (character1PercentShown + character2PercentShown + character3PercentShown + character4PercentShown + character5PercentShown) && tempPercent <= (character1PercentShown + character2PercentShown + character3PercentShown + character4PercentShown + character5PercentShown + character6PercentShown))
		{
			characterNum = 6;
		}
		
		// When the weights add up to less than the draw, no range matches and characterNum keeps
		// its value from the previous call.
		switch (chimneyNum)
		{
			case 1:
				chim1charid = characterNum;
				switch(characterNum)
				{
					case 1: 
						char1.setImageResource(character1id);
						break;
					case 2: 
						char1.setImageResource(character2id);
						break;
					case 3: 
						char1.setImageResource(character3id);
						break;
					case 4: 
						char1.setImageResource(character4id);
						break;
					case 5: 
						char1.setImageResource(character5id);
						break;
					case 6: 
						char1.setImageResource(character6id);
						break;
				}
				break;
			case 2:
				chim2charid = characterNum;
				switch(characterNum)
				{
					case 1: 
						char2.setImageResource(character1id);
						break;
					case 2: 
						char2.setImageResource(character2id);
						break;
					case 3: 
						char2.setImageResource(character3id);
						break;
					case 4: 
						char2.setImageResource(character4id);
						break;
					case 5: 
						char2.setImageResource(character5id);
						break;
					case 6: 
						char2.setImageResource(character6id);
						break;
				}
				break;
			case 3:
				chim3charid = characterNum;
				switch(characterNum)
				{
					case 1: 
						char3.setImageResource(character1id);
						break;
					case 2: 
						char3.setImageResource(character2id);
						break;
					case 3: 
						char3.setImageResource(character3id);
						break;
					case 4: 
						char3.setImageResource(character4id);
						break;
					case 5: 
						char3.setImageResource(character5id);
						break;
					case 6: 
						char3.setImageResource(character6id);
						break;
				}
				break;
			case 4:
				chim4charid = characterNum;
				switch(characterNum)
				{
					case 1: 
						char4.setImageResource(character1id);
						break;
					case 2: 
						char4.setImageResource(character2id);
						break;
					case 3: 
						char4.setImageResource(character3id);
						break;
					case 4: 
						char4.setImageResource(character4id);
						break;
					case 5: 
						char4.setImageResource(character5id);
						break;
					case 6: 
						char4.setImageResource(character6id);
						break;
				}
				break;
		}
	}
	
	/**
	 * The character is chosen before the animation starts so the right image rises; the tappable
	 * flag is set at once, including during any start offset.
	 */
	private void ShowChar1()
	{
		SetCharacter(1);
		char1.startAnimation(showCharacter1Anim);
		char1Showing = true;
	}

	private void ShowChar2()
	{
		SetCharacter(2);
		char2.startAnimation(showCharacter2Anim);
		char2Showing = true;
	}

	private void ShowChar3()
	{
		SetCharacter(3);
		char3.startAnimation(showCharacter3Anim);
		char3Showing = true;
	}

	private void ShowChar4()
	{
		SetCharacter(4);
		char4.startAnimation(showCharacter4Anim);
		char4Showing = true;
	}
	
	/**
	 * The flag is cleared immediately, so a second tap during the 300 ms drop scores nothing.
	 */
	private void HideChar1()
	{
		char1.startAnimation(hideCharacter1Anim);
		char1Showing = false;
	}

	private void HideChar2()
	{
		char2.startAnimation(hideCharacter2Anim);
		char2Showing = false;
	}

	private void HideChar3()
	{
		char3.startAnimation(hideCharacter3Anim);
		char3Showing = false;
	}

	private void HideChar4()
	{
		char4.startAnimation(hideCharacter4Anim);
		char4Showing = false;
	}

	/* 
	 * Handles click events from chimneys/presents
	 */
	public void onClick(View v)
	{
		// The four invisible views score the character in their chimney only while it is raised,
		// and the four chimney images count a present only while one is showing; taps at other
		// times are ignored.
		int viewId = v.getId();
		// Check if theres a character in the chimney selected
		if (viewId == R.id.invis1)
		{
			// if a character has been clicked on, hide it, then play its sound and apply its points
			if (char1Showing)
			{
				HideChar1();
				CharacterHit(1);
			}
		}
		else if (viewId == R.id.invis2)
		{
			if (char2Showing)
			{
				HideChar2();
				CharacterHit(2);
			}
		}
		else if (viewId == R.id.invis3)
		{	
			if (char3Showing)
			{
				HideChar3();
				CharacterHit(3);
			}
		}
		else if (viewId == R.id.invis4)
		{
			if (char4Showing)
			{
				HideChar4();
				CharacterHit(4);
			}
		}	
		else if (viewId == R.id.chimney1)
		{
			// PresentHit also checks that this is the chimney holding the present.
			if (presentShowing)
				PresentHit(1);
		}
		else if (viewId == R.id.chimney2)
		{
			if (presentShowing)
				PresentHit(2);
		}
		else if (viewId == R.id.chimney3)
		{
			if (presentShowing)
				PresentHit(3);
		}
		else if (viewId == R.id.chimney4)
		{
			if (presentShowing)
				PresentHit(4);
		}
	}
		
	/*
	 * Timers
	 */
	private Runnable updateTime = new Runnable() {

		// One tick: decrease levelTime, show it, then either handle this second's events and post
		// the next tick, or end the level. Starting from levelTime 60, the first tick shows 59;
		// schedule entries are matched against the new value.
		public void run() 
		{
			// The countdown is the clock for every schedule; all schedule lists store these
			// remaining-second values.
			levelTime--;
			((TextView) findViewById(R.id.updatable_time)).setText(String.valueOf(levelTime));
				
			// if level hasnt ended, reset timer
			if (levelTime > 0)
			{
				// if time is below 10, then play tick sound before each second
				if (levelTime <= 10)
					PlayTickSound();
				
				// check schedule array to see if theres a snow flake set to drop at this second
				if (snowflakeDisplayTimes.contains(levelTime))
					ShowSnowflake();

				// Show a second snow flake to allow more snowflakes to drop at the same time.
				if (snowflake2DisplayTimes.contains(levelTime))
					ShowSnowflake2();
				
				// check schedule array to see if theres a sleigh set to drop at this second
				if (sleighDisplayTimes.contains(levelTime))
					ShowSleigh();
				
				// check schedule array to see if theres a present set to drop at this second
				if (presentDisplayTimes.contains(levelTime))
				{
					// set the last time a present was added
					timeLastPresentAdded = levelTime;
					// A present appears on a random chimney with one of two images, and any
					// earlier present's chimney is left unchanged; its time is recorded in
					// timeLastPresentAdded for the expiry check.
					presentShowing = true;
					// play a sound to notify the user a present has dropped
					SoundManager.getInstance().playSound(1, soundVolume);
					// decide which chimney will show the present
					chimneyDisplayingPresent = (int) Math.ceil(Math.random()*4);
					// decide which present to display
					presentImageShown = (int) Math.ceil(Math.random()*2);
					// display the present
					switch (chimneyDisplayingPresent)
					{
						// Chimney and image are picked independently, for example chimney 3 with
						// image 2.
						case 1:
							switch (presentImageShown)
							{
								case 1:
									chimney1.setImageResource(present1ResId);
									break;
								case 2:
									chimney1.setImageResource(present2ResId);
									break;
							}
							break;
						case 2:
							switch (presentImageShown)
							{
								case 1:
									chimney2.setImageResource(present1ResId);
									break;
								case 2:
									chimney2.setImageResource(present2ResId);
									break;
							}

							break;
						case 3:
							switch (presentImageShown)
							{
								case 1:
									chimney3.setImageResource(present1ResId);
									break;
								case 2:
									chimney3.setImageResource(present2ResId);
									break;
							}

							break;
						case 4:
							switch (presentImageShown)
							{
								case 1:
									chimney4.setImageResource(present1ResId);
									break;
								case 2:
									chimney4.setImageResource(present2ResId);
									break;
							}

							break;
					} // end switch chimney value
				} // end if present is set to show
				
				// check if the present that was showing has not been clicked within the alloted time
				if ((timeLastPresentAdded - levelTime > presentDisplayDuration) && timeLastPresentAdded > 0)
				{
					// Present was missed
					presentShowing = false;

					// reset the chimney image to no presents
					switch (chimneyDisplayingPresent)
					{
						// Reached once timeLastPresentAdded - levelTime exceeds
						// presentDisplayDuration; a present added at 40 with duration 3 stays
						// through 37 and is cleared here at 36. The check keeps running after
						// that, but only resets an image that is already plain.
						case 1:
							chimney1.setImageResource(chimneyResId);
							break;
						case 2:
							chimney2.setImageResource(chimneyResId);
							break;
						case 3:
							chimney3.setImageResource(chimneyResId);
							break;
						case 4:
							chimney4.setImageResource(chimneyResId);
							break;
					}
				}
				
				// start counting another second
				handler.postDelayed(updateTime, 1000L);
			}
			else
			{
				// No new tick is posted on this path, so the countdown stops at 0 and GameOver
				// runs once.
				GameOver();
			}
		}
	};
}
