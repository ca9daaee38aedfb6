package com.welvivel.commonbopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Before
	public void setUp() {
		GameHost.knowTheMedia();
	}

	@Test
	public void launcherOpensMainMenuWithItsMusic() throws Exception {
		MainMenu menu = (MainMenu) GameHost.launch();
		assertEquals(com.pelvera.santabopper.MainMenu.class, menu.getClass());
		assertNotNull(menu.findViewById(R.id.mainmenu_button_play));
		assertNotNull(menu.findViewById(R.id.mainmenu_button_settings));
		assertNotNull(menu.findViewById(R.id.mainmenu_button_info));
		assertTrue(menu.mPlayer.isPlaying());
		assertTrue(menu.mPlayer.isLooping());
		assertEquals(0.8f, shadowOf(menu.mPlayer).getLeftVolume(), 0.001f);
	}

	@Test
	public void playSendsANewPlayerIntoLevelOne() throws Exception {
		MainMenu menu = (MainMenu) GameHost.launch();
		menu.playButton.performClick();
		assertTrue(GameHost.sounds().wasResourcePlayed(R.raw.kazoo));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(com.pelvera.santabopper.GamePlay.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("level", 0));
	}
}
