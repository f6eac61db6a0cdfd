package com.example.poem;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Welcome screen: shows the welcome picture for about two seconds, then closes itself, which
 * brings the user back to the works list.
 */
public class showUp extends Activity{
	ImageView img=null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showup);
		img=(ImageView)findViewById(R.id.imageView1);
		img.postDelayed(new Runnable(){
			public void run() {
				finish();
			}
		}, 2000);
	}
}
