package com.welvivel.commonbopper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the game in Robolectric as Android does: the launcher first, then each intent it sends,
 * with the activities on one back stack. As on Android, a stopped activity's window is hidden.
 */
final class GameHost {
	private static final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	private GameHost() {
	}

	/** Forgets an earlier test's activities, and tells Robolectric's MediaPlayer of the media. */
	static void begin() {
		stack.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static void setPref(String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putInt(key, value).commit();
	}

	/** Starts the activity that the manifest names as launcher. */
	static Activity launch() throws Exception {
		return start(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
	}

	/** Starts the activity that an intent names over the one in front, as startActivity does. */
	static Activity start(Intent intent) throws Exception {
		if (!stack.isEmpty()) {
			stack.peek().pause().stop().get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.push(Robolectric.buildActivity(type, intent).setup());
		return stack.peek().get();
	}

	/** Follows the last intent an activity started. */
	static Activity follow(Activity from) throws Exception {
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Closes the activity in front and brings back the one under it. */
	static Activity back() {
		stack.pop().pause().stop().destroy();
		if (stack.isEmpty()) {
			return null;
		}
		stack.peek().get().getWindow().getDecorView().setVisibility(View.VISIBLE);
		return stack.peek().restart().resume().get();
	}

	/**
	 * Lets the game run for a while, one message at a time in time order, as the main thread
	 * would.
	 */
	static void run(long millis) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + millis;
		for (long next = looper.getNextScheduledTaskTime().toMillis(); next != 0 && next <= end;
				next = looper.getNextScheduledTaskTime().toMillis()) {
			looper.runOneTask();
		}
		SystemClock.setCurrentTimeMillis(end);
	}

	static ShadowSoundPool sounds() {
		SoundPool pool = ReflectionHelpers.getField(SoundManager.getInstance(), "mSoundPool");
		return shadowOf(pool);
	}
}
