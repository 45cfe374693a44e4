/*
 * Creates and opens the local searchHistory.db file at schema version 1. Its only table is
 * HistoryInfo, which HistoryLocationDao reads and writes.
 */
package com.peldetor.app.business.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SearchHistoryOpenHelper extends SQLiteOpenHelper {

	public SearchHistoryOpenHelper(Context context) {
		super(context, "searchHistory.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("onCreate", "SearchHistoryOpenHelper onCreate ==================");
		// The autoincrement id gives each row a rising number. The DAO uses it to order entries
		// and to trim them to the newest.
		db.execSQL("create table HistoryInfo(id integer primary key autoincrement,name varchar(50),lat double, lng double, city varchar(50))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
