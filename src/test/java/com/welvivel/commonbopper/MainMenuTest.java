/*
 * Checks the main menu that the manifest launches: its buttons and music, where Play leads new and
 * returning players, and settings changes reaching the music. It also checks the info dialog and
 * Back leading to the ad screen. Each test starts from an empty back stack and moves between
 * screens by following started intents through GameHost.
 */
package com.welvivel.commonbopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Before
	public void setUp() {
		GameHost.begin();
	}

	@Test
	public void launcherOpensMainMenuWithItsMusic() throws Exception {
		// The cast and the class check together expect the launcher to be the game's own MainMenu,
		// usable as the common MainMenu.
		MainMenu menu = (MainMenu) GameHost.launch();
		assertEquals(com.pelvera.santabopper.MainMenu.class, menu.getClass());
		assertNotNull(menu.findViewById(R.id.mainmenu_button_play));
		assertNotNull(menu.findViewById(R.id.mainmenu_button_settings));
		assertNotNull(menu.findViewById(R.id.mainmenu_button_info));
		// The menu music is expected to loop at volume 0.8.
		assertTrue(menu.mPlayer.isPlaying());
		assertTrue(menu.mPlayer.isLooping());
		assertEquals(0.8f, shadowOf(menu.mPlayer).getLeftVolume(), 0.001f);
		// After 1.5 seconds the HD view is visible and the sleigh carries a frame animation.
		GameHost.run(1500);
		assertEquals(android.view.View.VISIBLE, menu.findViewById(com.pelvera.santabopper.R.id.mainmenu_hd).getVisibility());
		assertTrue(menu.findViewById(R.id.sleigh).getBackground() instanceof android.graphics.drawable.AnimationDrawable);
	}

	@Test
	public void playSendsANewPlayerIntoLevelOne() throws Exception {
		MainMenu menu = (MainMenu) GameHost.launch();
		menu.playButton.performClick();
		// The kazoo plays at once; the GamePlay intent, with level 1, only appears after a second.
		assertTrue(GameHost.sounds().wasResourcePlayed(R.raw.kazoo));
		GameHost.run(1000);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(com.pelvera.santabopper.GamePlay.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("level", 0));
	}

	@Test
	public void playWithLevelTwoOpenGoesToLevelSelect() throws Exception {
		GameHost.setPref("level2status", 1);
		MainMenu menu = (MainMenu) GameHost.launch();
		menu.playButton.performClick();
		GameHost.run(1000);
		assertEquals(com.pelvera.santabopper.LevelSelect.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsChangesReachTheMenuMusic() throws Exception {
		MainMenu menu = (MainMenu) GameHost.launch();
		menu.settingsButton.performClick();
		Settings settings = (Settings) GameHost.follow(menu);
		// One step right raises the music volume from 0.8 to 0.85, and back on the menu the
		// running music is expected to use it.
		settings.findViewById(R.id.musicvolume_right).performClick();
		settings.findViewById(R.id.settings_exit).performClick();
		assertTrue(settings.isFinishing());
		GameHost.back();
		assertTrue(menu.mPlayer.isPlaying());
		assertEquals(0.85f, shadowOf(menu.mPlayer).getLeftVolume(), 0.001f);
	}

	@Test
	public void infoShowsGeneralInformationUntilBack() throws Exception {
		MainMenu menu = (MainMenu) GameHost.launch();
		menu.infoButton.performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		// The info dialog's text is the first child of its content view.
		android.view.ViewGroup content = info.findViewById(android.R.id.content);
		assertEquals(menu.getText(R.string.general_information),
				((android.widget.TextView) content.getChildAt(0)).getText());
		info.onBackPressed();
		assertFalse(info.isShowing());
	}

	@Test
	public void backShowsTheAdScreenAndLeaves() throws Exception {
		MainMenu menu = (MainMenu) GameHost.launch();
		// Back finishes the menu and starts the ad screen, which closes on a tap of its image.
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		android.app.Activity splash = GameHost.follow(menu);
		assertEquals(com.pelvera.santabopper.Splash.class, splash.getClass());
		splash.findViewById(com.pelvera.santabopper.R.id.iv1).performClick();
		assertTrue(splash.isFinishing());
	}
}
