/*
 * Starts the chosen level by opening GamePlay with its number in the "level" extra, then closes
 * level selection.
 */
package com.pelvera.santabopper;

import android.content.Intent;

import com.welvivel.commonbopper.ApplicationBase;

public class LevelSelect extends com.welvivel.commonbopper.LevelSelect{
	@Override
	public void StartLevel(int level) {
		ApplicationBase.LogThis("Starting Level " + level);
		Intent i = new Intent(LevelSelect.this, GamePlay.class);
		i.putExtra("level", level);
		startActivity(i);
		finish();
	}
}
