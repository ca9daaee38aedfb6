/*
 * Checks the level select screen as a player reaches it: status preferences are set, the menu's
 * Play is tapped, one second runs and the LevelSelect intent is followed. The tests cover starting
 * an open level, the image each status selects, and a tap on a locked level.
 */
package com.welvivel.commonbopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
	private static final int[] BUTTONS = {R.id.levelselect_level1, R.id.levelselect_level2, R.id.levelselect_level3,
			R.id.levelselect_level4, R.id.levelselect_level5, R.id.levelselect_level6};

	@Before
	public void setUp() {
		GameHost.begin();
	}

	/** Opens level select the way the game does: Play on the main menu once level 2 is open. */
	private LevelSelect open() throws Exception {
		MainMenu menu = (MainMenu) GameHost.launch();
		menu.playButton.performClick();
		GameHost.run(1000);
		return (LevelSelect) GameHost.follow(menu);
	}

	private ImageView button(LevelSelect select, int level) {
		return select.findViewById(BUTTONS[level - 1]);
	}

	@Test
	public void tappingAnOpenLevelPlaysIt() throws Exception {
		GameHost.setPref("level2status", 1);
		// The tap sound is expected to play at this stored volume of 0.5.
		PreferenceManager.getDefaultSharedPreferences(GameHost.context()).edit().putFloat("soundvolume", 0.5f).commit();
		LevelSelect select = open();
		button(select, 2).performClick();
		assertTrue(select.mPlayer.isPlaying());
		assertEquals(0.5f, shadowOf(select.mPlayer).getLeftVolume(), 0.001f);
		// One second after the tap, GamePlay starts with a level extra of 2 and level select
		// finishes.
		GameHost.run(1000);
		Intent play = shadowOf(select).getNextStartedActivity();
		assertEquals(com.pelvera.santabopper.GamePlay.class.getName(), play.getComponent().getClassName());
		assertEquals(2, play.getIntExtra("level", 0));
		assertTrue(select.isFinishing());
	}

	@Test
	public void eachStatusShowsItsImageAndOnlyTheFrontierPulses() throws Exception {
		// Statuses 3, 2 and 1 and an unset level 4 map to the hard, med, easy and locked images.
		// Only level 3, the highest open level at status 1, pulses.
		GameHost.setPref("level1status", 3);
		GameHost.setPref("level2status", 2);
		GameHost.setPref("level3status", 1);
		LevelSelect select = open();
		int[] expected = {R.drawable.level1_hard, R.drawable.level2_med, R.drawable.level3_easy, R.drawable.level_locked};
		for (int level = 1; level <= 4; level++) {
			assertEquals(expected[level - 1], shadowOf(button(select, level).getDrawable()).getCreatedFromResId());
		}
		assertNull(button(select, 2).getAnimation());
		assertNotNull(button(select, 3).getAnimation());
	}

	@Test
	public void tappingALockedLevelDoesNothing() throws Exception {
		GameHost.setPref("level2status", 1);
		LevelSelect select = open();
		button(select, 3).performClick();
		GameHost.run(1000);
		// A locked tap creates no player, starts nothing and leaves the screen open.
		assertNull(select.mPlayer);
		assertNull(shadowOf(select).getNextStartedActivity());
		assertFalse(select.isFinishing());
	}
}
