package com.pelvera.santabopper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The game's own ad screen, shown on leaving the main menu and between levels. A tap closes it.
 */
public class Splash extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		findViewById(R.id.iv1).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
