/*
 * Stores drafts in one SQLite table, compose, in a database file named "poem" unless another name
 * is passed, through SQLiteOpenHelper. Each draft method opens the writable database, does its
 * work and closes it again, so calls never share an open connection. Insert and update stamp rows
 * with getTime strings. onCreate and onUpgrade raise firstinstall, which the caller can read once
 * a method here has opened the database.
 */
package functions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.Time;

public class myDatabase extends SQLiteOpenHelper {
	private static final int VERSION = 1;
	/**
	 * Set only inside onCreate or onUpgrade, which run during this instance's first
	 * getWritableDatabase call, so it reads false until a draft method has been called.
	 */
	public boolean firstinstall=false;
	public boolean firstrun=false;
	
	public myDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {  
         super(context, name, factory, version);  
    }
	public myDatabase(Context context, String name,int version){
		this(context, name, null, version);
	}
	public myDatabase(Context context,String name) {  
        this(context, name, null, VERSION);  
    }
	public myDatabase(Context context) {  
        this(context, "poem", null, VERSION);  
    }
	@Override
	public void onCreate(SQLiteDatabase db) {
		firstinstall=true;
		// AUTOINCREMENT stops ids of deleted drafts from being handed out again; times are stored
		// as text in getTime's fixed-width form so they sort correctly as strings.
		db.execSQL("create table compose"+
				"(_id integer primary key AUTOINCREMENT,"+
				"ctime text,"+
				"utime text,"+
				"title text,"+
				"content text,"+
				"type text,"+
				"info text);");
		}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		firstinstall=true;
	}
	
	//更新草稿
	public boolean compose_update(int id,String title,String content,String type){
		SQLiteDatabase db=getWritableDatabase();
		// Four statements touch the same row: the field values are bound as parameters while the
		// id is joined into the SQL text; the method returns false whether or not a row matched.
		db.execSQL("update compose set title=? where _id="+id+";", new Object[]{title});
		db.execSQL("update compose set content=? where _id="+id+";", new Object[]{content});
		db.execSQL("update compose set utime=? where _id="+id+";", new Object[]{getTime()});
		db.execSQL("update compose set type=? where _id="+id+";", new Object[]{type});
		db.close();
		return false;
	}
	//插入新草稿
	public int compose_insert(String title,String content,String type){//返回获取的新id值
		ContentValues v=new ContentValues();
		v.put("ctime",getTime());
		v.put("utime",getTime());
		v.put("title",title);
		v.put("content",content);
		v.put("type",type);
		// New drafts start with info as ten '0' characters.
		v.put("info", "0000000000");
		SQLiteDatabase db=this.getWritableDatabase();
		db.insert("compose", null, v);
		// The new id is taken as the largest _id, by sorting descending and reading column 0 of
		// the first row, which holds only if no other insert lands between these two statements.
		Cursor res=db.rawQuery("select *from compose order by _id desc", null);
		res.moveToFirst();
		int id=res.getInt(0);
		res.close();
		db.close();
		// The Cursor is not checked for emptiness.
		return id;//返回最新插入的草稿id
	}
	//删除一个草稿
	public boolean compose_delete(int id){
		SQLiteDatabase db=this.getWritableDatabase();
		// An id with no matching row deletes nothing and raises no error; false is returned either
		// way.
		db.execSQL("delete from compose where _id="+id+";");
		db.close();
		return false;
	}
	//生成日期字符串
    public String getTime(){
    	Time time=new Time();
    	time.setToNow();
    	// Fixed-width local timestamp yyyyMMddHHmmss. Time.month is zero-based, hence the +1, so 5
    	// March 2021 09:07:03 gives "20210305090703". Plain string order matches time order.
    	String result=time.year+
    			t2n(time.month+1)+
    			t2n(time.monthDay)+
    			t2n(time.hour)+
    			t2n(time.minute)+
    			t2n(time.second);
    	return result;
    }
	/**
	 * Pads 0 to 9 to two digits: 7 gives "07", 12 stays "12".
	 */
	private String t2n(int t){
    	return (t<10?"0"+t:""+t);
    }
}
