/*
 * Plays the game's levels in Robolectric through GameHost and checks scoring, timed events,
 * presents, level results, pausing, settings and the screens shown between levels. Tests reach a
 * level as a player does: launch the menu, tap Play, run one second and follow the started intent.
 * tapContinue then closes the level intro, which starts the clock. Tests steer play by writing
 * GamePlay's fields, directly or through ReflectionHelpers. They advance the main looper with
 * seconds or GameHost.run and read views, the latest dialog, the default preferences and the
 * SoundPool shadow.
 */
package com.welvivel.commonbopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
	/**
	 * Tap areas in chimney order, so chimney n is INVIS[n - 1]; hit clicks these.
	 */
	private static final int[] INVIS = {R.id.invis1, R.id.invis2, R.id.invis3, R.id.invis4};
	private static final int[] CHIMNEYS = {R.id.chimney1, R.id.chimney2, R.id.chimney3, R.id.chimney4};
	private static final int[] LEVELS = {R.id.levelselect_level1, R.id.levelselect_level2, R.id.levelselect_level3,
			R.id.levelselect_level4, R.id.levelselect_level5, R.id.levelselect_level6, R.id.levelselect_level7,
			R.id.levelselect_level8, R.id.levelselect_level9, R.id.levelselect_level10, R.id.levelselect_level11,
			R.id.levelselect_level12};
	/**
	 * The default preferences, where the tests expect levelNstatus, levelNhighscore and
	 * LastShowedAdmob, and where GameHost.setPref writes.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		GameHost.begin();
		prefs = PreferenceManager.getDefaultSharedPreferences(GameHost.context());
	}

	/** Lets n ticks of the level's clock pass. */
	private static void seconds(int n) {
		// GameHost.run only runs tasks due by the end of its window, so the extra 100 ms lets a
		// tick due just after the n-second mark still run; seconds(2) runs 2100 ms.
		GameHost.run(n * 1000L + 100);
	}

	/** A new player's Play on the main menu opens level 1. */
	static GamePlay openLevelOne() throws Exception {
		MainMenu menu = (MainMenu) GameHost.launch();
		menu.playButton.performClick();
		// The next activity is started only after a delay, so one second runs before the intent is
		// followed.
		seconds(1);
		return (GamePlay) GameHost.follow(menu);
	}

	/** With level 2 open, the main menu's Play opens level select. */
	static LevelSelect openLevelSelect() throws Exception {
		// Status 1 marks level 2 open, which makes Play go to level select instead of straight
		// into level 1.
		GameHost.setPref("level2status", 1);
		MainMenu menu = (MainMenu) GameHost.launch();
		menu.playButton.performClick();
		seconds(1);
		return (LevelSelect) GameHost.follow(menu);
	}

	/** Level select, from the main menu's Play, opens an unlocked level. */
	private GamePlay openLevel(int level) throws Exception {
		// Set before anything launches, so level select sees the level as open and its button can
		// start it.
		GameHost.setPref("level" + level + "status", 1);
		LevelSelect select = openLevelSelect();
		select.findViewById(LEVELS[level - 1]).performClick();
		seconds(1);
		return (GamePlay) GameHost.follow(select);
	}

	static void tapContinue(GamePlay game) {
		ShadowDialog.getLatestDialog().findViewById(R.id.levelintro_continue).performClick();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static MediaPlayer music(GamePlay game) {
		return ReflectionHelpers.getField(game, "mPlayer");
	}

	/** Waits for a character to rise, makes it character number charNum, and taps it. */
	private static int hit(GamePlay game, int charNum) {
		// Polls in 100 ms steps, at most 50 times or five seconds of game time, for a showing
		// character; chimneys are checked from 1 to 4 and the first showing one is used.
		for (int wait = 0; wait < 50; wait++) {
			GameHost.run(100);
			Boolean[] showing = {game.char1Showing, game.char2Showing, game.char3Showing, game.char4Showing};
			for (int chimney = 1; chimney <= 4; chimney++) {
				if (showing[chimney - 1]) {
					// Overwriting the chimney's character id makes the points depend on charNum
					// rather than on the character the game picked.
					ReflectionHelpers.setField(game, "chim" + chimney + "charid", charNum);
					game.findViewById(INVIS[chimney - 1]).performClick();
					return chimney;
				}
			}
		}
		throw new AssertionError("no character rose");
	}

	/** Ends the level with the given points at the next tick of the clock. */
	private static Dialog endWith(GamePlay game, int points) {
		// Writing points replaces actual play, and levelTime 1 makes the next tick the level's
		// last, so seconds(1) ends the level and its result dialog is the latest.
		game.points = points;
		game.levelTime = 1;
		seconds(1);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void introShowsTheLevelAndContinueStartsPlay() throws Exception {
		GamePlay game = openLevelOne();
		Dialog intro = ShadowDialog.getLatestDialog();
		assertEquals("Level 1", ((TextView) intro.findViewById(R.id.level_heading)).getText().toString());
		assertEquals("Score 350 points before the time runs out.",
				((TextView) intro.findViewById(R.id.level_intro)).getText().toString());
		assertEquals(View.GONE, intro.findViewById(R.id.row2).getVisibility());
		assertEquals(com.pelvera.santabopper.R.drawable.points_1,
				shadowOf(((ImageView) intro.findViewById(R.id.levelintro_char1)).getDrawable()).getCreatedFromResId());
		assertEquals(com.pelvera.santabopper.R.drawable.points_8,
				shadowOf(((ImageView) intro.findViewById(R.id.levelintro_char3)).getDrawable()).getCreatedFromResId());
		// Without Continue the clock has not started, so two seconds leave the time label empty.
		seconds(2);
		assertEquals("", text(game, R.id.updatable_time));

		tapContinue(game);
		assertFalse(intro.isShowing());
		assertTrue(music(game).isPlaying());
		seconds(1);
		// One second after Continue, the 60-second level shows 59.
		assertEquals("59", text(game, R.id.updatable_time));
	}

	@Test
	public void tappingARisenCharacterScoresItsPoints() throws Exception {
		GamePlay game = openLevelOne();
		tapContinue(game);
		// Character 3 is expected to score 100, ring the bell, float +100 over its chimney and
		// switch to its hit image.
		int chimney = hit(game, 3);
		assertEquals("100", text(game, R.id.updatable_score));
		assertTrue(GameHost.sounds().wasResourcePlayed(R.raw.bell));
		TextView floating = new TextView[] {game.points1, game.points2, game.points3, game.points4}[chimney - 1];
		assertEquals("+100", floating.getText().toString());
		assertNotNull(floating.getAnimation());
		ImageView character = new ImageView[] {game.char1, game.char2, game.char3, game.char4}[chimney - 1];
		assertEquals(R.drawable.hit_scrooge, shadowOf(character.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void sleighMultipliesAndTheScoreNeverDropsBelowZero() throws Exception {
		GamePlay game = openLevelOne();
		tapContinue(game);
		// Character 1 on a score of 0 leaves 0 rather than a negative score.
		hit(game, 1);
		assertEquals("0", text(game, R.id.updatable_score));
		game.sleighVisible = true;
		// With the sleigh showing, character 2's 10 points become 20; character 1 then brings 20
		// back to 0, and without the sleigh character 2 gives 10 again.
		hit(game, 2);
		assertEquals("20", text(game, R.id.updatable_score));
		hit(game, 1);
		assertEquals("0", text(game, R.id.updatable_score));
		game.sleighVisible = false;
		hit(game, 2);
		assertEquals("10", text(game, R.id.updatable_score));
	}

	/** Keeps the streams that the game stops; Robolectric's SoundPool gives every playback stream 1. */
	@Implements(SoundPool.class)
	public static class StoppedStreams extends ShadowSoundPool {
		final List<Integer> stopped = new ArrayList<>();

		@Implementation
		protected void stop(int streamID) {
			stopped.add(streamID);
		}
	}

	@Test
	@Config(shadows = StoppedStreams.class)
	public void theSleighSnowflakesAndLastSecondsComeOnSchedule() throws Exception {
		GamePlay game = openLevelOne();
		tapContinue(game);
		// With levelTime 12 and both events listed at 11, the next tick shows the sleigh and a
		// snowflake; clearing the sleigh list leaves 11 as its only time.
		game.levelTime = 12;
		game.sleighDisplayTimes.clear();
		game.sleighDisplayTimes.add(11);
		game.snowflakeDisplayTimes.add(11);
		seconds(1);
		assertTrue(game.sleighVisible);
		assertEquals(View.VISIBLE, game.sleigh.getVisibility());
		assertEquals(View.VISIBLE, game.snowflake.getVisibility());
		// At time 11 no tick sound has played; the next second takes the time to 10, and the tick
		// sound is expected from there.
		assertFalse(GameHost.sounds().wasResourcePlayed(R.raw.tick));
		seconds(1);
		assertTrue(GameHost.sounds().wasResourcePlayed(R.raw.tick));
		// sleighSpeed is in milliseconds; after that many whole seconds the sleigh has gone and
		// exactly one stream stop is expected.
		seconds(game.sleighSpeed / 1000);
		assertFalse(game.sleighVisible);
		assertEquals(List.of(1), ((StoppedStreams) GameHost.sounds()).stopped);
	}

	/** Opens level 2 and has a present drop at the next tick. */
	private GamePlay levelTwoWithAPresent() throws Exception {
		GamePlay game = openLevel(2);
		tapContinue(game);
		game.presentDisplayTimes.clear();
		// levelTime - 1 is the time after the next tick, so the present drops one second after
		// Continue.
		game.presentDisplayTimes.add(game.levelTime - 1);
		seconds(1);
		assertTrue(game.presentShowing);
		return game;
	}

	@Test
	public void presentsAreCollectedOnlyFromTheirChimney() throws Exception {
		GamePlay game = levelTwoWithAPresent();
		int chimney = game.chimneyDisplayingPresent;
		// chimney % 4 indexes a neighbouring chimney: for chimney 4 it gives index 0 (chimney 1),
		// and for chimney 1 it gives index 1 (chimney 2). It never gives the present's own index,
		// chimney - 1.
		game.findViewById(CHIMNEYS[chimney % 4]).performClick();
		assertEquals(0, game.presentsAchieved);

		game.findViewById(CHIMNEYS[chimney - 1]).performClick();
		assertEquals(1, game.presentsAchieved);
		assertFalse(game.presentShowing);
		// The first collected present fills the first bottom slot, and the goal animation and
		// sound mark level 2's one-present goal as met.
		assertEquals(R.drawable.yellowpresent, shadowOf(game.bottomPresent1.getDrawable()).getCreatedFromResId());
		assertNotNull(game.goalAchieved.getAnimation());
		assertTrue(GameHost.sounds().wasResourcePlayed(R.raw.goalachieved));
	}

	@Test
	public void aMissedPresentLeavesItsChimney() throws Exception {
		GamePlay game = levelTwoWithAPresent();
		// Waiting presentDisplayDuration seconds plus one lets the present expire; a tap on its
		// old chimney then collects nothing.
		seconds(game.presentDisplayDuration + 1);
		assertFalse(game.presentShowing);
		game.findViewById(CHIMNEYS[game.chimneyDisplayingPresent - 1]).performClick();
		assertEquals(0, game.presentsAchieved);
	}

	@Test
	public void successSavesTheLevelOpensTheNextAndContinues() throws Exception {
		GamePlay game = openLevelOne();
		tapContinue(game);
		// 350 exactly meets level 1's goal from the intro, so success stores it as the high score,
		// sets level 1's status to 2 and opens level 2 with status 1.
		Dialog completed = endWith(game, 350);
		assertEquals(350, prefs.getInt("level1highscore", 0));
		assertEquals(2, prefs.getInt("level1status", 0));
		assertEquals(1, prefs.getInt("level2status", 0));
		assertEquals("350", ((TextView) completed.findViewById(R.id.pointsachieved)).getText().toString());
		assertEquals(View.VISIBLE, completed.findViewById(R.id.levelcomplete_highscore).getVisibility());
		assertEquals(View.GONE, completed.findViewById(R.id.goalsachieved_label).getVisibility());

		completed.findViewById(R.id.levelcomplete_continue).performClick();
		// Continue keeps the same GamePlay activity and loads level 2 into it; the level 2 intro
		// adds the one-present goal.
		assertEquals(2, game.Level);
		assertEquals("Level 2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.level_heading)).getText().toString());
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.level_intro)).getText().toString()
				.endsWith("Collect 1 presents from the chimneys."));
	}

	@Test
	public void successNeedsEveryPresentAndFailureKeepsTheBest() throws Exception {
		// The stored 900 is above the failed run's 400, so it must survive the failure.
		GameHost.setPref("level3highscore", 900);
		GamePlay game = openLevel(3);
		tapContinue(game);
		// Level 3 needs three presents; two fails the level, leaves level 4 locked and hides the
		// high-score label.
		game.presentsAchieved = 2;
		Dialog failed = endWith(game, 400);
		assertNotNull(failed.findViewById(R.id.levelfail_restart));
		assertEquals(900, prefs.getInt("level3highscore", 0));
		assertEquals(0, prefs.getInt("level4status", 0));
		assertEquals(View.INVISIBLE, failed.findViewById(R.id.levelfail_highscore).getVisibility());

		// Restart closes the dialog and plays the level again from score 0 in the same activity.
		failed.findViewById(R.id.levelfail_restart).performClick();
		assertFalse(failed.isShowing());
		assertEquals("0", text(game, R.id.updatable_score));
		game.presentsAchieved = 3;
		endWith(game, 1000);
		assertEquals(1000, prefs.getInt("level3highscore", 0));
		assertEquals(1, prefs.getInt("level4status", 0));
	}

	@Test
	public void failedDialogOffersSettingsAndLevelSelect() throws Exception {
		GamePlay game = openLevelOne();
		tapContinue(game);
		Dialog failed = endWith(game, 0);
		failed.findViewById(R.id.levelfail_settings).performClick();
		// getNextStartedActivity takes intents off the queue in order, so this call sees Settings
		// and the next one sees level select, after which the game is finishing.
		assertEquals(Settings.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		failed.findViewById(R.id.levelfail_levelselect).performClick();
		assertEquals(com.pelvera.santabopper.LevelSelect.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void afterLevelTwelveContinueOpensTheGamesLevelSelect() throws Exception {
		// Level 12 is the last level: completing it sets status 2, and Continue opens the game's
		// LevelSelect and finishes instead of loading another level.
		GamePlay game = openLevel(12);
		tapContinue(game);
		game.presentsAchieved = 5;
		endWith(game, 5000).findViewById(R.id.levelcomplete_continue).performClick();
		assertEquals(2, prefs.getInt("level12status", 0));
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(com.pelvera.santabopper.LevelSelect.class.getName(), next.getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void backPausesAndExitOrCancelResumes() throws Exception {
		GamePlay game = openLevelOne();
		tapContinue(game);
		seconds(1);
		game.onBackPressed();
		Dialog pause = ShadowDialog.getLatestDialog();
		// While paused, three seconds pass and the time stays at 59; pause_exit closes the dialog
		// and restarts the music, and the clock then goes on to 58.
		assertTrue(game.isPaused);
		seconds(3);
		assertEquals("59", text(game, R.id.updatable_time));
		pause.findViewById(R.id.pause_exit).performClick();
		assertFalse(pause.isShowing());
		assertTrue(music(game).isPlaying());
		seconds(1);
		assertEquals("58", text(game, R.id.updatable_time));

		game.onBackPressed();
		// Back on the pause dialog cancels it; GameHost.run(0) runs the tasks already due, after
		// which the game must no longer be paused.
		ShadowDialog.getLatestDialog().onBackPressed();
		GameHost.run(0);
		assertFalse(game.isPaused);
		seconds(1);
		assertEquals("57", text(game, R.id.updatable_time));
	}

	@Test
	public void pauseByBackOrMenuRestartsOrLeavesForLevelSelect() throws Exception {
		GamePlay game = openLevelOne();
		tapContinue(game);
		// A scoring hit and two seconds give Restart something to reset: the score goes back to 0
		// and levelTime back to 60.
		hit(game, 3);
		seconds(2);
		game.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.pause_restart).performClick();
		assertEquals("0", text(game, R.id.updatable_score));
		assertEquals(60, game.levelTime);

		// The options menu pauses the game as Back does; level select from the pause dialog starts
		// LevelSelect and finishes the game.
		game.openOptionsMenu();
		assertTrue(game.isPaused);
		ShadowDialog.getLatestDialog().findViewById(R.id.pause_levelselect).performClick();
		assertEquals(com.pelvera.santabopper.LevelSelect.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void aDifficultyChangedInSettingsRestartsTheLevelWithIt() throws Exception {
		GamePlay game = openLevelOne();
		tapContinue(game);
		seconds(2);
		game.onBackPressed();
		Dialog pause = ShadowDialog.getLatestDialog();
		pause.findViewById(R.id.pause_settings).performClick();
		Settings settings = (Settings) GameHost.follow(game);
		// One step right sets difficulty 3. After back, the pause dialog is still up, and exiting
		// it restarts the level at 60 seconds with the 8000 ms sleigh speed.
		settings.findViewById(R.id.difficulty_right).performClick();
		settings.findViewById(R.id.settings_exit).performClick();
		assertEquals(game, GameHost.back());
		assertTrue(pause.isShowing());
		pause.findViewById(R.id.pause_exit).performClick();
		assertEquals(3, game.difficultyLevel);
		assertEquals(8000, game.sleighSpeed);
		assertEquals(60, game.levelTime);
	}

	@Test
	public void levelsAfterTheFirstAlternateTheAdScreenAndTheInterstitial() throws Exception {
		GamePlay game = openLevelOne();
		tapContinue(game);
		// Finishing level 1 shows the ad screen and sets LastShowedAdmob; finishing level 2 then
		// starts no activity and clears the flag, so the two alternate.
		endWith(game, 350).findViewById(R.id.levelcomplete_continue).performClick();
		assertEquals(com.pelvera.santabopper.Splash.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(prefs.getBoolean("LastShowedAdmob", false));

		tapContinue(game);
		game.presentsAchieved = 1;
		endWith(game, 350).findViewById(R.id.levelcomplete_continue).performClick();
		assertEquals(3, game.Level);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(prefs.getBoolean("LastShowedAdmob", true));
	}

	@Test
	public void levelEventsAndScreensReachTheTracker() throws Exception {
		GamePlay game = openLevelOne();
		tapContinue(game);
		// ShadowLog keeps the messages logged under the EasyTracker tag; the test joins them and
		// looks for screen starts and stops and the load_level and level_failed events.
		endWith(game, 0);
		StringBuilder hits = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
			hits.append(item.msg).append('\n');
		}
		assertTrue(hits.toString().contains("activityStart " + com.pelvera.santabopper.GamePlay.class.getName()));
		// The menu's stop is logged because GameHost stops the activity in front when it starts
		// the next one.
		assertTrue(hits.toString().contains("activityStop " + com.pelvera.santabopper.MainMenu.class.getName()));
		assertTrue(hits.toString().contains("&ea=load_level"));
		assertTrue(hits.toString().contains("&ea=level_failed"));
	}
}
