/*
 * Stores a list of package names in one SQLite table, with a unique package column and an
 * autoincrement id. The constructor opens one writable handle, and every query, insert and delete
 * below runs on it. Reads return either full RunningItem rows or bare names.
 */
package net.brironor.booster.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import net.brironor.booster.RunningItem;

public class IgnorList_DataBase extends SQLiteOpenHelper
{
	/**
	 * Opened in the constructor, so onCreate or onUpgrade has already run by the time any method
	 * below uses it.
	 */
	SQLiteDatabase database;
	public IgnorList_DataBase(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		database = getWritableDatabase();
	}

	// database file name
	private static final String DATABASE_NAME = "batterysaver.db";
	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 1;
	// the name for our database table
	public static final String TABLE_IGNORE_LIST = "ignoreListTable";
	// names of columns
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_PAK = "package";
	// sql query to create the table
	private static final String DATABASE_CREATE = "create table " + TABLE_IGNORE_LIST + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_PAK + " text not null unique)";

	@Override
	public void onCreate(SQLiteDatabase database)
	{
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.w(IgnorList_DataBase.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// Dropping and recreating the table loses every stored package; the upgrade keeps no rows.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_IGNORE_LIST);
		onCreate(db);
	}

	public ArrayList<RunningItem> getPakgList()
	{
		ArrayList<RunningItem> ignoreList = new ArrayList<RunningItem>();
		Cursor cursor = database.query(TABLE_IGNORE_LIST, null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0)
		{
			while (cursor.moveToNext())
			{
				RunningItem ap = new RunningItem();
				ap.setPak(cursor.getString(cursor.getColumnIndex(COLUMN_PAK)));
				// The row id goes into the pid slot, so callers get the database key rather than a
				// process id; deletePak(int) takes that same value.
				ap.setPid(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
				ignoreList.add(ap);
			}
		}
		if (cursor != null)
			cursor.close();
		return ignoreList;
	}
	
	public ArrayList<String> getPakgListpkg()
	{
		ArrayList<String> ignoreList = new ArrayList<String>();
		Cursor cursor = database.query(TABLE_IGNORE_LIST, null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0)
		{
			while (cursor.moveToNext())
			{
				ignoreList.add(cursor.getString(cursor.getColumnIndex(COLUMN_PAK)));
			}
		}
		if (cursor != null)
			cursor.close();
		return ignoreList;
	}

	/**
	 * Because package is unique, inserting a name already stored fails and insert returns -1; on
	 * success it returns the new row id.
	 */
	public long insertPak(String pak)
	{
		ContentValues values = new ContentValues();
		values.put(COLUMN_PAK, pak);
		return database.insert(TABLE_IGNORE_LIST, null, values);
	}

	/**
	 * Returns the number of rows removed, 0 when the name is not stored; the match is exact,
	 * unlike Utils.contain, which ignores case.
	 */
	public long deletePak(String Pak)
	{
		return database.delete(TABLE_IGNORE_LIST, COLUMN_PAK + "=?", new String[] { Pak });
	}

	public long deletePak(int id)
	{
		return database.delete(TABLE_IGNORE_LIST, COLUMN_ID + "=?", new String[] { id + "" });
	}

}
