/*
 * Tests the entry editor as the list opens it with New and Edit. It covers the date picker and the
 * weekday it shows and saves, the question that Cancel and Back ask only after a change, and which
 * field differences isContentModified counts. Each editor is started from the exact intent the
 * list sent. Results are checked through the provider or the list's rows.
 */
package com.belrivan.stradiary;

import static com.belrivan.stradiary.Diary.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.DatePicker;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DiaryEditTest {

	/**
	 * Counts all rows by querying the whole table with no selection, and closes the cursor before
	 * returning.
	 */
	private static int rowsInProvider() {
		Cursor cs = RuntimeEnvironment.getApplication().getContentResolver()
				.query(MyProvider.CONTENT_URI, null, null, null, null);
		int count = cs.getCount();
		cs.close();
		return count;
	}

	@Test
	public void pickedDateAndWeekdayAreShownAndSaved() {
		// An entry with a later date already exists, so the row check below also shows the new
		// entry is sorted in by date rather than appended.
		add("2025-06-01", "june");
		DiaryList list = launch().get();
		IntentForResult sent = startEditor(list, R.id.new_item, 19);
		DiaryEdit edit = open(DiaryEdit.class, sent.intent).get();
		click(edit, R.id.dateView);
		DatePickerFragment fragment = (DatePickerFragment) edit.getFragmentManager()
				.findFragmentByTag("datepicker");
		DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
		DatePicker picker = dialog.getDatePicker();
		// The picker opens on today, with the month 0-based as Calendar keeps it.
		Calendar today = Calendar.getInstance();
		assertEquals(Arrays.asList(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DATE)),
				Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));

		// Month 1 is February, so this is the leap day; the shown text adds one to the month,
		// giving 2024-02-29.
		dialog.updateDate(2024, 1, 29);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2024-02-29", text(edit, R.id.dateView));
		// The weekday text follows the picked date, and the query below finds the same text stored
		// in the week column.
		assertEquals("星期四", text(edit, R.id.weekView));

		type(edit, R.id.editTitle, "leap");
		click(edit, R.id.saveBtn);
		returnResult(list, sent, edit);
		assertEquals(Arrays.asList("2024-02-29 leap", "2025-06-01 june"), rows(list));
		Cursor cs = RuntimeEnvironment.getApplication().getContentResolver().query(
				MyProvider.CONTENT_URI, new String[] { "week" }, "title=?",
				new String[] { "leap" }, null);
		assertTrue(cs.moveToNext());
		assertEquals("星期四", cs.getString(0));
		cs.close();
	}

	@Test
	public void unchangedEditorJustCloses() {
		DiaryList list = launch().get();
		DiaryEdit edit = open(DiaryEdit.class, startEditor(list, R.id.new_item, 19).intent).get();
		click(edit, R.id.cancelBtn);
		assertTrue(edit.isFinishing());

		edit = open(DiaryEdit.class, startEditor(list, R.id.new_item, 19).intent).get();
		back(edit);
		assertTrue(edit.isFinishing());
		// No alert dialog was shown at all in this test, so neither Cancel nor Back asks anything
		// when nothing was typed.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void changedEditorAsksBeforeLeaving() {
		DiaryList list = launch().get();
		DiaryEdit edit = open(DiaryEdit.class, startEditor(list, R.id.new_item, 19).intent).get();
		type(edit, R.id.editTitle, "draft");
		click(edit, R.id.cancelBtn);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Negative closes the dialog and keeps the editor open with its draft.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(edit.isFinishing());

		back(edit);
		// Back raises the very same dialog object again; Positive then leaves without saving, so
		// the table stays empty.
		assertTrue(dialog.isShowing());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(edit.isFinishing());
		assertEquals(0, rowsInProvider());

		edit = open(DiaryEdit.class, startEditor(list, R.id.new_item, 19).intent).get();
		type(edit, R.id.editContent, "kept");
		back(edit);
		// Neutral saves before leaving: the editor finishes with result code 20 and one row is
		// stored.
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(edit.isFinishing());
		assertEquals(20, shadowOf(edit).getResultCode());
		assertEquals(1, rowsInProvider());
	}

	@Test
	public void onlyRealDifferencesCountAsChanges() {
		// The row has no title or content, and as the only row it is the one Edit opens.
		ContentValues values = new ContentValues();
		values.put("date", "2024-02-10");
		values.put("week", "星期六");
		values.put("weather", "雨");
		RuntimeEnvironment.getApplication().getContentResolver().insert(MyProvider.CONTENT_URI,
				values);
		DiaryList list = launch().get();
		DiaryEdit edit = open(DiaryEdit.class, startEditor(list, R.id.edit_item, 18).intent).get();
		// The loaded title and content are null, and their boxes are empty.
		assertFalse(edit.isContentModified());

		Spinner spinner = edit.findViewById(R.id.spinner1);
		// Choosing position 3 clears the change, so that is the loaded weather's position.
		spinner.setSelection(0);
		assertTrue(edit.isContentModified());
		spinner.setSelection(3);
		assertFalse(edit.isContentModified());

		// Day 11 of month 1 differs from the loaded 2024-02-10; day 10 matches it again.
		edit.getDate(2024, 1, 11);
		assertTrue(edit.isContentModified());
		edit.getDate(2024, 1, 10);
		assertFalse(edit.isContentModified());

		// An empty box counts as equal to a null stored value, for both title and content.
		for (int id : new int[] { R.id.editTitle, R.id.editContent }) {
			type(edit, id, "x");
			assertTrue(edit.isContentModified());
			type(edit, id, "");
			assertFalse(edit.isContentModified());
		}
	}
}
