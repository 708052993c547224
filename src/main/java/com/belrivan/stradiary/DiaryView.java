/*
 * Shows one diary entry read-only. It looks up the row whose id came in the "index" extra and
 * copies columns 1 to 5 (date, week, weather, title, content) into five text views. An id of -1,
 * which DiaryList sends for a position past the end of its list, shows the no-match toast and
 * finishes the activity. Fields for a row that is not found stay null, and their views are set to
 * that null.
 */
package com.belrivan.stradiary;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

public class DiaryView extends Activity {
	int id = 0;
	String dateStr = null;
	String weekStr = null;
	String weatherStr = null;
	String titleStr = null;
	String contentStr = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diary_view);

		Intent intent = this.getIntent();
		// 如果是有参数的 则找到对应的容器进行初始化
		id = intent.getIntExtra("index", -1);

		if (id != -1) {
			ContentResolver cr = this.getContentResolver();

			Cursor cs = cr.query(MyProvider.CONTENT_URI, null, "id=?",
					new String[] { String.valueOf(id) }, null);

			if (cs.moveToNext()) {
				// 列总共有 6 项
				dateStr = cs.getString(1);
				weekStr = cs.getString(2);
				weatherStr = cs.getString(3);
				titleStr = cs.getString(4);
				contentStr = cs.getString(5);
			}
			cs.close();

		} else {
			Toast.makeText(this, R.string.diary_search_empty, Toast.LENGTH_SHORT)
					.show();
			finish();
		}

		TextView text = findViewById(R.id.viewDate);
		text.setText(dateStr);

		text = findViewById(R.id.viewWeek);
		text.setText(weekStr);

		text = findViewById(R.id.viewWeather);
		text.setText(weatherStr);

		text = findViewById(R.id.viewTitle);
		text.setText(titleStr);

		text = findViewById(R.id.viewContent);
		text.setText(contentStr);
	}
}
