/*
 * Keeps the selected line in memory and stores history, saved lines and bus times in bus.db. init
 * must run before any database call, because mHelper is created there. Lines are stored whole, as
 * serialized BLOBs, beside lineCode and sxx columns used for lookup. getBeginAndEndStaion reads
 * ConstData.list instead of the database.
 */
package main.smart.bus.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.smart.bus.bean.BusTime;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.ZDXX;
import main.smart.common.util.CharUtil;
import main.smart.common.util.ConstData;

/** The selected line, the search history, saved lines and their bus times (SQLite). */
public class BusManager {
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static BusManager instance;
	private SQLiteOpenHelper mHelper;
	private LineBean mSelectedLine;

	public static BusManager getInstance() {
		if (instance == null) {
			instance = new BusManager();
		}
		return instance;
	}

	/**
	 * Calling this again closes the previous helper, replaces it and clears the selected line.
	 */
	public void init(Context context) {
		if (mHelper != null) {
			mHelper.close();
		}
		// onCreate runs only when bus.db does not exist yet. Because the version stays 1,
		// onUpgrade never runs, so schema changes do not reach existing files.
		mHelper = new SQLiteOpenHelper(context, "bus.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, lineCode TEXT, sxx INTEGER, line BLOB)");
				db.execSQL("CREATE TABLE line (_id INTEGER PRIMARY KEY AUTOINCREMENT, lineCode TEXT, sxx INTEGER, line BLOB)");
				// Unlike the other tables, sxx is TEXT here, so lookups pass it as a string.
				db.execSQL("CREATE TABLE bustime (lineCode TEXT, sxx TEXT, beginTime TEXT, endTime TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		mSelectedLine = null;
	}

	public LineBean getSelectedLine() {
		return mSelectedLine;
	}

	public void setSelectedLine(LineBean line) {
		mSelectedLine = line;
	}

	private void insertLine(String table, LineBean line) {
		ContentValues values = new ContentValues();
		values.put("lineCode", line.getLineCode());
		values.put("sxx", line.getLineId());
		// The full object goes into the BLOB. lineCode and sxx are copied out only so rows can be
		// filtered.
		values.put("line", CharUtil.objectToByte(line));
		mHelper.getWritableDatabase().insert(table, null, values);
	}

	private List<LineBean> queryLines(String table, String where, String... args) {
		List<LineBean> list = new ArrayList<>();
		// _id autoincrements, so "_id DESC" returns the newest rows first.
		try (Cursor c = mHelper.getReadableDatabase().query(table, new String[] { "line" }, where, args, null, null, "_id DESC")) {
			while (c.moveToNext()) {
				// Each BLOB must deserialize to a LineBean; any other content throws on the cast.
				list.add((LineBean) CharUtil.byteToObject(c.getBlob(0)));
			}
		}
		return list;
	}

	/** Puts the line first in the history, once. */
	public void saveBusLineToHistory(LineBean line) {
		// Deleting the same code and direction first means a repeated line moves to the top
		// instead of appearing twice.
		mHelper.getWritableDatabase().delete("history", "lineCode = ? AND sxx = ?",
				new String[] { line.getLineCode(), String.valueOf(line.getLineId()) });
		insertLine("history", line);
	}

	/** The history, newest first. */
	public List<LineBean> getBusLineHistory() {
		return queryLines("history", null);
	}

	public void clearBusLineHistory() {
		mHelper.getWritableDatabase().delete("history", null, null);
	}

	public void saveBusLine(LineBean line) {
		// Inserts without removing older copies, so getLocalLine can return several rows for one
		// line.
		insertLine("line", line);
	}

	/** The saved lines with the same code and direction. */
	public List<LineBean> getLocalLine(LineBean line) {
		return queryLines("line", "lineCode = ? AND sxx = ?", line.getLineCode(), String.valueOf(line.getLineId()));
	}

	public List<LineBean> getLineByLineCode(String lineCode) {
		return queryLines("line", "lineCode = ?", lineCode);
	}

	public void deletelinedata() {
		mHelper.getWritableDatabase().delete("line", null, null);
	}

	public void saveBusTime(BusTime time) {
		ContentValues values = new ContentValues();
		values.put("lineCode", time.getLineCode());
		values.put("sxx", time.getSxx());
		values.put("beginTime", time.getBeginTime());
		values.put("endTime", time.getEndTime());
		mHelper.getWritableDatabase().insert("bustime", null, values);
	}

	public void deleteBusTime(BusTime time) {
		// Removes every direction of the line code, not only time.getSxx().
		mHelper.getWritableDatabase().delete("bustime", "lineCode = ?", new String[] { time.getLineCode() });
	}

	/** The bus times of one direction, or null when none are stored. */
	public BusTime getBusTime(String lineCode, String sxx) {
		try (Cursor c = mHelper.getReadableDatabase().query("bustime", new String[] { "beginTime", "endTime" },
				"lineCode = ? AND sxx = ?", new String[] { lineCode, sxx }, null, null, null)) {
			// With several matching rows, only the first row is used.
			if (!c.moveToFirst()) {
				return null;
			}
			BusTime time = new BusTime();
			time.setLineCode(lineCode);
			time.setSxx(sxx);
			time.setBeginTime(c.getString(0));
			time.setEndTime(c.getString(1));
			return time;
		}
	}

	/** The first and last station of that direction in ConstData.list; "" for each when unknown. */
	public List<String> getBeginAndEndStaion(String lineCode, int sxx) {
		// The first matching row gives begin, and the last matching row gives end. With no match,
		// both stay "".
		String begin = "", end = "";
		for (ZDXX zdxx : ConstData.list) {
			if (String.valueOf(zdxx.getXl()).equals(lineCode) && zdxx.getSxx() == sxx) {
				if (begin.isEmpty()) {
					begin = zdxx.getZdname();
				}
				end = zdxx.getZdname();
			}
		}
		// The returned list has a fixed size of two and cannot be resized.
		return Arrays.asList(begin, end);
	}
}
