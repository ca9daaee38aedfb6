package com.welvivel.commonbopper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

//  Summary:
//    Manages the sound effects for the game.  Utilizes the SoundPool
//		class for sound effects.
public class SoundManager {
	
	/**
	* static singleton instance of SoundManager
	*/
	private static final SoundManager mInstance = new SoundManager();

	/**
	* SoundPool
	*/
	private SoundPool mSoundPool;

	/**
	* AudioManager 
	*/
	private AudioManager mAudioManager;

	/**
	* Context
	*/
	private Context mContext;

	/**
	 * Maps the caller's own index to the sound ID that SoundPool returned when the sound was
	 * loaded.
	 */
	private HashMap<Integer,Integer> mSoundPoolMap; 

	/**
	 * Maps the caller's own index to the stream ID that SoundPool returned when the sound last
	 * played, which stopSound needs.
	 */
	private HashMap<Integer,Integer> mStreamMap = new HashMap<Integer,Integer>();
	/**
	 * There is one shared instance, and initSounds must run on it before any sound is added or
	 * played.
	 */
	public static SoundManager getInstance()
	{
		return mInstance;
	}

	private SoundManager()
	{

	}

	/**
	* Populates the variables
	*
	* @param theContext the context
	*/
	public void initSounds(Context theContext)
	{ 
		mContext = theContext;
		// Up to 8 streams can play at once, all on the music stream.
		mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer,Integer>(); 
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
	} 

	/**
	* Add a new Sound to the SoundPool
	*
	* @param Index - The Sound Index for Retrieval
	* @param SoundID - The Android ID for the Sound asset.
	*/
	public void addSound(int Index,int SoundID)
	{
		// SoundPool loads sounds asynchronously, so playing a sound right after adding it may give
		// no sound.
		mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	} 

	/**
	* Plays a sound
	*
	* @param index - index of the sound to be played
	* @param volume - volume for both channels
	*/
	public void playSound(int index,float volume)
	{

		// An index that was never added unboxes null and throws here, because playSound has no
		// catch.
		mStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index), volume, volume, 1, 0, 1f));

	} 
	public void stopSound(int index)
	{

		mSoundPool.stop(mStreamMap.get(index));

	}

	/**
	* Plays a sound, with looping capabilities
	*
	* @param index - index of the sound to play
	* @param loop - loop mode (0 = no loop, -1 = loop forever)
	* @param volume - volume for both channels
	*/
	public void playLoopedSound(int index, int loop,float volume)
	{
		try{
		mStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index), volume, volume, 1, loop, 1f));
		}catch (Exception e) {
			e.printStackTrace();
		}
	} 

	/**
	* Releases and nulls the sound pool, clears the sound map and unloads sound effects
	*/
	public void cleanup()
	{
		// After cleanup, initSounds must run again before the manager can be used.
		mSoundPool.release();
		mSoundPool = null; 
		mSoundPoolMap.clear(); 
		mAudioManager.unloadSoundEffects(); 
	}   
}
