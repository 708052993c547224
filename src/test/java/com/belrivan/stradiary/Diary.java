package com.belrivan.stradiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app the way a user does: from the launcher, by its buttons, dialogs and keys. */
final class Diary {
	private Diary() {
	}

	static ActivityController<DiaryList> launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return open(DiaryList.class, intent);
	}

	/** Starts the activity that intent names, as Android would. */
	static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** Inserts an entry through the provider's URI, as DiaryEdit does; returns its id. */
	static int add(String date, String title) {
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("week", "星期五");
		values.put("weather", "雨");
		values.put("title", title);
		values.put("content", title + " content");
		return (int) ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MyProvider.CONTENT_URI, values));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void tapRow(DiaryList list, int position) {
		shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(position);
		idle();
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The rows as the list's adapter draws them. */
	static List<String> rows(DiaryList list) {
		ListView listView = list.findViewById(R.id.listView);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.adapter.getCount(); i++) {
			rows.add(((TextView) list.adapter.getView(i, null, listView)).getText().toString());
		}
		return rows;
	}

	/** Opens the editor that the list's button starts for a result. */
	static IntentForResult startEditor(DiaryList list, int button, int requestCode) {
		click(list, button);
		IntentForResult sent = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(requestCode, sent.requestCode);
		return sent;
	}

	/** Hands the closed editor's result back to the list that started it. */
	static void returnResult(DiaryList list, IntentForResult sent, DiaryEdit edit) {
		assertTrue(edit.isFinishing());
		shadowOf(list).receiveResult(sent.intent, shadowOf(edit).getResultCode(),
				shadowOf(edit).getResultIntent());
		idle();
	}
}
