/*
 * Main screen that lists saved works newest first. A tap opens a work for editing and a long press
 * deletes it. A slide-up menu opens the intro, a web page, suggestions, an update check or exit.
 * onCreate wires every listener and starts a delayed background message check, while freshlist
 * rebuilds the list and the parallel listid array from the compose table each time the activity
 * resumes. Background threads post to the list view so that their toasts and dialogs run on the UI
 * thread.
 */
package com.example.poem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import functions.interNet;
import functions.myDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity {      
	/*列表各项对应的记录id*/
	
	int[] listid;
	/*左按钮*/
	ImageButton menu = null;
	/*添加按钮*/
	ImageButton add = null;
	/*下方菜单图层*/
	LinearLayout ly = null;
	/*5个按钮*/
	ImageButton bt1 = null,bt2 = null,bt3 = null,bt4 = null,bt5 = null;
	/*网页视图*/
	WebView wv = null;
	/*列表*/
	ListView lv = null;
	/*检查更新时使用的版本号*/
	String editNo="1.1";
	/*是否可退出*/
	private boolean closeable = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*载入页面*/
		setContentView(R.layout.activity_main);
		/*第一次打开显示介绍，第二次打开显示欢迎页面*/
		myDatabase m = new myDatabase(MainActivity.this);
		// The firstinstall flag is read only after the database has been opened once and closed,
		// so the branch below depends on this order.
		m.getWritableDatabase();
		m.close();
		// On first install the intro screen opens and four sample works are inserted, and on every
		// later launch the welcome screen opens instead.
		if(m.firstinstall)
		{
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, splash.class);
			startActivity(intent);
			/*显示介绍页面*/
			
			/*首次安装时写入示例作品*/
			myDatabase initpoem = new myDatabase(MainActivity.this);
			initpoem.compose_insert("示例-蜀相", "丞相祠堂何处寻？\n锦官城外柏森森。\n映阶碧草自春色，\n隔叶黄鹂空好音。\n三顾频烦天下计，\n两朝开济老臣心。\n出师未捷身先死，\n长使英雄泪满襟。", "七律（仄起入韵）");
			initpoem.compose_insert("示例-登鹳雀楼", "白日依山尽，\n黄河入海流。\n欲穷千里目，\n更上一层楼", "五绝（仄起）");
			initpoem.compose_insert("示例-蝶恋花·六曲阑干偎碧树", "槛菊愁烟兰泣露，\n罗幕轻寒，燕子双飞去。\n明月不谙离恨苦，斜光到晓穿朱户。\n\n昨夜西风凋碧树，独上高楼，望尽天涯路。\n欲寄彩笺兼尺素，山长水阔知何处？", "蝶恋花");
			initpoem.compose_insert("示例-枉凝眉", "一个是阆苑仙葩，一个是美玉无瑕。若说没奇缘，今生偏又遇着他；若说有奇缘，如何心事终虚化？一个枉自嗟呀，一个空劳牵挂。一个是水中月，一个是镜中花。想眼中能有多少泪珠儿，怎禁得秋流到冬尽，春流到夏！", "随笔-碎念");
		}else{
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, showUp.class);
			startActivity(intent);
		}
		
		// The menu layer starts hidden, and the showmenu button, the Menu key and every menu
		// action keep its visibility and the button icon in step.
		ly = (LinearLayout) findViewById(R.id.mymenu);
		
		ly.setVisibility(View.INVISIBLE);
		menu = (ImageButton) findViewById(R.id.showmenu);
		menu.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(ly.getVisibility()==View.INVISIBLE)
				{
					ly.setVisibility(View.VISIBLE);
					menu.setImageResource(R.drawable.menu_up);
				}
				else{
					ly.setVisibility(View.INVISIBLE);
					menu.setImageResource(R.drawable.menu);
				}
			}});
		
		add = (ImageButton) findViewById(R.id.indexbtadd);
		add.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ly.setVisibility(View.INVISIBLE);
				menu.setImageResource(R.drawable.menu);
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, compose.class);
				// Passes 0 here, where a tap on a list row passes that row's record id.
				intent.putExtra("index", 0);
				startActivity(intent);

			}});
		
		bt1 = (ImageButton) findViewById(R.id.indexbt1);
		bt1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ly.setVisibility(View.INVISIBLE);
				menu.setImageResource(R.drawable.menu);

				Intent intent = new Intent();
				intent.setClass(MainActivity.this, splash.class);
				startActivity(intent);
			}
			
		});
		
		bt2 = (ImageButton) findViewById(R.id.indexbt2);
		bt2.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void onClick(View v) {
				ly.setVisibility(View.INVISIBLE);
				menu.setImageResource(R.drawable.menu);
				interNet i = new interNet();
				// Without a connection only a toast is shown and the web view is left unchanged.
				if(!i.isConnectingToInternet())Toast.makeText(getApplication(), "网络没有连接上", Toast.LENGTH_LONG).show();
				else{
					wv = (WebView) findViewById(R.id.web);
					wv.getSettings().setJavaScriptEnabled(true);
					wv.loadUrl("http://poems.example");
				}
			}
		});
		
		bt3 = (ImageButton) findViewById(R.id.indexbt3);

		bt3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ly.setVisibility(View.INVISIBLE);
				menu.setImageResource(R.drawable.menu);
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, sugg.class);
				startActivity(intent);
			}});
		
		bt4 = (ImageButton) findViewById(R.id.indexbt4);
        bt4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ly.setVisibility(View.INVISIBLE);
				menu.setImageResource(R.drawable.menu);
				// The check runs off the UI thread after a 2.5 second pause, because the network
				// call would block the screen.
				new Thread(new Runnable() {
					
					public void run() {
						try {
							Thread.sleep(2500);
						} catch (Exception e) {
							e.printStackTrace();
						}
						interNet net = new interNet();
						final String res = net.updataAd(editNo);
						// An empty reply means there is no update. Any other reply is kept as an
						// address and loaded into the web view only if the user confirms the
						// dialog.
						if(res.equals("")){
							// post hands the toast to the UI thread, since this code runs on the
							// worker thread.
							lv.post(new Runnable() {
									
								public void run() {
									Toast.makeText(MainActivity.this, "没有发现更新", Toast.LENGTH_LONG).show();
								}
							});
						}else{
							lv.post(new Runnable() {
								public void run() {
									new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage("发现更新，是否下载？建议开启wifi以节省流量。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				        				
				        				public void onClick(DialogInterface dialog, int which) {
				        					wv = (WebView) findViewById(R.id.web);
											wv.getSettings().setJavaScriptEnabled(true);
											wv.loadUrl(res);
				        				}
				        			}).setNegativeButton("取消",null).show();
								}
							});
						}
						
					}
				}).start();
				
			}
		});
        
        bt5 = (ImageButton) findViewById(R.id.indexbt5);
        bt5.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ly.setVisibility(View.INVISIBLE);
				menu.setImageResource(R.drawable.menu);
				new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage("是否确定退出程序？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
    				
    				public void onClick(DialogInterface dialog, int which) {
        				finish();
        			}
    			}).setNegativeButton("取消",null).show();
			}
		});
		lv = (ListView) findViewById(R.id.mainlist);
		lv.setFocusable(true);
		lv.setFocusableInTouchMode(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) { 
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, compose.class);
				// listid is filled in the same order as the adapter rows, so position indexes it
				// directly. It is valid only while the list has not changed since the last
				// freshlist.
				intent.putExtra("index", listid[position]);
				startActivity(intent);
			}});
		
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			
			public boolean onItemLongClick(AdapterView<?> parent, final View view,
					final int position, long id) { 
				new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage("确定删除？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
    				
    				public void onClick(DialogInterface dialog, int which) {
        				myDatabase m = new myDatabase(MainActivity.this);
        				// After the row is deleted, freshlist rebuilds both the adapter and
        				// listid, so later positions map to the right records again.
        				m.compose_delete(listid[position]);
        				freshlist();
        			}
    			}).setNegativeButton("取消",null).show();
				// Returning true consumes the long press, so the row's tap does not also open it.
				return true;
			}
		});
		
		lv.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				ly.setVisibility(View.INVISIBLE);
				menu.setImageResource(R.drawable.menu);
				// Returning false leaves the touch unconsumed, so scrolling and item clicks still
				// work after the menu is hidden.
				return false;
			}
		});
		
		// Startup check: after 2.5 seconds the server is asked with editNo, and only a non-empty
		// reply is shown, as a long toast posted to the UI thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(2500);
				} catch (Exception e) {
					e.printStackTrace();
				}
				interNet i = new interNet();
				final String res = i.updata(editNo);
				if(res.equals("")){
					/*none*/
				}else{
					lv.post(new Runnable() {
						public void run() {
							Toast.makeText(MainActivity.this, res, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}
	
	/*刷新列表*/
	protected void onResume() {
		// The list is rebuilt on every resume, so works added or edited in the compose screen
		// appear when the user returns. lv is already set by onCreate at this point.
		freshlist();
		super.onResume();
	}
	
	private void freshlist(){
		String[] from = new String[] { "maingelv","title", "content" ,"utime"};
		int[] to = new int[] { R.id.maingelv,R.id.mltitle, R.id.mlcont ,R.id.utime };
		List<HashMap<String, String>> fm = new ArrayList<HashMap<String, String>>();
		myDatabase m = new myDatabase(MainActivity.this);
		SQLiteDatabase db = m.getReadableDatabase();
		// Columns are read by position: 0 is the record id, 2 the update time, 3 the title, 4 the
		// content and 5 the form name.
		Cursor res = db.rawQuery("select *from compose order by utime desc;", null);
		res.moveToFirst();
		int i=0;
		// listid is sized to the row count, so an empty table gives an empty array and an empty
		// list.
		listid = new int[res.getCount()];
		while (res.isAfterLast() == false) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", res.getString(3));
			String cres = res.getString(4);
			cres = cres.trim().replaceAll("\n", "").replaceAll("\r", "");
			// Line breaks are removed before measuring. Content of 16 characters or fewer is shown
			// whole. A 20-character text keeps its first 15 characters plus "…".
			if(cres.length()>16){cres = cres.substring(0, 15)+"…";}
			map.put("content", cres);
			
			String maingelv = res.getString(5).trim();
			map.put("maingelv",maingelv);
			
			// The stored time is a digit string such as yyyyMMddHHmmss, which becomes "yyyy-MM-dd
			// HH:mm:ss". Everything from the 13th character on is kept as seconds, and a value
			// shorter than 12 characters would throw here.
			String utime = res.getString(2);
			utime = utime.substring(0,4)+"-"+utime.substring(4,6)+"-"+utime.substring(6,8)+" "+
					utime.substring(8,10)+":"+utime.substring(10,12)+":"+utime.substring(12);	
			map.put("utime",utime);
			fm.add(map);
			listid[i] = res.getInt(0);
			i++;
			res.moveToNext();
		}
		res.close();
		db.close();
		SimpleAdapter adr = new SimpleAdapter(MainActivity.this, fm,
				R.layout.mainlist, from, to);
		lv.setAdapter(adr);
	}
	
	/*按键在抬起时处理*/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Menu are swallowed on key down so that onKeyUp alone acts on them, once per
		// press.
		if(keyCode==KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_MENU)return true;
		return super.onKeyDown(keyCode, event);
	}
	/*返回键关闭菜单或再按一次退出，菜单键切换菜单*/
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back first closes an open menu. Otherwise it exits only if it is pressed again within
		// three seconds.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(ly.getVisibility()==View.VISIBLE)
			{
				ly.setVisibility(View.INVISIBLE);
				menu.setImageResource(R.drawable.menu);
			}else if(closeable){
				finish();
			}
			else
			{
				Toast.makeText(MainActivity.this, "再按一次退出瑜伽诗词", Toast.LENGTH_SHORT).show();
				closeable = true;
				// A worker thread clears closeable after three seconds, so a later single Back
				// press shows the prompt again instead of exiting.
				new Thread(new Runnable() {

					public void run() {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						closeable = false;
					}
				}).start();
			}
			return true;
		}else if(keyCode==KeyEvent.KEYCODE_MENU){
			// The Menu key toggles the menu layer exactly as the showmenu button does.
			if(ly.getVisibility()==View.INVISIBLE)
			{
				ly.setVisibility(View.VISIBLE);
				menu.setImageResource(R.drawable.menu_up);
			}else
			{
				ly.setVisibility(View.INVISIBLE);
				menu.setImageResource(R.drawable.menu);
			}
			return true;
		}
		else{
			// Other keys keep their default handling.
			return super.onKeyUp(keyCode, event);
		}

	}
}
