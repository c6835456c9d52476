/*
 * Shows a full-screen placeholder saying an ad is loading, then finishes with RESULT_OK and a
 * "result" extra after a delay taken from the "vir" extra. The CountDownTimer uses that delay as
 * both total and interval, so onFinish is the only callback that does work. onDestroy cancels the
 * timer, so a screen closed early does not finish again later.
 */
package com.Dalretec.nature.animals.cute.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class yadavendra extends Activity{

	Bundle extras;
	long durationMillis;
	CountDownTimer timer;
	 	@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			extras = getIntent().getExtras();
			// Missing extras give a zero delay, so the timer finishes almost at once.
			if(extras == null)
				durationMillis = 0;
			else{
				// getLong returns 0 when the key is absent.
				durationMillis = extras.getLong("vir");
			}
			// Window features must be requested before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
	 
	        RelativeLayout l = new RelativeLayout(this);
			TextView t = new TextView(this);
			l.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, 
							RelativeLayout.LayoutParams.MATCH_PARENT));

			t.setText("Please wait, ad is loading...");
			t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			t.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, 
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			tp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			l.addView(t, tp);
			setContentView(l);
	 
	        timer = new CountDownTimer(durationMillis, durationMillis) {
	            @Override
	            public void onTick(long ms) {
	            }

	            @Override
	            public void onFinish() {
	                Intent intent = new Intent();
	                intent.putExtra("result", "");
	                yadavendra.this.setResult(RESULT_OK, intent);
	                yadavendra.this.finish();
	            }
	        }.start();
	    }

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
