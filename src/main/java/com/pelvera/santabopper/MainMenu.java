/*
 * Plays the main menu's intro animations and sends the start button either straight into level 1
 * or to level selection, based on saved level progress. TitleIntroAnimation slides the title in
 * and reveals a second title image when that slide ends, while a sleigh crosses the screen with
 * its frame animation running during the flight.
 */
package com.pelvera.santabopper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class MainMenu extends com.welvivel.commonbopper.MainMenu{

	TranslateAnimation titleAnimation;
	TranslateAnimation sleighAnimation;
	Animation titleHdAnimation;
	ImageView sleigh;
	AnimationDrawable sleighAnimationDrawable;
	
	@Override
	public void ShowSplashScreen() {
		Intent i = new Intent(this, Splash.class);
		startActivity(i);
	}

	@Override
	public void TitleIntroAnimation() {
		// The title slides in from one own width to the left with a bounce over one second;
		// titleHdAnimation is loaded before it starts, so the end listener can run it.
		titleAnimation = new TranslateAnimation( Animation.RELATIVE_TO_SELF,
				-1f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF,
				0f);
		titleAnimation.setDuration(1000);
		titleAnimation.setFillAfter( true );
		titleAnimation.setInterpolator(new BounceInterpolator());
		titleHdAnimation = AnimationUtils.loadAnimation(this, R.anim.title_hd);
		titleAnimation.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				((ImageView) 
						findViewById(R.id.mainmenu_hd)).setVisibility(ImageView.VISIBLE);
				((ImageView) 
						findViewById(R.id.mainmenu_hd)).startAnimation(titleHdAnimation);
			}
		});
		
		((ImageView) 
				findViewById(R.id.mainmenu_title)).startAnimation(titleAnimation);

		sleigh = (ImageView) findViewById(R.id.sleigh);
		// The sleigh's background must be an AnimationDrawable, because onAnimationStart casts
		// getBackground() to that type.
		sleigh.setBackgroundResource(R.anim.sleigh);
		
		// The sleigh moves from one parent width left of its laid-out spot to one parent width
		// right, rising from 20% of the parent's height below that spot back up to it.
		sleighAnimation = new TranslateAnimation( Animation.RELATIVE_TO_PARENT,
				-1f, Animation.RELATIVE_TO_PARENT,
				1f, Animation.RELATIVE_TO_PARENT,
				0.2f, Animation.RELATIVE_TO_PARENT,
				0f);
		sleighAnimation.setDuration(15000);
		sleighAnimation.setFillAfter( true );
		// Twenty repeats give 21 passes of 15 seconds, about 315 seconds after the half-second
		// start offset, before the end listener runs.
		sleighAnimation.setRepeatCount(20);
		sleighAnimation.setStartOffset(500);
		sleighAnimation.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
				sleighAnimationDrawable = (AnimationDrawable) sleigh
						.getBackground();
				sleighAnimationDrawable.start();
				sleigh.setVisibility(ImageView.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// sleighAnimationDrawable is assigned in onAnimationStart, which runs before this,
				// so it is set by the time the last pass ends.
				sleighAnimationDrawable.stop();
				sleigh.setVisibility(ImageView.INVISIBLE);
			}
		});
		
		sleigh.startAnimation(sleighAnimation);
	}

	@Override
	public void StartGame() {
		
		Intent intent;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// With no saved progress, level 1 reads as 1 and level 2 as 0, so a first run goes
		// straight into level 1.
		int level1status = prefs.getInt("level1status", 1);
		int level2status = prefs.getInt("level2status", 0);

		// Any other pair, such as level2status 1 or a level1status other than 1, opens LevelSelect
		// instead.
		if (level1status == 1 && level2status == 0){
			//level2 is not yet available
			intent = new Intent(MainMenu.this, GamePlay.class);
			// Uses the same "level" extra key that LevelSelect.StartLevel sets.
			intent.putExtra("level", 1);
		}else{
			//level2 is available
			intent = new Intent(MainMenu.this, LevelSelect.class);
		}
		
		// Unlike StartLevel, no finish() follows, so the menu stays on the back stack.
		startActivity(intent);
	}  

}
