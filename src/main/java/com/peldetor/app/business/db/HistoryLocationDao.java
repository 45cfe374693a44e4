/*
 * Stores the search history of places as rows of the HistoryInfo table, which
 * SearchHistoryOpenHelper creates and opens. Each method gets its own database from the helper,
 * and the write methods close it before returning. Rows carry an autoincrement id, so ordering by
 * id gives insertion order. trimToRecent and getAll both rely on that order.
 */
package com.peldetor.app.business.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HistoryLocationDao {
	private Context context;
	private SearchHistoryOpenHelper dbHelper;
	public HistoryLocationDao(Context context) {
		this.context = context;
		Log.e("HistoryLocationDao", "HistoryLocationDao ==================");
		dbHelper = new SearchHistoryOpenHelper(context);
	}

	public void clearAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db != null) {
			db.delete("HistoryInfo", null, null);
			db.close();
		}
	}

	/**
	 * Always adds a new row, even when a row with the same name exists. Names are not unique, so
	 * duplicates are possible.
	 */
	public void insert(HistoryLocation his) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db != null) {
			ContentValues values = new ContentValues();
			values.put("name", his.getName());
			values.put("lat", his.getLat());
			values.put("lng", his.getLng());
			values.put("city", his.getCity());
			db.insert("HistoryInfo", null, values);
			db.close();
		} 
	}
	/**
	 * Deletes every row whose name matches exactly, so this also clears all duplicates of that
	 * name.
	 */
	public void deleteByName(String name) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db != null) {
			db.delete("HistoryInfo", "name = ?", new String[]{
					name});
			db.close();
		} 
	}
	public void trimToRecent() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A higher id means a later insert, so the subquery picks the latest rows by id.
		if (db != null) {
			// keep only the 5 newest entries
			db.execSQL("delete from HistoryInfo where id not in(select id from HistoryInfo order by id desc limit 5)"); 
			db.close();
		} 
	}

	/**
	 * Matches the keyword as a substring with LIKE. For example, "park" matches "Central Park". A
	 * % or _ inside the keyword acts as a wildcard.
	 */
	public boolean containsName(String keyword) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db != null) {
			Cursor cursor = db.query("HistoryInfo", null,
					"name like ?", new String[] {"%" +
					keyword + "%" }, null, null, null); 
			// moveToFirst is true only if at least one row matched.
			boolean bContains = cursor.moveToFirst();
			cursor.close();
			return bContains;
		}
		return false;
	}
	/**
	 * Returns the newest entries first. If no database is opened, the list is empty.
	 */
	public List<HistoryLocation> getAll() {
		List<HistoryLocation> value = new ArrayList<HistoryLocation>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db != null) {
			Cursor cursor = db.query("HistoryInfo", new String[] { "name","lat","lng","city"  }, null, null,
					null, null, "id desc");
			while(cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
				double lng = cursor.getDouble(cursor.getColumnIndex("lng"));
				String city = cursor.getString(cursor.getColumnIndex("city"));
				value.add(new HistoryLocation(name,lat,lng,city));
			}
			cursor.close();
			db.close();
		}
		
		return value;
	}

	/**
	 * Closes the helper; the next call opens it again.
	 */
	public void close() {
		dbHelper.close();
	}
}
