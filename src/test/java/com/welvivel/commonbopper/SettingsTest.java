/*
 * Opens Settings from the main menu's settings button before each test, then taps its arrows and
 * buttons, checking the shown text, the all-sounds image and the values stored in default shared
 * preferences. The defaults are Medium difficulty, 80% music and 100% sound.
 */
package com.welvivel.commonbopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Settings settings;
	private SharedPreferences prefs;

	@Before
	public void openFromMainMenu() throws Exception {
		GameHost.begin();
		MainMenu menu = (MainMenu) GameHost.launch();
		menu.settingsButton.performClick();
		settings = (Settings) GameHost.follow(menu);
		prefs = PreferenceManager.getDefaultSharedPreferences(settings);
	}

	private void tap(int id, int times) {
		for (int i = 0; i < times; i++) {
			settings.findViewById(id).performClick();
		}
	}

	private int allSoundsImage() {
		// The shadow reports which drawable resource the image was made from, which tells the on
		// and off images apart.
		return shadowOf(((ImageView) settings.findViewById(R.id.settings_allsounds)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsDefaultsAndExits() {
		assertEquals("Medium", settings.difficultyValueText.getText().toString());
		assertEquals("80%", settings.musicValueText.getText().toString());
		assertEquals("100%", settings.soundValueText.getText().toString());
		assertEquals(R.drawable.button_allsoundson, allSoundsImage());
		tap(R.id.settings_exit, 1);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void difficultyStopsAtEasyAndHard() {
		// Three taps left from Medium stop at Easy, stored as 1; four taps right stop at Hard,
		// stored as 3, so extra taps never pass either end.
		tap(R.id.difficulty_left, 3);
		assertEquals("Easy", settings.difficultyValueText.getText().toString());
		assertEquals(1, prefs.getInt("difficulty", 0));
		tap(R.id.difficulty_right, 4);
		assertEquals("Hard", settings.difficultyValueText.getText().toString());
		assertEquals(3, prefs.getInt("difficulty", 0));
	}

	@Test
	public void volumesStepByFiveWithinBoundsAndPreviewTheBoing() {
		// Five steps of 5 from 80% would reach 105%, but the value stops at 100%, stored as 1.0.
		tap(R.id.musicvolume_right, 5);
		assertEquals("100%", settings.musicValueText.getText().toString());
		assertEquals(1f, prefs.getFloat("musicvolume", 0), 0.001f);
		// Three steps down from 100% give 85%, stored as 0.85, and the sound preview plays at that
		// left volume.
		tap(R.id.soundvolume_left, 3);
		assertEquals("85%", settings.soundValueText.getText().toString());
		assertEquals(0.85f, prefs.getFloat("soundvolume", 0), 0.001f);
		assertTrue(settings.mPlayer.isPlaying());
		assertEquals(0.85f, shadowOf(settings.mPlayer).getLeftVolume(), 0.001f);
		// Eighteen more steps would reach -5%, but the value stops at 0%.
		tap(R.id.soundvolume_left, 18);
		assertEquals("0%", settings.soundValueText.getText().toString());
	}

	@Test
	public void allSoundsMutesBothThenRestoresHalf() {
		// The first tap mutes both volumes; the second restores both to 50%, not to their earlier
		// 80% and 100%.
		tap(R.id.settings_allsounds, 1);
		assertEquals("0%", settings.musicValueText.getText().toString());
		assertEquals("0%", settings.soundValueText.getText().toString());
		assertEquals(R.drawable.button_allsoundsoff, allSoundsImage());
		assertEquals(0f, prefs.getFloat("musicvolume", 1), 0.001f);
		tap(R.id.settings_allsounds, 1);
		assertEquals("50%", settings.musicValueText.getText().toString());
		assertEquals(0.5f, prefs.getFloat("soundvolume", 0), 0.001f);
		assertEquals(R.drawable.button_allsoundson, allSoundsImage());
	}
}
