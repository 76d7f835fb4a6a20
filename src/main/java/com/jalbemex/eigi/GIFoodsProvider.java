/*
 * Content provider over the gifoods SQLite table that also serves search suggestions. URI_MATCHER
 * maps the table URI to 1, a single row "gifoods/<id>" to 2 and the suggestion paths to 3, and
 * each operation switches on that code. A query on a suggestion URI filters names by the last path
 * segment and renames columns through PROJECTION_MAP. Writes notify the content resolver, so
 * cursors registered with setNotificationUri reload.
 */
package com.jalbemex.eigi;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.HashMap;

public class GIFoodsProvider extends ContentProvider {

	/**
	 * Base for the row URIs that insert builds and returns.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.jalbemex.provider.gifoods/gifoods");
	public static final Uri SEARCH_SUGGEST_URI = Uri.parse("content://com.jalbemex.provider.gifoods/search_suggest_query");

	private SQLiteDatabase database;

	private static final UriMatcher URI_MATCHER;
	private static final HashMap<String, String> PROJECTION_MAP;

	static {
		// Suggestion paths, with or without a trailing segment, all map to code 3.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.jalbemex.provider.gifoods", "gifoods", 1);
		URI_MATCHER.addURI("com.jalbemex.provider.gifoods", "gifoods/#", 2);
		URI_MATCHER.addURI("com.jalbemex.provider.gifoods", SearchManager.SUGGEST_URI_PATH_QUERY, 3);
		URI_MATCHER.addURI("com.jalbemex.provider.gifoods", SearchManager.SUGGEST_URI_PATH_QUERY + "/*", 3);
		URI_MATCHER.addURI("com.jalbemex.provider.gifoods", SearchManager.SUGGEST_URI_PATH_SHORTCUT, 3);
		URI_MATCHER.addURI("com.jalbemex.provider.gifoods", SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/*", 3);

		// Keys are the column names a caller may request, and values are the SQL expressions
		// behind them. name is exposed as the first suggestion text line, gi as the second, and
		// _id as the intent data id.
		PROJECTION_MAP = new HashMap<String, String>();
		PROJECTION_MAP.put(SearchManager.SUGGEST_COLUMN_TEXT_1, "name AS " + SearchManager.SUGGEST_COLUMN_TEXT_1);
		PROJECTION_MAP.put(SearchManager.SUGGEST_COLUMN_TEXT_2, "gi AS " + SearchManager.SUGGEST_COLUMN_TEXT_2);
		PROJECTION_MAP.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "_id AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
		PROJECTION_MAP.put(BaseColumns._ID, "_id AS " + BaseColumns._ID);
		PROJECTION_MAP.put("gi", "gi AS gi");
		PROJECTION_MAP.put("cntry", "cntry AS cntry");
		PROJECTION_MAP.put("pcid", "pcid AS pcid");
		PROJECTION_MAP.put("yot", "yot AS yot");
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		int count = 0;
		switch (URI_MATCHER.match(uri)) {
		case 1: {
			count = database.delete("gifoods", where, whereArgs);
			break;
		}
		case 2: {
			String foodId = uri.getPathSegments().get(1);
			// For example, gifoods/42 with where "gi > 50" becomes "_id=42 AND (gi > 50)". The
			// parentheses keep an OR in the caller's clause inside the row condition.
			count = database.delete("gifoods", BaseColumns._ID + "=" + foodId + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			break;
		}
		default: {
			// Suggestion URIs (code 3) also land here, so they cannot be deleted.
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String contentType;
		switch (URI_MATCHER.match(uri)) {
		case 1: {
			contentType = "vnd.android.cursor.dir/vnd.jalbemex.gifoods";
			break;
		}
		case 2: {
			contentType = "vnd.android.cursor.item/vnd.jalbemex.gifoods";
			break;
		}
		case 3: {
			contentType = "vnd.android.cursor.dir/vnd.android.search.suggest";
			break;
		}
		default: {
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		}
		return contentType;
	}

	@Override
	public Uri insert(Uri url, ContentValues values) {
		// Every URI inserts into the same table. The "gifood" null-column hack lets an empty
		// ContentValues still insert a row. SQLiteDatabase.insert returns -1 on failure, which
		// becomes the SQLException below.
		long rowID = database.insert("gifoods", "gifood", values);
		if (rowID > 0) {
			Uri uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}
		throw new SQLException("Failed to insert row into " + url);
	}

	@Override
	public boolean onCreate() {
		GIFoodsDbHelper dbHelper = new GIFoodsDbHelper(getContext(), "gifoods.db", null, 2);
		database = dbHelper.getWritableDatabase();
		// Returning false tells the framework that startup failed.
		return (database != null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
		sqlBuilder.setTables("gifoods");
		// Lowercased last segment: for gifoods/42 it is "42", and for a suggestion query it is the
		// typed text.
		String query = uri.getLastPathSegment().toLowerCase();
		// Code 1 and unmatched URIs add no condition, so they query the whole table.
		switch (URI_MATCHER.match(uri)) {
		case 2: {
			sqlBuilder.appendWhere(BaseColumns._ID + "=" + query);
			break;
		}
		case 3: {
			sqlBuilder.appendWhere("name LIKE ");
			// appendWhereEscapeString quotes and escapes the term, so a typed "Rice" yields name
			// LIKE '%rice%'.
			sqlBuilder.appendWhereEscapeString("%" + query + "%");
			sqlBuilder.setProjectionMap(PROJECTION_MAP);
			break;
		}
		}
		String orderBy;
		// Rows are sorted by _id unless the caller gives an order.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = BaseColumns._ID;
		} else {
			orderBy = sortOrder;
		}
		Cursor c = null;
		try {
			c = sqlBuilder.query(
					database, projection, selection,
					selectionArgs, null, null, orderBy);
			// Registering the URI lets notifyChange from the write methods refresh this cursor.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		int count = 0;
		switch (URI_MATCHER.match(uri)) {
		case 1: {
			count = database.update("gifoods", values, where, whereArgs);
			break;

		}
		case 2: {
			// The row id is combined with the caller's clause the same way as in delete.
			String foodId = uri.getPathSegments().get(1);
			count = database.update("gifoods", values, BaseColumns._ID + "=" + foodId
					+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""), whereArgs);
			break;
		}
		default: {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
