/*
 * Opens showUp once upward swipes stop moving the splash ScrollView, and swallows the back key so
 * that swiping is the only way on. The touch listener keeps the press Y in priY and the previous
 * swipe's scroll offset in sp.
 */
package com.example.poem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

public class splash extends Activity{
	Button  bt=null;
	ScrollView scv=null;
	int sp=0;
	int priY=0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		scv=(ScrollView)findViewById(R.id.splashscroll);
		
		scv.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN){
					priY=(int)event.getY();
				}
				if (event.getAction()==MotionEvent.ACTION_UP){
					// A release more than 100 pixels above the press counts as an upward swipe.
					if (priY-(int)event.getY()>100){
						int spt=scv.getScrollY();
								// An unchanged nonzero offset means the view scrolled no further;
								// e.g. a swipe ending at 800 stores sp=800, and the next swipe
								// still at 800 opens showUp.
								if (spt==sp&&spt!=0){
									Intent intent=new Intent();
									intent.setClass(splash.this, showUp.class);
									startActivity(intent);
									finish();
								}
						sp=spt;
					}
				}
				// Returning false lets the ScrollView still scroll on the touch.
				return false;
			}
			
		});
	}

	/**
	 * Consuming back keeps the user on this screen; other keys, such as volume, go on to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按返回
		if(keyCode==KeyEvent.KEYCODE_BACK)return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		//按返回
		if(keyCode==KeyEvent.KEYCODE_BACK)return true;
		return super.onKeyUp(keyCode, event);
	}
}
