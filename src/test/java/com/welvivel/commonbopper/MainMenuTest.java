package com.welvivel.commonbopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Before
	public void knowTheMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void launcherOpensMainMenuWithItsMusic() throws Exception {
		Activity app = null;
		android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainMenu menu = (MainMenu) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertNotNull(menu.findViewById(R.id.mainmenu_button_play));
		ShadowMediaPlayer player = Shadow.extract(menu.mPlayer);
		assertTrue(menu.mPlayer.isPlaying());
		assertEquals(0.8f, player.getLeftVolume(), 0.001f);
	}
}
