package com.Dalretec.nature.animals.cute.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Thanks a user who has already rated the app, in one centred line. Back closes it.
 */
public class satisfied extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView t = new TextView(this);
		t.setText("Thank you for rating us!");
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		t.setGravity(Gravity.CENTER);
		setContentView(t);
	}
}
