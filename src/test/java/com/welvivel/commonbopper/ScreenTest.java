/*
 * Robolectric tests that draw the real screen with native graphics and check that each
 * level-select, intro, pause and level-fail button shows uncut at its image's size, and that a
 * character rising from a chimney changes the pixels just above that chimney. Every test starts
 * from GameHost.begin() and advances host time with GameHost.run before reading views.
 */
package com.welvivel.commonbopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the player sees on Robolectric's default screen, drawn as the start draws it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTest {

	@Before
	public void setUp() {
		GameHost.begin();
	}

	/** Each control shows whole at its image's size, inside the screen. */
	private static void assertWhole(View root, int... ids) {
		for (int id : ids) {
			ImageView control = root.findViewById(id);
			Rect shown = new Rect();
			control.getGlobalVisibleRect(shown);
			String name = control.getResources().getResourceEntryName(id);
			// A clipped or scaled control has a visible rectangle smaller or larger than its
			// drawable's intrinsic size, so both width and height must match exactly.
			assertEquals(name, control.getDrawable().getIntrinsicWidth(), shown.width());
			assertEquals(name, control.getDrawable().getIntrinsicHeight(), shown.height());
		}
	}

	private static View shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Gives the newest dialog 100 ms of host time before its decor view is returned for
		// checking.
		GameHost.run(100);
		return dialog.getWindow().getDecorView();
	}

	@Test
	public void aRisenCharacterShowsAboveItsChimney() throws Exception {
		GamePlay game = GamePlayTest.openLevelOne();
		GamePlayTest.tapContinue(game);
		View screen = game.getWindow().getDecorView();
		Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		View[] chimneys = {game.findViewById(R.id.chimney1), game.findViewById(R.id.chimney2),
				game.findViewById(R.id.chimney3), game.findViewById(R.id.chimney4)};
		int[] at = new int[2];
		boolean shown = false;
		// Polls up to 50 times at 100 ms each, so a character has about 5 seconds of host time to
		// appear; the loop ends early once one is seen.
		for (int wait = 0; wait < 50 && !shown; wait++) {
			GameHost.run(100);
			// A frame draws at its own time, as the view root sets it before drawing.
			ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime",
					SystemClock.uptimeMillis());
			screen.draw(new Canvas(drawn));
			boolean[] rising = {game.char1Showing, game.char2Showing, game.char3Showing, game.char4Showing};
			for (int i = 0; i < 4; i++) {
				chimneys[i].getLocationInWindow(at);
				int x = at[0] + chimneys[i].getWidth() / 2;
				// Compares the pixel 10 above the chimney's top centre with one halfway up to the
				// window top; for a chimney at y=400 that is y=390 against y=200, which differ
				// only when something is drawn there while the game flags that character as
				// showing.
				shown |= rising[i] && drawn.getPixel(x, at[1] - 10) != drawn.getPixel(x, at[1] / 2);
			}
		}
		assertTrue(shown);
	}

	@Test
	public void levelSelectAndTheLevelsDialogsShowEveryButtonWhole() throws Exception {
		LevelSelect select = GamePlayTest.openLevelSelect();
		assertWhole(select.getWindow().getDecorView(), R.id.levelselect_level6, R.id.levelselect_level12);

		select.findViewById(R.id.levelselect_level1).performClick();
		GameHost.run(1100);
		GamePlay game = (GamePlay) GameHost.follow(select);
		View intro = shownDialog();
		assertWhole(intro, R.id.levelintro_char1, R.id.levelintro_char2, R.id.levelintro_char3, R.id.levelintro_continue);
		intro.findViewById(R.id.levelintro_continue).performClick();

		// Back opens the pause dialog whose buttons are checked next.
		game.onBackPressed();
		View pause = shownDialog();
		assertWhole(pause, R.id.pause_exit, R.id.pause_settings, R.id.pause_levelselect, R.id.pause_restart);
		pause.findViewById(R.id.pause_exit).performClick();

		// Leaving one unit of level time lets the level run out within the next 1100 ms, so the
		// next dialog shown is the level-fail one.
		game.levelTime = 1;
		GameHost.run(1100);
		assertWhole(shownDialog(), R.id.levelfail_settings, R.id.levelfail_levelselect, R.id.levelfail_restart);
	}
}
