package com.welvivel.commonbopper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Runs the game in Robolectric as Android does: the launcher first, then each intent it sends. */
final class GameHost {
	private GameHost() {
	}

	/** The host's part: Robolectric's MediaPlayer knows no media until it is told. */
	static void knowTheMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static void setPref(String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context()).edit().putInt(key, value).commit();
	}

	/** Starts the activity that the manifest names as launcher. */
	static Activity launch() throws Exception {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		return start(launch);
	}

	/** Starts the activity that an intent names, as Android would on startActivity. */
	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Follows the last intent an activity started. */
	static Activity follow(Activity from) throws Exception {
		return start(shadowOf(from).getNextStartedActivity());
	}

	static ShadowSoundPool sounds() {
		SoundPool pool = ReflectionHelpers.getField(SoundManager.getInstance(), "mSoundPool");
		return shadowOf(pool);
	}
}
