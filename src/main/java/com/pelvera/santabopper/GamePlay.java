package com.pelvera.santabopper;

import android.content.Intent;
import android.widget.ImageView;

import com.welvivel.commonbopper.SoundManager;

/**
 * Game-specific subclass of the common GamePlay that supplies the splash and level select targets,
 * the intro points images and the settings for each level and difficulty.
 */
public class GamePlay extends com.welvivel.commonbopper.GamePlay {

	@Override
	public void ShowSplashScreen() {
		// This activity is not finished here, so it stays on the back stack behind the splash.
		Intent i = new Intent(this, Splash.class);
		startActivity(i);
	}

	/**
	 * Maps a character drawable to its points image for the level intro. Any id not listed,
	 * including invis from an unused slot, yields invis, so a new character drawable needs an
	 * entry here or its intro image is blank.
	 */
	@Override
	public int GetLevelIntroCharacterResource(int charid) {
		//map a gameplay character resource to its points image for the level intro
		
		return ((charid == R.drawable.good_santa) ? R.drawable.points_1 :
			(charid == R.drawable.evil_grinch) ? R.drawable.points_5 :
				(charid == R.drawable.evil_scrooge) ? R.drawable.points_8 :
					(charid == R.drawable.evil_tree) ? R.drawable.points_6 :
						(charid == R.drawable.good_penguin) ? R.drawable.points_3 :
							(charid == R.drawable.good_elf) ? R.drawable.points_2 :
								(charid == R.drawable.evil_snowman) ? R.drawable.points_7 :
									(charid == R.drawable.good_reindeer) ? R.drawable.points_4 : R.drawable.invis);
		
	}

	@Override
	public void OpenLevelSelect() {
		Intent intent = new Intent(getApplicationContext(),LevelSelect.class);
		startActivity(intent);
		// Finishing drops the current level from the back stack, so Back from level select does
		// not return to it.
		finish();
	}

	/**
	 * The difficulty switch runs first so a level case can override one of its values, as level 7
	 * does with charOffset. A difficultyLevel outside 1 to 3 sets none of those fields, and a
	 * Level outside 1 to 12 leaves every character invis and the background and music unchanged.
	 * Each case looks up the scene view, so the layout must already be set or the cast call throws
	 * a NullPointerException. Music cycles every four levels: level n plays music((n - 1) % 4 +
	 * 1), so level 9 plays music1.
	 */
	@Override
	public void LevelConfiguration() {
		//this is where you will customize your game configuration based on level and difficulty.
		//set the character images to invis if they are not used during the course of the level.
		
		// ************** GAMEPLAY BASED ON DIFFICULTY LEVEL ****************
		switch (difficultyLevel){
		
			// Easy gives a points multiplier of 3 and a charOffset of 800, against 2 and 100 for
			// default and hard.
			case 1:
				//easy settings
				sleighPointsMultiplier  = 3;
				sleighSpeed = 10000;
				presentDisplayDuration = 3;
				charOffset = 800;
				charUpSpeed = 400;
				break;
					
			case 2:
				//default settings
				sleighPointsMultiplier  = 2;
				sleighSpeed = 10000;
				presentDisplayDuration = 2;
				charOffset = 100;
				charUpSpeed = 400;
				break;
				
			// Hard differs from default only in sleighSpeed 8000, presentDisplayDuration 1 and
			// charUpSpeed 340.
			case 3:
				//hard settings
				sleighSpeed = 8000;
				sleighPointsMultiplier  = 2;
				presentDisplayDuration = 1;
				charOffset = 100;
				charUpSpeed = 340;
				break;
		}		
		
		//set all characters to hidden
		//evaluated on a per level basis
		character1id = R.drawable.invis;
		// Resetting all six slots keeps a level that uses fewer of them from inheriting characters
		// of a previously configured level. Hit ids and points are not reset; every case instead
		// sets all six percentages, with 0 for unused slots.
		character2id = R.drawable.invis;
		character3id = R.drawable.invis;
		character4id = R.drawable.invis;
		character5id = R.drawable.invis;
		character6id = R.drawable.invis;
		
		// Every case fills slot N the same way: characterNid with the matching hitcharacterNid, a
		// percentage, points, and a sound registered under key N * 10, so slot 3 uses key 30.
		// Drawables named good_ always carry negative points and evillaugh1 as their sound; evil_
		// ones always carry positive points.
		switch (Level){
		
		// ************** GAMEPLAY BASED ON LEVEL 1 ****************
		case 1:
			//how many sleighs will be shown?
			sleighShown = 2;
			//basic stuff
			randomizeCharOffset = false;
			// Level 1 is the only level without presents. Across all levels presentsToCollect
			// never exceeds presentsToShow.
			levelTime = 60;	
			presentsToShow = 0;
			presentsToCollect = 0;
			//point
			pointsToAchieve = 350;
			//background
			((ImageView) 
					findViewById(R.id.scene)).setImageResource(R.drawable.bg1);
			//music resource
			musicResource = R.raw.music1;
			//characters
			character1id = R.drawable.good_santa;
			character2id = R.drawable.evil_grinch;
			character3id = R.drawable.evil_scrooge;
			//hit characters
			hitcharacter1id = R.drawable.hit_santa;
			hitcharacter2id = R.drawable.hit_grinch;
			hitcharacter3id = R.drawable.hit_scrooge;
			//percentage shown of each character
			//nothing over 100
			character1PercentShown = 35; // 35%
			// The three shares add to 100: 35 + 60 + 5.
			character2PercentShown = 60; // 60%
			character3PercentShown = 5; // 5% 
			character4PercentShown = 0;
			character5PercentShown = 0;
			character6PercentShown = 0;
			//points for each character
			character1points = -10;
			character2points = 10;
			character3points = 100;
			//sounds for each character
			SoundManager.getInstance ().addSound(10, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(20, R.raw.boing);
			SoundManager.getInstance ().addSound(30, R.raw.bell);
			
			break;
			
			// ************** GAMEPLAY BASED ON LEVEL 2 ****************
		case 2:
			//how many sleighs will be shown?
			sleighShown = 2;
			//basic stuff
			randomizeCharOffset = false;
			levelTime = 60;	
			// Level 2 repeats level 1 apart from two presents with one to collect, and its own
			// background and music.
			presentsToShow = 2;
			presentsToCollect = 1;
			//points
			pointsToAchieve = 350;
			//background
			((ImageView) 
					findViewById(R.id.scene)).setImageResource(R.drawable.bg2);
			//music resource
			musicResource = R.raw.music2;
			//characters
			character1id = R.drawable.good_santa;
			character2id = R.drawable.evil_grinch;
			character3id = R.drawable.evil_scrooge;
			//hit characters
			hitcharacter1id = R.drawable.hit_santa;
			hitcharacter2id = R.drawable.hit_grinch;
			hitcharacter3id = R.drawable.hit_scrooge;
			//percentage shown of each character
			//nothing over 100
			character1PercentShown = 35; // 35%
			character2PercentShown = 60; // 60%
			character3PercentShown = 5; // 5% 
			character4PercentShown = 0;
			character5PercentShown = 0;
			character6PercentShown = 0;
			//points for each character
			character1points = -10;
			character2points = 10;
			character3points = 100;
			//sounds for each character
			SoundManager.getInstance ().addSound(10, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(20, R.raw.boing);
			SoundManager.getInstance ().addSound(30, R.raw.bell);
			break;
			
			
		// ************** GAMEPLAY BASED ON LEVEL 3 ****************
		case 3:
			// Level 3 is the only level with a single sleigh, and it swaps scrooge for the tree,
			// worth 50.
			sleighShown = 1;
			//basic stuff
			randomizeCharOffset = false;
			levelTime = 60;	
			presentsToShow = 4;
			presentsToCollect = 3;
			//point
			pointsToAchieve = 350;
			//background
			((ImageView) 
					findViewById(R.id.scene)).setImageResource(R.drawable.bg3);
			//music resource
			musicResource = R.raw.music3;
			//characters
			character1id = R.drawable.good_santa;
			character2id = R.drawable.evil_grinch;
			character3id = R.drawable.evil_tree;
			//hit characters
			hitcharacter1id = R.drawable.hit_santa;
			hitcharacter2id = R.drawable.hit_grinch;
			hitcharacter3id = R.drawable.hit_tree;
			//percentage shown of each character
			//nothing over 100
			character1PercentShown = 35; // 35%
			character2PercentShown = 60; // 60%
			character3PercentShown = 5; // 5% 
			character4PercentShown = 0;
			character5PercentShown = 0;
			character6PercentShown = 0;
			//points for each character
			character1points = -10;
			character2points = 10;
			character3points = 50;
			//sounds for each character
			SoundManager.getInstance ().addSound(10, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(20, R.raw.boing);
			SoundManager.getInstance ().addSound(30, R.raw.bell);
			break;			
			
			
		// ************** GAMEPLAY BASED ON LEVEL 4 ****************
		case 4:
			//how many sleighs will be shown?
			sleighShown = 2;
			//basic stuff
			randomizeCharOffset = false;
			// Level 4 raises the time to 90 seconds and the target to 500 points.
			levelTime = 90;	
			presentsToShow = 5;
			presentsToCollect = 4;
			//point
			pointsToAchieve = 500;
			//backbround
			((ImageView) 
					findViewById(R.id.scene)).setImageResource(R.drawable.bg4);
			//music resource
			musicResource = R.raw.music4;
			//characters
			character1id = R.drawable.good_santa;
			character2id = R.drawable.evil_grinch;
			character3id = R.drawable.good_penguin;
			character4id = R.drawable.evil_snowman;
			//hit characters
			hitcharacter1id = R.drawable.hit_santa;
			hitcharacter2id = R.drawable.hit_grinch;
			hitcharacter3id = R.drawable.hit_penguin;
			hitcharacter4id = R.drawable.hit_snowman;
			//percentage shown of each character
			//nothing over 100
			character1PercentShown = 40; // 40%
			character2PercentShown = 50; // 50%
			character3PercentShown = 5; // 5% 
			character4PercentShown = 5; // 5%
			character5PercentShown = 0;
			character6PercentShown = 0;
			//points for each character
			character1points = -10;
			character2points = 10;
			character3points = -75;
			character4points = 75;
			//sounds for each character
			SoundManager.getInstance ().addSound(10, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(20, R.raw.boing);
			// Key 30 belongs to the penguin in slot 3, so it gets evillaugh1 rather than the bell.
			SoundManager.getInstance ().addSound(30, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(40, R.raw.bell);
			break;		
		
			
		// ************** GAMEPLAY BASED ON LEVEL 5 ****************
		case 5:
			//how many sleighs will be shown?
			sleighShown = 3;
			//basic stuff
			randomizeCharOffset = false;
			levelTime = 90;	
			presentsToShow = 5;
			presentsToCollect = 4;
			//point
			pointsToAchieve = 500;
			//backbround
			((ImageView) 
					findViewById(R.id.scene)).setImageResource(R.drawable.bg5);
			//music resource
			musicResource = R.raw.music1;
			//characters
			character1id = R.drawable.good_santa;
			character2id = R.drawable.evil_grinch;
			character3id = R.drawable.evil_tree;
			character4id = R.drawable.evil_scrooge;
			character5id = R.drawable.good_elf;
			//hit characters
			hitcharacter1id = R.drawable.hit_santa;
			hitcharacter2id = R.drawable.hit_grinch;
			hitcharacter3id = R.drawable.hit_tree;
			hitcharacter4id = R.drawable.hit_scrooge;
			hitcharacter5id = R.drawable.hit_elf;
			//percentage shown of each character
			//nothing over 100
			character1PercentShown = 20; // 20%
			character2PercentShown = 50; // 50%
			character3PercentShown = 5; // 5% 
			character4PercentShown = 5; // 5%
			character5PercentShown = 20; // 20% 
			character6PercentShown = 0;
			//points for each character
			character1points = -10;
			character2points = 10;
			character3points = 50;
			character4points = 100;
			character5points = -100;
			//sounds for each character
			SoundManager.getInstance ().addSound(10, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(20, R.raw.boing);
			SoundManager.getInstance ().addSound(30, R.raw.bell);
			SoundManager.getInstance ().addSound(40, R.raw.bell);
			SoundManager.getInstance ().addSound(50, R.raw.evillaugh1);
			break;				
		
			
		// ************** GAMEPLAY BASED ON LEVEL 6 ****************
		case 6:
			//how many sleighs will be shown?
			sleighShown = 6;
			//basic stuff
			randomizeCharOffset = false;
			// Level 6 shows the most sleighs, six, and doubles the target to 1000.
			levelTime = 90;	
			presentsToShow = 5;
			presentsToCollect = 4;
			//point
			pointsToAchieve = 1000;
			//backbround
			((ImageView) 
					findViewById(R.id.scene)).setImageResource(R.drawable.bg6);
			//music resource
			musicResource = R.raw.music2;
			//characters
			character1id = R.drawable.good_santa;
			character2id = R.drawable.evil_grinch;
			character3id = R.drawable.evil_tree;
			character4id = R.drawable.evil_snowman;
			character5id = R.drawable.good_elf;
			//hit characters
			hitcharacter1id = R.drawable.hit_santa;
			hitcharacter2id = R.drawable.hit_grinch;
			hitcharacter3id = R.drawable.hit_tree;
			hitcharacter4id = R.drawable.hit_snowman;
			hitcharacter5id = R.drawable.hit_elf;
			//percentage shown of each character
			//nothing over 100
			character1PercentShown = 20; // 20%
			character2PercentShown = 50; // 50%
			character3PercentShown = 5; // 5% 
			character4PercentShown = 5; // 5%
			character5PercentShown = 20; // 20%
			character6PercentShown = 0;
			//points for each character
			character1points = -10;
			character2points = 10;
			character3points = 50;
			character4points = 75;
			character5points = -100;
			//sounds for each character
			SoundManager.getInstance ().addSound(10, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(20, R.raw.boing);
			SoundManager.getInstance ().addSound(30, R.raw.bell);
			SoundManager.getInstance ().addSound(40, R.raw.bell);
			SoundManager.getInstance ().addSound(50, R.raw.evillaugh1);
			break;				

			
		// ************** GAMEPLAY BASED ON LEVEL 7 ****************
		case 7:
			//how many sleighs will be shown?
			sleighShown = 3;
			//basic stuff
			if (difficultyLevel > 1){
				// Default and hard replace the difficulty charOffset of 100 with 0 here; easy
				// keeps 800. randomizeCharOffset ends false in both branches.
				randomizeCharOffset = false;
				charOffset = 0;
			}else {
			randomizeCharOffset = false;
			}
			
			levelTime = 90;	
			presentsToShow = 5;
			presentsToCollect = 4;
			//point
			pointsToAchieve = 500;
			//backbround
			((ImageView) 
					findViewById(R.id.scene)).setImageResource(R.drawable.bg7);
			//music resource
			musicResource = R.raw.music3;
			//characters
			character1id = R.drawable.good_santa;
			character2id = R.drawable.evil_grinch;
			character3id = R.drawable.evil_tree;
			character4id = R.drawable.good_reindeer;
			//hit characters
			hitcharacter1id = R.drawable.hit_santa;
			hitcharacter2id = R.drawable.hit_grinch;
			hitcharacter3id = R.drawable.hit_tree;
			hitcharacter4id = R.drawable.hit_reindeer;
			//percentage shown of each character
			//nothing over 100
			character1PercentShown = 15; // 15%
			character2PercentShown = 50; // 50%
			character3PercentShown = 5; // 5% 
			character4PercentShown = 20; // 20%
			character5PercentShown = 0; 
			character6PercentShown = 0;
			//points for each character
			character1points = -10;
			character2points = 10;
			character3points = 50;
			character4points = -50;
			character5points = 0;
			//sounds for each character
			SoundManager.getInstance ().addSound(10, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(20, R.raw.boing);
			SoundManager.getInstance ().addSound(30, R.raw.bell);
			SoundManager.getInstance ().addSound(40, R.raw.evillaugh1);
			break;				
			
		// ************** GAMEPLAY BASED ON LEVEL 8 ****************
		case 8:
			//how many sleighs will be shown?
			sleighShown = 5;
			//basic stuff
			randomizeCharOffset = false;
			// Level 8 drops back to 60 seconds; the snowman takes slot 2 with 75 points.
			levelTime = 60;	
			presentsToShow = 5;
			presentsToCollect = 4;
			//point
			pointsToAchieve = 500;
			//backbround
			((ImageView) 
					findViewById(R.id.scene)).setImageResource(R.drawable.bg8);
			//music resource
			musicResource = R.raw.music4;
			//characters
			character1id = R.drawable.good_santa;
			character2id = R.drawable.evil_snowman;
			character3id = R.drawable.good_penguin;
			//hit characters
			hitcharacter1id = R.drawable.hit_santa;
			hitcharacter2id = R.drawable.hit_snowman;
			hitcharacter3id = R.drawable.hit_penguin;
			//percentage shown of each character
			//nothing over 100
			character1PercentShown = 15; // 15%
			character2PercentShown = 50; // 50%
			character3PercentShown = 5; // 5% 
			character4PercentShown = 0; 
			character5PercentShown = 0; 
			character6PercentShown = 0;
			//points for each character
			character1points = -10;
			character2points = 75;
			character3points = -75;
			//sounds for each character
			SoundManager.getInstance ().addSound(10, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(20, R.raw.boing);
			SoundManager.getInstance ().addSound(30, R.raw.evillaugh1);
			break;				
			
			
			
		// ************** GAMEPLAY BASED ON LEVEL 9 ****************
		case 9:
			//how many sleighs will be shown?
			sleighShown = 5;
			//basic stuff
			randomizeCharOffset = false;
			// Level 9 is the longest, 300 seconds for 2500 points, and the only level that fills
			// all six slots.
			levelTime = 300;	
			presentsToShow = 6;
			presentsToCollect = 4;
			//point
			pointsToAchieve = 2500;
			//backbround
			((ImageView) 
					findViewById(R.id.scene)).setImageResource(R.drawable.bg9);
			//music resource
			musicResource = R.raw.music1;
			//characters
			character1id = R.drawable.good_santa;
			character2id = R.drawable.evil_snowman;
			character3id = R.drawable.evil_tree;
			character4id = R.drawable.evil_grinch;
			character5id = R.drawable.good_elf;
			character6id = R.drawable.good_reindeer;
			//hit characters
			hitcharacter1id = R.drawable.hit_santa;
			hitcharacter2id = R.drawable.hit_snowman;
			hitcharacter3id = R.drawable.hit_tree;
			hitcharacter4id = R.drawable.hit_grinch;
			hitcharacter5id = R.drawable.hit_elf;
			hitcharacter6id = R.drawable.hit_reindeer;
			//percentage shown of each character
			//nothing over 100
			character1PercentShown = 10; // 10%
			// All six shares add to 100: 10 + 30 + 20 + 10 + 10 + 20.
			character2PercentShown = 30; // 30%
			character3PercentShown = 20; // 20% 
			character4PercentShown = 10; // 10% 
			character5PercentShown = 10; // 10% 
			character6PercentShown = 20; // 20% 
			//points for each character
			character1points = -10;
			character2points = 75;
			character3points = 50;
			character4points = 10;
			character5points = -100;
			character6points = -50;
			//sounds for each character
			SoundManager.getInstance ().addSound(10, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(20, R.raw.boing);
			SoundManager.getInstance ().addSound(30, R.raw.bell);
			SoundManager.getInstance ().addSound(40, R.raw.bell);
			SoundManager.getInstance ().addSound(50, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(60, R.raw.evillaugh1);
			break;				
			
			
		// ************** GAMEPLAY BASED ON LEVEL 10 ****************
		case 10:
			//how many sleighs will be shown?
			sleighShown = 4;
			//basic stuff
			randomizeCharOffset = false;
			levelTime = 180;	
			presentsToShow = 5;
			presentsToCollect = 4;
			//point
			pointsToAchieve = 1000;
			//backbround
			((ImageView) 
					findViewById(R.id.scene)).setImageResource(R.drawable.bg10);
			//music resource
			musicResource = R.raw.music2;
			//characters
			character1id = R.drawable.good_santa;
			character2id = R.drawable.evil_snowman;
			character3id = R.drawable.good_reindeer;
			character4id = R.drawable.good_elf;
			character5id = R.drawable.evil_scrooge;
			//hit characters
			hitcharacter1id = R.drawable.hit_santa;
			hitcharacter2id = R.drawable.hit_snowman;
			hitcharacter3id = R.drawable.hit_reindeer;
			hitcharacter4id = R.drawable.hit_elf;
			hitcharacter5id = R.drawable.hit_scrooge;
			//percentage shown of each character
			//nothing over 100
			character1PercentShown = 50; // 50%
			character2PercentShown = 15; // 15%
			character3PercentShown = 10; // 10% 
			character4PercentShown = 10; // 10% 
			character5PercentShown = 15; // 15% 
			character6PercentShown = 0; // 0% 
			//points for each character
			character1points = -10;
			character2points = 75;
			character3points = -50;
			character4points = -100;
			character5points = 100;
			character6points = 0;
			//sounds for each character
			SoundManager.getInstance ().addSound(10, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(20, R.raw.boing);
			SoundManager.getInstance ().addSound(30, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(40, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(50, R.raw.bell);
			break;					
			
		// ************** GAMEPLAY BASED ON LEVEL 11 ****************
		case 11:
			//how many sleighs will be shown?
			sleighShown = 2;
			//basic stuff
			randomizeCharOffset = false;
			levelTime = 180;	
			presentsToShow = 3;
			// Here presentsToCollect equals presentsToShow at 3.
			presentsToCollect = 3;
			//point
			pointsToAchieve = 1000;
			//backbround
			((ImageView) 
					findViewById(R.id.scene)).setImageResource(R.drawable.bg11);
			//music resource
			musicResource = R.raw.music3;
			//characters
			character1id = R.drawable.good_santa;
			character2id = R.drawable.evil_grinch;
			character3id = R.drawable.good_penguin;
			//hit characters
			hitcharacter1id = R.drawable.hit_santa;
			hitcharacter2id = R.drawable.hit_grinch;
			hitcharacter3id = R.drawable.hit_penguin;
			//percentage shown of each character
			//nothing over 100
			character1PercentShown = 35; // 35%
			character2PercentShown = 60; // 60%
			character3PercentShown = 5; // 5% 
			character4PercentShown = 0; 
			character5PercentShown = 0; 
			character6PercentShown = 0; 
			//points for each character
			character1points = -10;
			character2points = 10;
			character3points = -75;
			//sounds for each character
			SoundManager.getInstance ().addSound(10, R.raw.evillaugh1);
			// Slot 2 uses the bell here where every other level uses boing.
			SoundManager.getInstance ().addSound(20, R.raw.bell);
			SoundManager.getInstance ().addSound(30, R.raw.evillaugh1);
			break;					
			
			
		// ************** GAMEPLAY BASED ON LEVEL 12 ****************
		case 12:
			//how many sleighs will be shown?
			sleighShown = 5;
			//basic stuff
			randomizeCharOffset = false;
			// Level 12 has the highest target, 5000 points in 240 seconds.
			levelTime = 240;	
			presentsToShow = 6;
			presentsToCollect = 5;
			//point
			pointsToAchieve = 5000;
			//backbround
			((ImageView) 
					findViewById(R.id.scene)).setImageResource(R.drawable.bg12);
			//music resource
			musicResource = R.raw.music4;
			//characters
			character1id = R.drawable.good_santa;
			character2id = R.drawable.evil_scrooge;
			character3id = R.drawable.good_penguin;
			character4id = R.drawable.good_reindeer;
			//hit characters
			hitcharacter1id = R.drawable.hit_santa;
			hitcharacter2id = R.drawable.hit_scrooge;
			hitcharacter3id = R.drawable.hit_penguin;
			hitcharacter4id = R.drawable.hit_reindeer;
			//percentage shown of each character
			//nothing over 100
			character1PercentShown = 40; // 40%
			character2PercentShown = 40; // 40%
			character3PercentShown = 10; // 10% 
			character4PercentShown = 10; // 10%
			character5PercentShown = 0; 
			character6PercentShown = 0; 
			//points for each character
			character1points = -10;
			character2points = 100;
			character3points = -75;
			character4points = -50;
			//sounds for each character
			SoundManager.getInstance ().addSound(10, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(20, R.raw.boing);
			SoundManager.getInstance ().addSound(30, R.raw.evillaugh1);
			SoundManager.getInstance ().addSound(40, R.raw.evillaugh1);
			break;					

		}		
	}
}
