/*
 * Runs the poem-writing screen: a three-page ViewFlipper whose middle page holds the title and
 * body editors, with the other pages holding the type lists and the reference text. Swipes between
 * pages are detected in onTouchEvent, to which every touch listener forwards its events. The field
 * select_show tracks the current page, and toMain, the back key and item confirmation all bring it
 * back to page 2. A confirmed type is written into tv, which both the length check and freshtext's
 * pattern view read. A row is loaded in onCreate when an index extra above zero arrives, and
 * onPause inserts or updates that row, so later pauses keep updating the same entry.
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
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import functions.geLv;
import functions.myDatabase;

import java.util.ArrayList;
import java.util.List;

import words.ciLin;
import words.pingShui;
import words.shiCi;

public class compose extends Activity {
	ImageButton btback=null;
	ImageButton btdocheck=null;
	Button btshi=null;
	Button btci=null;
	Button btauto=null;
	ImageButton btpingshui=null;
	ImageButton btcilin=null;
	ImageButton btdingge=null;
	ImageButton btcezi=null;
	ImageButton bttomain1=null;
	EditText ettitle=null;
	EditText etcont=null;
	ViewFlipper cfv=null;
	TextView tv=null;
	TextView showpcd=null;
	ListView lv=null;
	/**
	 * Category of the type list last switched to or confirmed: 1 for the free-form entries, 2 and
	 * 3 for the two slices of shiCi.name that freshlist builds.
	 */
	int shi_ci=1;
	/**
	 * Coordinates of the last ACTION_DOWN, kept between events so that ACTION_UP can measure how
	 * far the finger moved.
	 */
	private int x1,y1;
	/**
	 * Mode of the reference pane: 1 for the pingShui table, 2 for the ciLin table, 3 for the
	 * pattern of the chosen type. Starting at 3 makes the first freshtext() call in onCreate show
	 * the pattern.
	 */
	private int textfresh=3;
	/**
	 * Current ViewFlipper page, kept within 1..3. Page 2 is the editor, the only page where the
	 * check and back buttons are shown.
	 */
	private int select_show=2;
	/**
	 * Database row id of the entry being edited. 0 means not yet saved, and onPause replaces it
	 * with the id the insert returns.
	 */
	int index=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compose);
		cfv=(ViewFlipper)findViewById(R.id.comfv);
        ImageView p=(ImageView)findViewById(R.id.comimg);
        p.setImageResource(R.drawable.logo);
        p=(ImageView)findViewById(R.id.personimg);
        p.setImageResource(R.drawable.person);
        
        
        ettitle=(EditText)findViewById(R.id.ettitle);
		etcont=(EditText)findViewById(R.id.etcont);
        // These touch listeners return false, so the view still handles the touch itself after
        // onTouchEvent has checked it for a swipe.
        etcont.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTouchEvent(event);
				return false;
			}
		});
        tv=(TextView)findViewById(R.id.method);
        // load an existing entry when an index was passed in
        index=this.getIntent().getIntExtra("index", 0);
        // For an existing entry, columns 3, 4 and 5 of the compose row fill the title, body and
        // type views. The type text then decides what the check button and the pattern pane do.
        if(index>0){
        	myDatabase mdb=new myDatabase(this);
        	SQLiteDatabase db=mdb.getReadableDatabase();
        	Cursor res=db.rawQuery("select *from compose where _id="+index+";", null);
        	res.moveToFirst();
        	String s1=res.getString(3);
        	String s2=res.getString(4);
        	String ctype=res.getString(5).trim();
        	ettitle.setText(s1);
        	etcont.setText(s2);
        	tv.setText(ctype);
        	res.close();
        	db.close();
        }
        
		
		btback=(ImageButton)findViewById(R.id.btbk);
		btback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the editor page finishes the activity. On side pages the button is hidden
				// by onTouchEvent and toMain anyway.
				if(select_show==2)finish();
			}
		});
        
		
        btdocheck=(ImageButton)findViewById(R.id.btdocheck);
        btdocheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The three free-form types have no pattern, so they get a hint instead of a
				// check.
				if(tv.getText().toString().trim().equals("随笔-碎念")||tv.getText().toString().trim().equals("古体诗")||tv.getText().toString().trim().equals("其他")){
					Toast.makeText(getApplication(), tv.getText().toString().trim()+"为毛还要格律，，，是不是忘选了？", Toast.LENGTH_SHORT).show();
				}else{
					// The body is passed through geLv first, and it is this processed string, not
					// the raw text, that is counted and sent on.
					geLv tmc=new geLv(etcont.getText().toString());
					tmc.beChr();
					String scont=tmc.getStr();
					String stitle=ettitle.getText().toString();
					shiCi sc=new shiCi();//诗词曲的系统
					int scindex=sc.getIndex(tv.getText().toString().trim());
					int sum=sc.getAct(scindex);

					// Example: if getAct gives 28 for the chosen type and the processed body has
					// 28 characters, result opens with the title, body and type index. With 27
					// characters, a toast reports both counts instead.
					if(scont.length()==sum){
						Intent intent=new Intent();
						intent.putExtra("title", stitle);
						intent.putExtra("content", scont);
						intent.putExtra("type", scindex);
						intent.setClass(compose.this, result.class);
						startActivity(intent);
					}else{
						String hint="字数不符！"+tv.getText().toString()+"应为"+sum+"字，而您输入了"+scont.length()+"字.";
						Toast.makeText(getApplication(), hint, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
        
        
        btshi=(Button)findViewById(R.id.selshi);//詩
        btshi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field lv is switched to whichever list is visible so that freshlist fills
				// that one.
				lv.setVisibility(View.GONE);
				lv=(ListView)findViewById(R.id.selist2);
				lv.setVisibility(View.VISIBLE);
				
				shi_ci=2;
				freshlist(shi_ci);
			}
		});
        
        btci=(Button)findViewById(R.id.selci);//詞
        btci.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lv.setVisibility(View.GONE);
				lv=(ListView)findViewById(R.id.selist3);
				lv.setVisibility(View.VISIBLE);
				
				shi_ci=3;
				freshlist(shi_ci);
			}
		});
        
        btauto=(Button)findViewById(R.id.automatch);
        btauto.setText("随笔");
        btauto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lv.setVisibility(View.GONE);
				lv=(ListView)findViewById(R.id.selist1);
				lv.setVisibility(View.VISIBLE);
				
				shi_ci=1;
				freshlist(shi_ci);
			}
		});
        
        
        
        // The single field lv is reassigned to each of the three lists in turn to attach their
        // listeners. It ends on selist1, the visible list, which the three category buttons rely
        // on when they hide lv before switching.
        lv=(ListView)findViewById(R.id.selist1);
        lv.setVisibility(View.VISIBLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String news="";
				// Positions follow the order in which freshlist(1) adds the three free-form
				// entries.
				if(position==0)news="随笔-碎念";
				if(position==1)news="古体诗";
				if(position==2)news="其他";
				final String newgelv=news;
				new AlertDialog.Builder(compose.this).setTitle("提示").setMessage("确定要将格律改为"+newgelv+"吗？").setPositiveButton("确定",new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						shi_ci=1;
						tv.setText(newgelv);
						
						// Only the pattern view depends on the chosen type, so the reference pane
						// is re-rendered only in mode 3. The flipper then returns to the editor.
						if(textfresh==3)freshtext();
						toMain();
					}
				}).setNegativeButton("取消",null).show();
				
			}
        });
        lv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTouchEvent(event);
				return false;
			}
		});
        
        lv=(ListView)findViewById(R.id.selist2);
        lv.setVisibility(View.GONE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				shiCi sc=new shiCi();
				// Positions map straight to shiCi.name because freshlist(2) fills this list from
				// index 0.
				final String newgelv=sc.name[position].trim();
				new AlertDialog.Builder(compose.this).setTitle("提示").setMessage("确定要将格律改为"+newgelv+"吗？").setPositiveButton("确定",new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						shi_ci=2;
						tv.setText(newgelv);
						
						if(textfresh==3)freshtext();
						toMain();
					}
				}).setNegativeButton("取消",null).show();
				
			}
        });
        lv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTouchEvent(event);
				return false;
			}
		});
        
        
        lv=(ListView)findViewById(R.id.selist3);
        lv.setVisibility(View.GONE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				shiCi sc=new shiCi();
				// The offset 17 matches freshlist(3), which starts adding names at index 17, so
				// list position 0 is sc.name[17].
				final String newgelv=sc.name[position+17].trim();
				new AlertDialog.Builder(compose.this).setTitle("提示").setMessage("确定要将格律改为"+newgelv+"吗？").setPositiveButton("确定",new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						shi_ci=3;
						tv.setText(newgelv);
						
						if(textfresh==3)freshtext();
						toMain();
					}
				}).setNegativeButton("取消",null).show();
				
			}
        });
        lv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTouchEvent(event);
				return false;
			}
		});
        
        lv=(ListView)findViewById(R.id.selist1);
        // Only the free-form list is filled now. The other two stay empty until their button calls
        // freshlist.
        freshlist(1);
        
        ScrollView srv=(ScrollView)findViewById(R.id.srv);
        srv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTouchEvent(event);
				return false;
			}
		});
        
        btpingshui=(ImageButton)findViewById(R.id.btpingshui);//平水韵
        // The four reference buttons start hidden and are revealed one by one by myMenu.
        btpingshui.setVisibility(View.GONE);
        btpingshui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				freshtext(1);
			}
		});
        
        btcilin=(ImageButton)findViewById(R.id.btcilin);//词林正韵
        btcilin.setVisibility(View.GONE);
        btcilin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				freshtext(2);
			}
		});
        
        btdingge=(ImageButton)findViewById(R.id.btdingge);
        btdingge.setVisibility(View.GONE);
        btdingge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				freshtext(3);
			}
		});
        
        btcezi=(ImageButton)findViewById(R.id.btcezi);
        btcezi.setVisibility(View.GONE);
        btcezi.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Takes at most eight characters left after geLv processing. For each character,
				// it shows the pingShui group names and the ciLin groups, marked (平) or (仄), that
				// contain it, as HTML in a dialog.
				final EditText ipt=new EditText(compose.this);
				ipt.setHint("输入不超过8个汉字：");
				
				AlertDialog.Builder builder=new AlertDialog.Builder(compose.this);
				builder.setTitle("汉字检测");
				builder.setView(ipt);
				builder.setPositiveButton("检测", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text=ipt.getText().toString().trim();
						geLv tmc=new geLv(text);
						tmc.beChr();
						text=tmc.getStr().trim();
						
						if(text.length()==0){
							Toast.makeText(compose.this, "没有有效汉字", Toast.LENGTH_LONG).show();
						}else if(text.length()>8){
							Toast.makeText(compose.this, "打这么多字进去想把手机卡死嘛？", Toast.LENGTH_LONG).show();
						}else{
							pingShui psh=new pingShui();
							ciLin clh=new ciLin();
							char[] words=text.toCharArray();
							//开始查询
							String res="";
							for(int i=0;i<words.length;i++){
								// The <br /> goes between characters, not before the first one.
								if(i!=0)res+="<br />";
								res+="<font color=\"yellow\">"+words[i]+"："+"</font>";
								
								String yunres="";
								// yunres stays the very "" literal until the first name is
								// appended, so the != test tells whether any group has been found
								// yet. It also places "、" before every name after the first.
								for(int k=1;k<=106;k++){
									if(psh.inIndex(words[i], k)){
										if(yunres!="") yunres+="、";
										yunres+=psh.name[k];
									}
								}
								if(yunres!=""){
									yunres="<i>【"+yunres+"】</i>" + "<br />";
								}else{
									yunres="<i>【该字不在平水韵中】</i>";
								}
								
								
								
								String yunres1="";
								for(int k=1;k<=19;k++){
									// Within one k the ping test wins, so a character in both
									// lists of the same group is shown once, as (平).
									if(clh.inPingIndex(words[i], k)){
										if(yunres1!="") yunres1+="、";
										yunres1+=clh.name[k]+"(平)";
									}else if(clh.inZeIndex(words[i], k)){
										if(yunres1!="") yunres1+="、";
										yunres1+=clh.name[k]+"(仄)";
									}
								}
								if(yunres1!=""){
									yunres1="<i>【"+yunres1+"】</i>";
								}else{
									yunres1="<i>【不在词林正韵中】</i>";
								}
								
								res+="<font color=\"white\">"+yunres+"</font>"+"&nbsp;&nbsp;&nbsp;"+"<font color=\"white\">"+yunres1+"</font>";
								
							}
							//显示结果
							TextView dtv=new TextView(compose.this);
							dtv.setText(Html.fromHtml(res));
							
							new AlertDialog.Builder(compose.this).setTitle("结果").setView(dtv).setPositiveButton("确定", null).show();
						}
					}
				});
				builder.setNegativeButton("取消", null);
				
				builder.show();
			}
        	
        });
        
        bttomain1=(ImageButton)findViewById(R.id.bttomain1);
        bttomain1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myMenu();
			}
		});
        
        
        showpcd=(TextView)findViewById(R.id.showpcd);
        showpcd.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTouchEvent(event);
				// Returning true keeps the touch inside the reference text. The event is still
				// forwarded for swipes, and it closes the menu.
				if(bttomain1.isClickable())myMenu(View.GONE);
				return true;
			}
		});
        
        freshtext();
	}
	
	/**
	 * Toggles the menu, judging open or closed by btpingshui alone, the first button shown and the
	 * last one hidden.
	 */
	public void myMenu(){
		int state=View.VISIBLE;
		if(btpingshui.getVisibility()==View.VISIBLE)state=View.GONE;
		myMenu(state);
	}
	
	@SuppressLint("NewApi") 
	public void myMenu(int state){
		// View.GONE hides the menu buttons one by one, View.VISIBLE shows them
		final int visibility;
		if(state==View.GONE){
			visibility=View.GONE;
			// Half alpha marks the toggle while the menu is closed.
			bttomain1.setAlpha(0.5f);
		}else{
			visibility=View.VISIBLE;
			bttomain1.setAlpha(1f);
		}
		
		// Keeping the toggle unclickable during the animation also stops onTouchEvent and the
		// showpcd listener from starting another close, since they call myMenu(View.GONE) only
		// while it is clickable.
		bttomain1.setClickable(false);
		new Thread(new Runnable(){

			@Override
			public void run() {
				// Five steps run 100 ms apart on a worker thread, and each change is posted to its
				// view. Opening reveals pingshui, cilin, dingge and cezi in steps 0 to 3, and
				// closing hides them in reverse order. Step 4, after about 500 ms, makes the
				// toggle clickable again.
				for(int i=0;i<=4;i++){
					try {
						Thread.sleep(100);
					} catch (Exception e) {
					}
					if(i==4)bttomain1.post(new Runnable(){
						public void run(){bttomain1.setClickable(true);}
					});
					if(visibility==View.VISIBLE){
						if(i==0)btpingshui.post(new Runnable(){
							public void run(){btpingshui.setVisibility(visibility);}
						});
						if(i==1)btcilin.post(new Runnable() {
							public void run(){btcilin.setVisibility(visibility);}
						});
						if(i==2)btdingge.post(new Runnable() {
							public void run(){btdingge.setVisibility(visibility);}
						});
						if(i==3)btcezi.post(new Runnable() {
							public void run(){btcezi.setVisibility(visibility);}
						});
					}else{
						if(i==3)btpingshui.post(new Runnable(){
							public void run(){btpingshui.setVisibility(visibility);}
						});
						if(i==2)btcilin.post(new Runnable() {
							public void run(){btcilin.setVisibility(visibility);}
						});
						if(i==1)btdingge.post(new Runnable() {
							public void run(){btdingge.setVisibility(visibility);}
						});
						if(i==0)btcezi.post(new Runnable() {
							public void run(){btcezi.setVisibility(visibility);}
						});
					}
				}
				
			}
			
		}).start();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any forwarded touch closes the menu when no animation is running.
		if(bttomain1.isClickable())myMenu(View.GONE);
		
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			x1=(int) event.getX();
			y1=(int) event.getY();
		}
		int updownscale=(int)event.getY()-y1;
		if(updownscale<0)updownscale*=-1;
		// A swipe counts only on ACTION_UP with under 100 px of vertical drift and over 200 px of
		// horizontal travel. Example: a touch down at (300, 400) and up at (550, 430) gives drift
		// 30 and travel +250, so page 2 flips to the previous page and select_show becomes 1.
		// Travel the other way moves to the next page, and neither direction moves past page 1 or
		// 3.
		if(event.getAction()==MotionEvent.ACTION_UP&&updownscale<100){
			if((int)event.getX()-x1>200&&select_show>1){
				cfv.setInAnimation(compose.this, R.anim.backslipin);
				cfv.setOutAnimation(compose.this, R.anim.backslipout);
				cfv.showPrevious();
				select_show--;
			}
			if(x1-(int)event.getX()>200&&select_show<3){
				cfv.setInAnimation(compose.this, R.anim.slipin);
				cfv.setOutAnimation(compose.this, R.anim.slipout);
				cfv.showNext();
				select_show++;
			}
			
		}
		
		// Check and back visibility is re-evaluated on every forwarded touch, so the buttons
		// follow the page.
		if(select_show==2){
			btdocheck.setVisibility(View.VISIBLE);
			btback.setVisibility(View.VISIBLE);
		}else{
			btdocheck.setVisibility(View.GONE);
			btback.setVisibility(View.GONE);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		String stitle=ettitle.getText().toString();
		stitle=stitle.trim();
		String scont=etcont.getText().toString();
		String ctype=tv.getText().toString().trim();
		// When the title and body together are blank, nothing is saved and index stays as it was.
		if((stitle+scont).trim().equals("")){
			Toast.makeText(getApplication(), "内容为空，将不予以保存", Toast.LENGTH_LONG).show();
		}else{
			myDatabase dtb=new myDatabase(this,"poem");
			// Storing the id from compose_insert makes each later pause update this same row
			// instead of inserting another.
			if(index==0){
				index=dtb.compose_insert(stitle, scont,ctype);
			}else{
				dtb.compose_update(index, stitle, scont,ctype);
			}
		}
		super.onPause();
	}




	/**
	 * Fills whichever list lv points at. 1 gives the three free-form entries, 2 gives
	 * shiCi.name[0..15], and any other value gives shiCi.name from 17 up to sc.sum - 1.
	 */
	private void freshlist(int if_shi){
		List<String> data = new ArrayList<String>();
        int i=0;
        shiCi sc=new shiCi();
        if(if_shi==1){
        	data.add("随笔-碎念");
        	data.add("古体诗");
        	data.add("其他");
        }else if(if_shi==2){
            for(i=0;i<16;i++){
            	data.add(sc.name[i]);
            }
        }else{
        	for(i=17;i<sc.sum;i++){
            	data.add(sc.name[i]);
            }
        }
		ArrayAdapter<String> adapter = new ArrayAdapter<String>
        	(compose.this, android.R.layout.simple_list_item_1, data);
		lv.setAdapter(adapter);
		
	}


	/**
	 * Re-renders only when the mode changes, so repeated taps on the same reference button do
	 * nothing.
	 */
	private void freshtext(int pcd){
		if(this.textfresh!=pcd){
			this.textfresh=pcd;
			freshtext();
		}
	}


	/**
	 * Builds the reference pane as HTML according to textfresh. Any other value leaves the pane
	 * unchanged.
	 */
	private  void freshtext(){
			if(this.textfresh==1){
				String sres="";
				pingShui ps=new pingShui();
				// pingShui entries are read from 1 to 106 and ciLin ones from 1 to 19, the same
				// ranges the character-check dialog loops over.
				for(int i=1;i<=106;i++){
					sres+="<h1>"+ps.name[i]+"</h1>"+"&nbsp;&nbsp;"+ps.ch[i]+"<br />";
				}
				showpcd.setText(Html.fromHtml(sres));
			}else if(this.textfresh==2){
				String sres="";
				ciLin cl=new ciLin();
				for(int i=1;i<=19;i++){
					sres+="<h1>"+cl.name[i]+"</h1>";
					if(cl.ping_ch[i]!="")sres+="&nbsp;&nbsp;"+"<font color=\"blue\">平:</font>"+cl.ping_ch[i]+"<br />";
					if(cl.ze_ch[i]!="")sres+="&nbsp;&nbsp;"+"<font color=\"blue\">仄:</font>"+cl.ze_ch[i]+"<br />";
				}
				showpcd.setText(Html.fromHtml(sres));
			}else if(this.textfresh==3){
				if(tv.getText().toString().trim().equals("随笔-碎念")||tv.getText().toString().trim().equals("古体诗")||tv.getText().toString().trim().equals("其他")){
					showpcd.setText(Html.fromHtml("<h1>"+tv.getText().toString()+"</h1><br />"+"随心之所欲耳。"));
				}else{
					shiCi shi=new shiCi();
					String html=shi.getGelv(tv.getText().toString().trim());
					// Pattern letters become font spans: upper case A–D and X mark (平) rhymes,
					// lower case marks (仄). The spans use # and 0 as placeholders, which become
					// color and blue only after all letters are replaced. Otherwise the c in
					// "color" and the b in "blue" would be rewritten by the lower-case
					// replacements. Example: A ends as <font color="blue">韵α(平)</font>.
					html=html.replaceAll("A", "<font #=\"0\">韵α(平)</font>");
					html=html.replaceAll("B", "<font #=\"0\">韵β(平)</font>");
					html=html.replaceAll("C", "<font #=\"0\">韵γ(平)</font>");
					html=html.replaceAll("D", "<font #=\"0\">韵δ(平)</font>");
					html=html.replaceAll("a", "<font #=\"0\">韵α(仄)</font>");
					html=html.replaceAll("b", "<font #=\"0\">韵β(仄)</font>");
					html=html.replaceAll("c", "<font #=\"0\">韵γ(仄)</font>");
					html=html.replaceAll("d", "<font #=\"0\">韵δ(仄)</font>");
					html=html.replaceAll("X", "<font #=\"0\">韵(平)</font>");
					html=html.replaceAll("x", "<font #=\"0\">韵(仄)</font>");
					html=html.replaceAll("#", "color");
					html=html.replaceAll("0", "blue");
					// Each Chinese comma and full stop gets a line break after it.
					html=html.replaceAll("，", "，<br />");
					html=html.replaceAll("。", "。<br />");
					
					html="<h1>"+tv.getText().toString()+"</h1><br />"+html+"<br /><br /><br /><br />";
					showpcd.setText(Html.fromHtml(html));
				}
			}
	}

	/**
	 * Brings the flipper back to page 2 from either side, with the slide direction matching a
	 * swipe, then restores the editor's buttons. On page 2 it only shows the buttons.
	 */
	private void toMain(){
		if(select_show==1){
			cfv.setInAnimation(compose.this, R.anim.slipin);
			cfv.setOutAnimation(compose.this, R.anim.slipout);
			cfv.showNext();
			select_show++;
		}else if(select_show==3){
			cfv.setInAnimation(compose.this, R.anim.backslipin);
			cfv.setOutAnimation(compose.this, R.anim.backslipout);
			cfv.showPrevious();
			select_show--;
			}
		btdocheck.setVisibility(View.VISIBLE);
		btback.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On a side page the back key is consumed here and handled in onKeyUp as a return to the
		// editor, not as leaving the screen.
		if(select_show!=2&&keyCode==KeyEvent.KEYCODE_BACK){
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * On a side page the back release returns to the editor and is reported as handled. Elsewhere
	 * the default handling applies, so back leaves the screen only from the editor.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean b=true;
		if(select_show!=2&&keyCode==KeyEvent.KEYCODE_BACK){
			toMain();
		}else{
		    b=super.onKeyUp(keyCode, event);
		}
	    return b;
	}
	
}
