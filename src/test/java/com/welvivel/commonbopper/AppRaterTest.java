/*
 * Drives AppRater through the game's real launch path. Each test seeds the "apprater" preferences
 * with a launch count and a first-launch time, then launches the manifest's launcher through
 * GameHost. It then checks whether the rating dialog appears and what each of its buttons writes
 * back. The tests expect each launch of the menu to count as one launch.
 */
package com.welvivel.commonbopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	private static final long DAY = 24L * 60 * 60 * 1000;
	private SharedPreferences rater;
	private Activity menu;

	@Before
	public void setUp() {
		GameHost.begin();
		rater = GameHost.context().getSharedPreferences("apprater", 0);
	}

	/**
	 * Makes the next launch see this many earlier launches, the first one daysAgo days before now;
	 * that launch then adds one to the count.
	 */
	private void launchedBefore(long launches, long daysAgo) {
		rater.edit().putLong("launch_count", launches)
				.putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * DAY).commit();
	}

	private Dialog promptAtLaunch() throws Exception {
		// 6 earlier launches plus this one make 7, and 4 days is past the 3-day wait, so the
		// dialog must show.
		launchedBefore(6, 4);
		menu = GameHost.launch();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals(GameHost.context().getString(R.string.apprater_title),
				((TextView) prompt.findViewById(R.id.heading)).getText().toString());
		return prompt;
	}

	@Test
	public void firstLaunchesDoNotAsk() throws Exception {
		GameHost.launch();
		GameHost.back();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(1, rater.getLong("launch_count", 0));
		// The next launch makes 11, which is enough launches, but one day is short of three, so
		// there is still no dialog.
		launchedBefore(10, 1);
		GameHost.launch();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void yesOpensTheStorePageAndStopsAsking() throws Exception {
		Dialog prompt = promptAtLaunch();
		prompt.findViewById(R.id.yes).performClick();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.pelvera.santabopper", store.getDataString());
		assertFalse(prompt.isShowing());
		assertTrue(rater.getBoolean("dontshowagain", false));
	}

	@Test
	public void laterClosesAndCountsAgain() throws Exception {
		Dialog prompt = promptAtLaunch();
		prompt.findViewById(R.id.later).performClick();
		assertFalse(prompt.isShowing());
		assertFalse(rater.getBoolean("dontshowagain", false));
		GameHost.back();
		GameHost.launch();
		// Later removed the count, so the relaunch restarts it at 1; the latest dialog still being
		// the old one shows that no new prompt opened.
		assertEquals(1, rater.getLong("launch_count", 0));
		assertEquals(prompt, ShadowDialog.getLatestDialog());
	}

	@Test
	public void noStopsAskingForGood() throws Exception {
		Dialog prompt = promptAtLaunch();
		prompt.findViewById(R.id.no).performClick();
		assertFalse(prompt.isShowing());
		// 20 launches over 30 days would prompt, so only the opt-out set by No keeps the dialog
		// away.
		launchedBefore(20, 30);
		GameHost.back();
		GameHost.launch();
		assertEquals(prompt, ShadowDialog.getLatestDialog());
	}
}
