/*
 * Shows a work's title together with the check result and advice for its text. The title, content
 * and form type come from the starting intent, and type defaults to 0 when missing. doChk must run
 * before the two getters are read. Both results are rendered as HTML, and the back button closes
 * the screen.
 */
package com.example.poem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import functions.geLv;

public class result extends Activity {
	
	TextView tv1=null,tv2=null,tv3=null;
	ImageButton btback=null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

		tv1 = (TextView) findViewById(R.id.restv1);

		tv2 = (TextView) findViewById(R.id.restv2);
		
		tv3 = (TextView) findViewById(R.id.resadv);
		
		Intent intent = getIntent(); 
			tv1.setText(intent.getStringExtra("title"));
			String content = intent.getStringExtra("content");
			geLv checker = new geLv(content);
			int type = intent.getIntExtra("type", 0);
			// The check runs once here, before either result is read for display.
			checker.doChk(type);
			
			tv2.setText(Html.fromHtml(checker.getCheckResult()));
			
			tv3.setText(Html.fromHtml(checker.getAdv()));
			
		btback = (ImageButton) findViewById(R.id.res_btbk);
		btback.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
	}

    


}
