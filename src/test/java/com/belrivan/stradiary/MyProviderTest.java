/*
 * Tests the diary content provider through the application's ContentResolver. It uses both the
 * whole-table URI and an item URI with an id appended, for insert, query, update, delete and
 * getType. Rows are read back as title lists in date order, so each check shows which rows a call
 * touched.
 */
package com.belrivan.stradiary;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyProviderTest {
	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

	private Uri insert(String date, String title) {
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("title", title);
		return cr.insert(MyProvider.CONTENT_URI, values);
	}

	private static ContentValues title(String title) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		return values;
	}

	/**
	 * Returns the titles in ascending date order, each followed by a semicolon, or an empty string
	 * when no row matches.
	 */
	private String titles(Uri uri) {
		Cursor cs = cr.query(uri, new String[] { "title" }, null, null, "date ASC");
		StringBuilder titles = new StringBuilder();
		while (cs.moveToNext()) {
			titles.append(cs.getString(0)).append(';');
		}
		cs.close();
		return titles.toString();
	}

	@Test
	public void wholeTableInsertQueryUpdateDelete() {
		Uri first = insert("2024-02-10", "swim");
		// The first insert here gets id 1, and insert returns the table URI with that id appended.
		assertEquals(ContentUris.withAppendedId(MyProvider.CONTENT_URI, 1), first);
		insert("2024-01-05", "walk");

		Cursor cs = cr.query(MyProvider.CONTENT_URI, null, null, null, null);
		assertEquals(Arrays.asList("id", "date", "week", "weather", "title", "content"),
				Arrays.asList(cs.getColumnNames()));
		assertEquals(2, cs.getCount());
		cs.close();

		// Only walk matches the selection; renamed to run, it still sorts first by its date.
		assertEquals(1, cr.update(MyProvider.CONTENT_URI, title("run"), "title=?",
				new String[] { "walk" }));
		assertEquals("run;swim;", titles(MyProvider.CONTENT_URI));
		// A null selection on the table URI deletes every row and returns how many went.
		assertEquals(2, cr.delete(MyProvider.CONTENT_URI, null, null));
		assertEquals("", titles(MyProvider.CONTENT_URI));
		assertEquals("vnd.android.cursor.dir/vnd.diary.login", cr.getType(MyProvider.CONTENT_URI));
	}

	@Test
	public void itemUrisActOnTheirOwnRowOnly() {
		Uri swim = insert("2024-02-10", "swim");
		insert("2024-01-05", "walk");

		assertEquals("swim;", titles(swim));
		// On an item URI a selection narrows the id match further, so asking swim's URI for walk
		// finds nothing.
		Cursor cs = cr.query(swim, null, "title=?", new String[] { "walk" }, null);
		assertEquals(0, cs.getCount());
		cs.close();

		assertEquals(1, cr.update(swim, title("dive"), null, null));
		assertEquals("walk;dive;", titles(MyProvider.CONTENT_URI));
		// Delete works the same way: a selection the row fails deletes nothing, and with no
		// selection just that row goes.
		assertEquals(0, cr.delete(swim, "title=?", new String[] { "walk" }));
		assertEquals(1, cr.delete(swim, null, null));
		assertEquals("walk;", titles(MyProvider.CONTENT_URI));

		assertEquals("vnd.android.cursor.item/vnd.diary.login", cr.getType(swim));
		// A path the provider does not match gets a null type.
		assertNull(cr.getType(Uri.parse("content://com.belrivan.contentprovider/other")));
	}
}
