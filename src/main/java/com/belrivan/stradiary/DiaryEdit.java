/*
 * Edits one diary entry. With an "index" extra it loads that row from the provider; otherwise it
 * starts a blank entry dated today. init fills the date, weekday, weather, title and content views
 * from the loaded fields, and those fields stay unchanged as the baseline that isContentModified
 * compares the views against. Save inserts or updates the row and sets result 20 for the list
 * screen. Cancel and back show the quit dialog only when a view differs from its baseline. The
 * calendar field holds the picked date; it feeds the date picker and the weekday lookup.
 */
package com.belrivan.stradiary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DiaryEdit extends Activity implements View.OnClickListener,
		DatePickerFragment.DateGetListener {
	/**
	 * -1 marks a new entry, so saveOneItem inserts instead of updating.
	 */
	int id = -1;
	String dateStr = null;
	String weekStr = null;
	String weatherStr = null;
	String titleStr = null;
	String contentStr = null;
	/**
	 * The currently picked date. init sets it and getDate moves it; the picker reads its start
	 * values from it.
	 */
	Calendar calendar = null;
	TextView dateView = null;
	TextView weekView = null;
	Spinner weatherSpinner = null;
	AlertDialog quitDialog = null;
	EditText editTitle = null;
	MultiEdit multiEdit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.diary_edit);

		quitDialog = null;

		Intent intent = this.getIntent();
		// 如果是有参数的 则找到对应的容器进行初始化
		id = intent.getIntExtra("index", -1);

		if (id != -1) {

			ContentResolver cr = this.getContentResolver();

			Cursor cs = cr.query(MyProvider.CONTENT_URI, null, "id=?",
					new String[] { String.valueOf(id) }, null);

			// Column order is 0 id, 1 date, 2 week, 3 weather, 4 title, 5 content. If no row
			// matches, the fields stay null and the screen looks new, but id keeps its value, so
			// saving updates by that id.
			if (cs.moveToNext()) {
				// 列总共有 6 项
				id = cs.getInt(0);
				dateStr = cs.getString(1);
				weekStr = cs.getString(2);
				weatherStr = cs.getString(3);
				titleStr = cs.getString(4);
				contentStr = cs.getString(5);
			}
			cs.close();
		}

		init();
	}

	public void init() {
		dateView = findViewById(R.id.dateView);
		dateView.setOnClickListener(this);
		if (dateStr == null) {
			calendar = Calendar.getInstance(Locale.CHINA);

			// Calendar.MONTH is zero-based, hence the +1, and %02d pads the number: month value 0
			// and day 7 give "-01-07". dateStr is set here too, so a new entry's baseline is
			// today's text.
			dateStr = String.format("%4d-%02d-%02d", calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DATE));

			// 获取当前的年月日
			dateView.setText(dateStr);
		} else {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			Date date;
			try {
				date = df.parse(dateStr);
				// Date.getYear counts from 1900 and getMonth is zero-based like Calendar, so this
				// rebuilds the same day for the picker and the weekday lookup.
				calendar = new GregorianCalendar(date.getYear() + 1900,
						date.getMonth(), date.getDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			dateView.setText(dateStr);
		}

		weekView = findViewById(R.id.weekView);
		
		// 显示星期几
		if (weekStr == null) {
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an
			// index from 0 to 6; Monday (2) reads WEEK_STR[1].
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			// 获取星期，注意0对应星期天
			weekView.setText(MyProvider.WEEK_STR[dayOfWeek - 1]);
		} else {
			weekView.setText(weekStr);
		}

		// 获取并显示 天气
		weatherSpinner = findViewById(R.id.spinner1);

		String[] weatherArray = this.getResources().getStringArray(
				R.array.weathers);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner, weatherArray);
		// Specify the layout to use when the list of choices appears.
		adapter.setDropDownViewResource(R.layout.spinner);
		// Apply the adapter to the spinner.
		weatherSpinner.setAdapter(adapter);

		// The first exact text match becomes the selection. A new entry takes the first array item
		// as its baseline, which the spinner also shows by default, so an untouched spinner counts
		// as unchanged.
		if (weatherStr != null) {
			// 选中当前天气在spinner中的索引
			for (int i = 0; i < weatherArray.length; i++) {
				if (weatherStr.compareTo(weatherArray[i]) == 0) {
					weatherSpinner.setSelection(i);
					break;
				}
			}
		} else {

			// 获取并填充天气信息
			weatherStr = weatherArray[0];
		}

		// 获取并显示标题
		editTitle = findViewById(R.id.editTitle);
		if (titleStr != null) {
			editTitle.setText(titleStr);
		}

		// 获取并显示日记内容
		multiEdit = findViewById(R.id.editContent);

		if (contentStr != null) {
			multiEdit.setText(contentStr);
		}

		findViewById(R.id.saveBtn).setOnClickListener(this);
		findViewById(R.id.cancelBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dateView:
			// 弹出对话框
			DatePickerFragment datepicker = new DatePickerFragment();
			Bundle bundle = new Bundle();
			// The picker gets the zero-based month, the same convention its getDate callback
			// returns.
			bundle.putInt("year", calendar.get(Calendar.YEAR));
			bundle.putInt("month", calendar.get(Calendar.MONTH));
			bundle.putInt("day", calendar.get(Calendar.DATE));
			datepicker.setArguments(bundle);
			datepicker.show(getFragmentManager(), "datepicker");
			break;
		case R.id.saveBtn:
			// saveOneItem sets the result before finish, so the list sees code 20 on return.
			saveOneItem();
			finish();
			break;
		case R.id.cancelBtn:
			if (isContentModified()) {
				// 内容有修改，提示保存。
				showQuitMBox();
			} else {
				// 无修改，退出
				finish();
			}
			break;
		default:
			break;

		}
	}

	@Override
	public void getDate(int year, int month, int day) {

		// Only the views and calendar move here. dateStr keeps the loaded value, so a new date
		// makes isContentModified report a change.
		calendar.set(year, month, day);

		// 获取当前的年月日
		dateView.setText(String.format("%4d-%02d-%02d", year, month + 1, day));
		weekView.setText(MyProvider.WEEK_STR[calendar
				.get(Calendar.DAY_OF_WEEK) - 1]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当用户按下返回键 则显示提示框
		if (keyCode == KeyEvent.KEYCODE_BACK)

			if (isContentModified()) {
				// Returning true consumes the back key, so the screen stays open until a dialog
				// button decides; an unchanged entry falls through to the default back handling.
				showQuitMBox();
				return true;
			}

		return super.onKeyDown(keyCode, event);
	}

	public boolean isContentModified() {
		// The week is not checked, since it only changes together with the date. A null baseline
		// title or content counts as equal to empty text.
		if (dateStr.compareTo(dateView.getText().toString()) != 0) {
			return true;
		}

		if (weatherStr.compareTo((String) weatherSpinner.getSelectedItem()) != 0) {
			return true;
		}

		String strTitle = editTitle.getText().toString();

		if (titleStr == null) {
			if (strTitle.compareTo("") != 0) {
				return true;
			}
		} else {
			if (titleStr.compareTo(strTitle) != 0) {
				return true;
			}
		}

		String strContent = multiEdit.getText().toString();
		if (contentStr == null) {
			if (strContent.compareTo("") != 0) {
				return true;
			}
		} else {
			if (contentStr.compareTo(strContent) != 0) {
				return true;
			}
		}

		return false;
	}

	public void saveOneItem() {
		// 保存日记内容。
		ContentResolver cr = this.getContentResolver();

		// Both paths write all five fields from the views, not from the baseline fields. A new row
		// gets its id from the provider. Result 20 is what DiaryList's onActivityResult checks
		// before it reloads.
		if (id == -1) {
			ContentValues values = new ContentValues();

			values.put("date", dateView.getText().toString());
			values.put("week", weekView.getText().toString());
			values.put("weather", (String) weatherSpinner.getSelectedItem());
			values.put("title", editTitle.getText().toString());
			values.put("content", multiEdit.getText().toString());

			// 插入记录到数据库中
			cr.insert(MyProvider.CONTENT_URI, values);
		} else {
			ContentValues values = new ContentValues();

			values.put("date", dateView.getText().toString());
			values.put("week", weekView.getText().toString());
			values.put("weather", (String) weatherSpinner.getSelectedItem());
			values.put("title", editTitle.getText().toString());
			values.put("content", multiEdit.getText().toString());

			cr.update(MyProvider.CONTENT_URI, values, "id=?",
					new String[] { String.valueOf(id) });

		}
		// 修改了日记内容，需要更新列表界面
		this.setResult(20);
	}

	public void showQuitMBox() {
		// The dialog is built once and reused. Confirm quits without saving, the neutral button
		// saves then quits, and the negative button only closes the dialog.
		if (quitDialog != null) {
			quitDialog.show();
		} else {
			AlertDialog.Builder mbox = new AlertDialog.Builder(this);
			mbox.setTitle(R.string.mbox_title)
					.setMessage(R.string.content_not_save);

			mbox.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							quitDialog.dismiss();
							finish();
						}
					})
					.setNeutralButton(R.string.save_and_quit,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									quitDialog.dismiss();
									saveOneItem();
									finish();
								}
							})
					.setNegativeButton(R.string.cancel2,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									quitDialog.dismiss();
								}
							});

			quitDialog = mbox.create();
			quitDialog.setCanceledOnTouchOutside(false);
			// Back and outside taps cannot dismiss it, so one of the three buttons must be chosen.
			quitDialog.setCancelable(false);
			quitDialog.show();
		}
	}

	/**
	 * Reloads the layout and rebinds every view. init fills the views from the fields loaded in
	 * onCreate, so what is on screen, and the picked date, are put back afterwards. The loaded
	 * fields stay, for isContentModified to compare against.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Calendar picked = calendar;
		CharSequence date = dateView.getText();
		CharSequence week = weekView.getText();
		int weather = weatherSpinner.getSelectedItemPosition();
		String title = editTitle.getText().toString();
		String content = multiEdit.getText().toString();
		// 重新加载布局文件
		setContentView(R.layout.diary_edit);
		// 重新构造控件
		init();
		// init rebuilt calendar from the loaded dateStr, so the date picked before the change is
		// put back.
		calendar = picked;
		dateView.setText(date);
		weekView.setText(week);
		// The spinner is restored by position, since the weather array comes from the same
		// resource both times.
		weatherSpinner.setSelection(weather);
		editTitle.setText(title);
		multiEdit.setText(content);

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Drops the dialog reference so a later showQuitMBox call builds a new dialog.
		quitDialog = null;
		super.onDestroy();
	}

}
