/*
 * Holds process-wide state for the app. On startup it stores itself as the static instance, reads
 * the package's application info with its metadata bundle, initialises the sound manager and loads
 * a font asset, trying an OTF file before falling back to a TTF file. Static helpers then give
 * other classes that metadata, a logging shortcut under one tag and the cached font, without
 * needing a context of their own.
 */
package com.welvivel.commonbopper;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.Log;

public class ApplicationBase extends Application {
	
	private static final String LOGTAG = "Common Bopper";
	private static ApplicationBase mInstance;
	private static ApplicationInfo mAppInfo;
	private static Typeface font;

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before anything below calls getContext, so getContext returns this running
		// instance instead of constructing a new one.
		ApplicationBase.mInstance = this;
		
		try {
			// GET_META_DATA is what makes the metaData bundle get filled in. If the lookup throws,
			// mAppInfo stays null and GetMetaDataString returns null for every key.
			mAppInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        SoundManager.getInstance().initSounds(getContext());
        try {
        	// If loading the OTF asset throws, the catch loads the TTF asset instead. An exception
        	// from the TTF load is not caught here.
        	font = Typeface.createFromAsset(getContext().getAssets(), "font.otf");
        	LogThis("Loaded OTF Font");
        } catch (Exception e) {
        	font = Typeface.createFromAsset(getContext().getAssets(), "font.ttf");
        	LogThis("Loaded TTF Font");
        }
        
	}

	public static String GetMetaDataString(String key){
		String retVal = null;
		// Returns null when the application info was never loaded or when the key is absent from
		// the bundle.
		if (mAppInfo != null) {
			retVal = mAppInfo.metaData.getString(key);
		}
		return retVal;
	}
	
	public static void LogThis(String sMessage) {
		Log.w(LOGTAG, sMessage);
	}
	
	public static Typeface getSpecialFont() {
		// Lazily loads the font with the same OTF-then-TTF order when it is asked for before
		// onCreate has set it.
		if (font == null) {
            try {
            	font = Typeface.createFromAsset(getContext().getAssets(), "font.otf");
            } catch (Exception e) {
            	font = Typeface.createFromAsset(getContext().getAssets(), "font.ttf");
            }
		}
		return font;
	}

	public static ApplicationBase getContext() {
		if (mInstance == null) {
			mInstance = new ApplicationBase();
		}
		return mInstance;
	}

}
