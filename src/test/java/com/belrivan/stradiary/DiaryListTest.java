/*
 * Tests the diary list end to end: the empty prompt and button states, and adding, previewing,
 * opening, editing, deleting and searching entries. It also checks that list and editor keep their
 * data across rotation. Entries go in through the provider or through the editor the list starts,
 * and rows are read back as the adapter draws them. The expected rows assume the list orders
 * entries by date ascending, that New uses request code 19 and Edit uses 18, and that a save
 * returns result code 20.
 */
package com.belrivan.stradiary;

import static com.belrivan.stradiary.Diary.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiaryListTest {

	/**
	 * An empty list hides the whole list layout and shows the prompt, whose text tells the two
	 * cases apart: no entries, or no search match.
	 */
	private static void assertEmpty(DiaryList list, int message) {
		assertEquals(View.GONE, list.findViewById(R.id.listLayout).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.promptView).getVisibility());
		assertEquals(list.getString(message), text(list, R.id.promptView));
	}

	/**
	 * View, Edit, Delete and Search need a row to act on, so they follow the flag; New stays
	 * enabled either way.
	 */
	private static void assertButtons(DiaryList list, boolean enabled) {
		for (int id : new int[] { R.id.view_item, R.id.edit_item, R.id.del_item, R.id.searchBtn }) {
			assertEquals(enabled, list.findViewById(id).isEnabled());
		}
		assertTrue(list.findViewById(R.id.new_item).isEnabled());
	}

	@Test
	public void emptyListShowsMessageAndDisablesButtons() {
		DiaryList list = launch().get();
		assertEmpty(list, R.string.diary_empty);
		assertButtons(list, false);
	}

	@Test
	public void newEntryIsSavedAndListed() {
		DiaryList list = launch().get();
		for (String title : new String[] { "first", "second" }) {
			IntentForResult sent = startEditor(list, R.id.new_item, 19);
			DiaryEdit edit = open(DiaryEdit.class, sent.intent).get();
			// The editor starts on today. The shown month is Calendar's 0-based month plus one,
			// and the weekday text is WEEK_STR at DAY_OF_WEEK minus 1, since DAY_OF_WEEK runs from
			// 1 to 7.
			Calendar today = Calendar.getInstance();
			String date = String.format("%4d-%02d-%02d", today.get(Calendar.YEAR),
					today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
			assertEquals(date, text(edit, R.id.dateView));
			assertEquals(MyProvider.WEEK_STR[today.get(Calendar.DAY_OF_WEEK) - 1],
					text(edit, R.id.weekView));
			Spinner spinner = edit.findViewById(R.id.spinner1);
			// The weather spinner offers the whole weathers array and starts on its first item.
			String[] weathers = edit.getResources().getStringArray(R.array.weathers);
			assertEquals(weathers.length, spinner.getCount());
			assertEquals(weathers[0], spinner.getSelectedItem());
			assertTrue(edit.findViewById(R.id.editContent) instanceof MultiEdit);
			type(edit, R.id.editTitle, title);
			type(edit, R.id.editContent, "words");
			click(edit, R.id.saveBtn);
			// Save sets result code 20 on the finishing editor, and handing that result back makes
			// the new row appear.
			assertEquals(20, shadowOf(edit).getResultCode());
			returnResult(list, sent, edit);
			assertTrue(rows(list).contains(date + " " + title));
		}
		assertEquals(2, rows(list).size());
		assertEquals(View.VISIBLE, list.findViewById(R.id.listLayout).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.promptView).getVisibility());
		assertButtons(list, true);
	}

	@Test
	@Config(qualifiers = "land")
	public void tapSelectsAndPreviewsThenSecondTapOpens() {
		add("2024-01-05", "walk");
		int swim = add("2024-02-10", "swim");
		DiaryList list = launch().get();
		TextView preview = list.findViewById(R.id.textView1);
		// At launch the first row by date, walk, is already previewed.
		assertTrue(preview.getText().toString().contains("walk content"));

		tapRow(list, 1);
		ListView listView = list.findViewById(R.id.listView);
		assertEquals(Color.BLUE, ((ColorDrawable) listView.getChildAt(1).getBackground()).getColor());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) listView.getChildAt(0).getBackground()).getColor());
		// The preview joins the string-resource labels with the row's fields: date, two spaces,
		// weekday, two spaces, weather, then title and content, each on its own line.
		assertEquals(list.getString(R.string.date) + "2024-02-10  星期五  "
				+ list.getString(R.string.weather) + "雨\n" + list.getString(R.string.title) + "swim\n"
				+ list.getString(R.string.content) + "swim content", preview.getText().toString());
		// A first tap only selects. Tapping the selected row again opens DiaryView with the row's
		// provider id as the index extra, not its list position.
		assertNull(shadowOf(list).getNextStartedActivity());

		tapRow(list, 1);
		Intent sent = shadowOf(list).getNextStartedActivity();
		assertEquals(DiaryView.class.getName(), sent.getComponent().getClassName());
		assertEquals(swim, sent.getIntExtra("index", -1));
	}

	@Test
	public void viewShowsEntryAndClosesWithoutIndex() {
		add("2024-01-05", "walk");
		DiaryList list = launch().get();
		click(list, R.id.view_item);
		DiaryView view = open(DiaryView.class, shadowOf(list).getNextStartedActivity()).get();
		assertEquals("2024-01-05", text(view, R.id.viewDate));
		assertEquals("星期五", text(view, R.id.viewWeek));
		assertEquals("雨", text(view, R.id.viewWeather));
		assertEquals("walk", text(view, R.id.viewTitle));
		assertEquals("walk content", text(view, R.id.viewContent));
		assertFalse(view.isFinishing());

		// Started without an index extra, DiaryView finishes at once and shows the no-match toast.
		DiaryView none = Robolectric.buildActivity(DiaryView.class).setup().get();
		assertTrue(none.isFinishing());
		assertEquals(none.getString(R.string.diary_search_empty), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editFillsFromRowAndSaveUpdatesIt() {
		add("2024-01-05", "walk");
		add("2024-02-10", "swim");
		DiaryList list = launch().get();
		// After sorting by date, row 1 is swim, so Edit loads that entry rather than the first.
		tapRow(list, 1);
		IntentForResult sent = startEditor(list, R.id.edit_item, 18);
		DiaryEdit edit = open(DiaryEdit.class, sent.intent).get();
		assertEquals("2024-02-10", text(edit, R.id.dateView));
		assertEquals("星期五", text(edit, R.id.weekView));
		assertEquals("雨", ((Spinner) edit.findViewById(R.id.spinner1)).getSelectedItem());
		assertEquals("swim", text(edit, R.id.editTitle));
		assertEquals("swim content", text(edit, R.id.editContent));

		type(edit, R.id.editTitle, "swim fast");
		click(edit, R.id.saveBtn);
		returnResult(list, sent, edit);
		// The save updates the row in place, so the count and the date order stay the same.
		assertEquals(Arrays.asList("2024-01-05 walk", "2024-02-10 swim fast"), rows(list));
	}

	@Test
	public void deleteConfirmedRemovesSelectedRowAndKeepsSelectionInList() {
		add("2024-01-05", "a");
		add("2024-01-06", "b");
		add("2024-01-07", "c");
		DiaryList list = launch().get();
		// Selects the last row, c; the Negative answer below leaves all three rows.
		tapRow(list, 2);
		click(list, R.id.del_item);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, rows(list).size());

		click(list, R.id.del_item);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("2024-01-05 a", "2024-01-06 b"), rows(list));
		// With position 2 gone, the selection moves to the new last row, and the activity and
		// adapter hold the same index.
		assertEquals(1, list.itemSelected);
		assertEquals(1, list.adapter.itemSelected);

		for (int left = 1; left >= 0; left--) {
			click(list, R.id.del_item);
			answer(DialogInterface.BUTTON_POSITIVE);
			assertEquals(left, rows(list).size());
		}
		// Once the list is empty the selection rests at 0 and getDiaryItemId returns -1 for it.
		assertEquals(0, list.itemSelected);
		assertEquals(-1, list.getDiaryItemId(0));
		assertEmpty(list, R.string.diary_empty);
		assertButtons(list, false);
	}

	@Test
	public void searchMatchesDateOrTitleAndEmptyBoxRestoresList() {
		add("2024-01-05", "walk");
		add("2023-03-01", "plan 2024");
		add("2023-05-05", "rest");
		DiaryList list = launch().get();

		// 2024 matches walk by its date and plan 2024 by its title, and the hits still come in
		// date order.
		type(list, R.id.searchEdit, "2024");
		click(list, R.id.searchBtn);
		assertEquals(Arrays.asList("2023-03-01 plan 2024", "2024-01-05 walk"), rows(list));

		type(list, R.id.searchEdit, "zzz");
		click(list, R.id.searchBtn);
		assertEmpty(list, R.string.diary_search_empty);

		// Clearing the box restores the full list without pressing Search.
		type(list, R.id.searchEdit, "");
		assertEquals(View.VISIBLE, list.findViewById(R.id.listLayout).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.promptView).getVisibility());
		assertEquals(3, rows(list).size());

		// es occurs only in rest, in no date and no other title. An empty box with Search pressed
		// also lists all three.
		type(list, R.id.searchEdit, "es");
		click(list, R.id.searchBtn);
		assertEquals(Arrays.asList("2023-05-05 rest"), rows(list));
		type(list, R.id.searchEdit, "");
		click(list, R.id.searchBtn);
		assertEquals(3, rows(list).size());
	}

	@Test
	public void listAndEditorKeepTheirDataWhenRotated() {
		add("2024-01-05", "walk");
		add("2024-02-10", "swim");
		ActivityController<DiaryList> controller = launch();
		DiaryList list = controller.get();
		tapRow(list, 1);

		// assertSame shows the activity instance survives the configuration change, so the
		// selection and its preview carry over.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertSame(list, controller.get());
		assertTrue(text(list, R.id.textView1).contains("swim content"));
		assertEquals(2, rows(list).size());

		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		assertNull(list.findViewById(R.id.textView1));
		assertEquals(2, rows(list).size());

		IntentForResult sent = startEditor(list, R.id.edit_item, 18);
		ActivityController<DiaryEdit> editor = open(DiaryEdit.class, sent.intent);
		DiaryEdit edit = editor.get();
		RuntimeEnvironment.setQualifiers("+land");
		editor.configurationChange();
		assertSame(edit, editor.get());
		assertEquals("2024-02-10", text(edit, R.id.dateView));
		assertEquals("swim", text(edit, R.id.editTitle));
		assertEquals("swim content", text(edit, R.id.editContent));
		assertFalse(edit.isContentModified());

		// Unsaved edits and a picked date outlive the rotation, and Save stores them.
		type(edit, R.id.editTitle, "dive");
		// Month 2 is March, so the date becomes 2024-03-01, and the calendar field still holds
		// that month after the next rotation.
		edit.getDate(2024, 2, 1);
		RuntimeEnvironment.setQualifiers("+port");
		editor.configurationChange();
		assertEquals("2024-03-01 星期五 dive", text(edit, R.id.dateView) + " "
				+ text(edit, R.id.weekView) + " " + text(edit, R.id.editTitle));
		assertEquals(2, edit.calendar.get(Calendar.MONTH));
		click(edit, R.id.saveBtn);
		returnResult(list, sent, edit);
		// Save writes the date and title that were kept across rotations, and the edited row keeps
		// its place after walk.
		assertEquals(Arrays.asList("2024-01-05 walk", "2024-03-01 dive"), rows(list));
	}
}
