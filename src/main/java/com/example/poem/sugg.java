/*
 * Lets the user type a suggestion and send it through interNet on a background thread, then shows
 * the result and closes on success. The submitable flag, read and written on the UI thread, blocks
 * a second submit until the current one finishes or is rejected as empty.
 */
package com.example.poem;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import functions.interNet;

public class sugg extends Activity{
	ImageButton btback=null; 
	ImageButton btsubmit=null; 
	EditText et=null;
	boolean submitable=true;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sugg);
		et=(EditText)findViewById(R.id.suggtext);
		btback=(ImageButton)findViewById(R.id.suggbtbk);
		btback.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		btsubmit=(ImageButton)findViewById(R.id.suggsub);
		btsubmit.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(submitable){//没在提交的状态
					submitable=false;
					// Whitespace-only input is rejected and the flag restored at once, so the user
					// can retry.
					if(et.getText().toString().trim().equals("")){ // 去内容的空格是否为空
						Toast.makeText(sugg.this, "没有内容", Toast.LENGTH_SHORT).show();
						submitable=true;
					}
					else{
						Runnable r=new Runnable(){
							public void run() {
								String etsugg=et.getText().toString().trim();
								interNet i=new interNet();
								int res=i.submitSuggestions(etsugg);
								// Toasts and finish need the UI thread, so the result is passed
								// back through the view's message queue.
								et.post(new Runnable(){
									public void run() {
										// Any status other than 200 is reported as having no
										// network.
										if (res==200){
											Toast.makeText(sugg.this, "已成功提交", Toast.LENGTH_SHORT).show();
											finish();
										}
										else
											Toast.makeText(sugg.this, "没有连接到网络", Toast.LENGTH_SHORT).show();										
										// Runs on the UI thread once the result is shown,
										// re-enabling submit even after a failure.
										submitable=true;
									}
								});
							}
						};
						new Thread(r).start();
					}
				}
			}
		});
	}
}
