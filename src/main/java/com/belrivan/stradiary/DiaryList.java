/*
 * Lists every diary entry sorted by date through MyBaseAdapter. The adapter shares arrayList,
 * which initArrayList and searchItem clear and refill from the provider. itemSelected is the list
 * position of the current entry; it is kept in step with the adapter's highlight and clamped by
 * adjustSelectedItem when the list shrinks. In landscape a detail TextView shows the selected
 * entry. New and edit open DiaryEdit for a result and reload when it returns 20; view opens
 * DiaryView with the row id; delete removes the selected row after a confirm dialog.
 */
package com.belrivan.stradiary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class DiaryList extends Activity implements View.OnClickListener {
	ListView listView = null;
	TextView textView = null;
	EditText editText = null;
	MyBaseAdapter adapter = null;
	ArrayList<DiaryItem> arrayList = null;

	ContentResolver cr = null;

	/**
	 * A list position, not a row id; getDiaryItemId turns it into the id.
	 */
	int itemSelected = 0;
	TextView promptView = null;
	LinearLayout listLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diary_list);

		cr = getContentResolver();
		arrayList = new ArrayList<DiaryItem>();
		adapter = new MyBaseAdapter(this, arrayList);

		init();
	}

	/**
	 * View, edit, delete and search are enabled only while the adapter holds at least one row.
	 */
	private void setButtonStatus() {
		if (adapter.getCount() != 0) {
			findViewById(R.id.view_item).setEnabled(true);
			findViewById(R.id.edit_item).setEnabled(true);
			findViewById(R.id.del_item).setEnabled(true);
			findViewById(R.id.searchBtn).setEnabled(true);
		} else {
			findViewById(R.id.view_item).setEnabled(false);
			findViewById(R.id.edit_item).setEnabled(false);
			findViewById(R.id.del_item).setEnabled(false);
			findViewById(R.id.searchBtn).setEnabled(false);
		}
	}

	public void init() {
		Configuration c = this.getResources().getConfiguration();
		if (c.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// textView1 is looked up only in landscape. In portrait textView is null and
			// displayOneItem returns at once.
			textView = findViewById(R.id.textView1);
		} else {
			textView = null;
		}

		promptView = findViewById(R.id.promptView);
		listLayout = findViewById(R.id.listLayout);

		findViewById(R.id.new_item).setOnClickListener(this);
		findViewById(R.id.view_item).setOnClickListener(this);
		findViewById(R.id.edit_item).setOnClickListener(this);
		findViewById(R.id.del_item).setOnClickListener(this);
		findViewById(R.id.searchBtn).setOnClickListener(this);

		editText = findViewById(R.id.searchEdit);

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				// Only an emptied box acts here: typing a key does not filter, the search button
				// does. Clearing reloads the full list and keeps itemSelected as it is.
				if (s.toString().equals("")) {
					removeEmptyMsg();
					// 如果搜索框为空，则显示原先的记录。
					initArrayList();
					adapter.notifyDataSetChanged();
					if (adapter.getCount() != 0) {
						// 未设置适配器，则设置
						if (listView.getAdapter() == null) {
							listView.setAdapter(adapter);
						}
						// 显示内容不为空 则显示选中项内容。
						displayOneItem(itemSelected);
					} else {
						displayEmptyMsg(false);
					}
					setButtonStatus();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

		});

		listView = findViewById(R.id.listView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A second tap on the highlighted row opens DiaryView. A tap on another row moves
				// the highlight, and notifyDataSetInvalidated makes getView repaint the row
				// backgrounds.
				if (itemSelected == position) {
					// 当前条目已选中，显示具体内容
					viewOneItem(position);
				} else {
					adapter.setSelected(position);
					itemSelected = position;
					adapter.notifyDataSetInvalidated();
					displayOneItem(position);
				}
			}

		});

		initArrayList();
		adapter.notifyDataSetChanged();
		// itemSelected is not reset here, so after a rotation the same position is shown again.
		if (arrayList.size() != 0) {

			listView.setAdapter(adapter);
			displayOneItem(itemSelected);
		} else {
			displayEmptyMsg(false);
		}

		setButtonStatus();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.new_item:
			Intent intent = new Intent(this, DiaryEdit.class);
			// Request 19 is for a new entry and 18 for an edit; onActivityResult ignores the
			// request code and only checks for result 20.
			startActivityForResult(intent, 19);
			break;
		case R.id.view_item:
			viewOneItem(itemSelected);
			break;
		case R.id.edit_item:
			editOneItem(itemSelected);
			break;
		case R.id.del_item:
			AlertDialog.Builder mbox = new AlertDialog.Builder(this);
			mbox.setTitle(R.string.app_name)
					.setMessage(R.string.delete_confirm)
					.setNegativeButton(R.string.cancel2,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							})
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The id is read from the list as shown before the reload.
									// Afterwards the full list is reloaded even if search results
									// were showing, and the selection is clamped.
									cr.delete(
											MyProvider.CONTENT_URI,
											"id=?",
											new String[] { String
													.valueOf(getDiaryItemId(itemSelected)) });
									initArrayList();
									adjustSelectedItem();
									adapter.notifyDataSetChanged();

									if (adapter.getCount() != 0) {
										displayOneItem(itemSelected);
									} else {
										displayEmptyMsg(false);
									}
									dialog.dismiss();
									setButtonStatus();
								}
							});

			mbox.create().show();

			break;
		case R.id.searchBtn:
			// An empty key builds the pattern %%, so every row with a non-empty date or title is
			// listed.
			String key = editText.getText().toString();
			searchItem(key);

			// 更新选择的条目
			adjustSelectedItem();
			adapter.notifyDataSetChanged();
			if (adapter.getCount() != 0) {
				removeEmptyMsg();
				displayOneItem(itemSelected);
			} else {
				displayEmptyMsg(true);
			}
			// 无匹配时 查看、编辑、删除不可用，仍可换个关键字搜索
			setButtonStatus();
			findViewById(R.id.searchBtn).setEnabled(true);

			break;
		}
	}

	public void adjustSelectedItem() {
		// Clamps to the last row. Example: with 3 rows and position 2 selected, deleting leaves 2
		// rows, so itemSelected becomes 1. An empty list gives -1, which is raised to 0. A
		// position still in range is left alone.
		if (itemSelected >= adapter.getCount()) {
			itemSelected = adapter.getCount() - 1;
			if (itemSelected < 0) {
				itemSelected = 0;
			}
			adapter.setSelected(itemSelected);
		}

	}

	// 对arrayList进行初始化
	public void initArrayList() {
		// 从content provider中获取记录
		Cursor cs = cr.query(MyProvider.CONTENT_URI, new String[] { "id",
				"date", "title" }, null, null, "date ASC");

		// The list is refilled in place because the adapter holds this same object.
		arrayList.clear();
		while (cs.moveToNext()) {
			arrayList.add(new DiaryItem(cs.getInt(0), cs.getString(1), cs
					.getString(2)));
		}
		cs.close();
	}

	public int getDiaryItemId(int itemSelected) {
		// getItem returns null past the end, including on an empty list, so this returns -1.
		// DiaryView answers -1 with a toast and closes, and DiaryEdit treats -1 as a new entry.
		DiaryItem item = (DiaryItem) adapter.getItem(itemSelected);
		if (item == null) {
			return -1;
		}

		return item.getId();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 从编辑返回 需要更新界面
		if (resultCode == 20) {
			removeEmptyMsg();
			initArrayList();
			adapter.notifyDataSetChanged();
			// Covers a list that was empty before the edit, when init left the adapter unset.
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			// 显示选中项内容。
			displayOneItem(itemSelected);
			setButtonStatus();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void viewOneItem(int itemSelected) {
		Intent intent = new Intent();
		intent.putExtra("index", getDiaryItemId(itemSelected));
		intent.setClass(this, DiaryView.class);
		startActivity(intent);
	}

	public void editOneItem(int itemSelected) {
		Intent intent = new Intent();
		intent.putExtra("index", getDiaryItemId(itemSelected));
		intent.setClass(this, DiaryEdit.class);
		startActivityForResult(intent, 18);
	}

	public void displayOneItem(int position) {
		if (textView == null) {
			// 表明是竖屏
			return;
		}
		int index = getDiaryItemId(position);

		if (index == -1) {
			// 内容为空 则不显示
			return;
		}

		// 首先查找具体的日记内容并显示
		Cursor cs = cr.query(MyProvider.CONTENT_URI, null, "id=?",
				new String[] { String.valueOf(index) }, null);

		String content = null;

		// Columns 1 to 5 are date, week, weather, title and content. If no row is found, content
		// stays null and the pane is cleared.
		if (cs.moveToNext()) {
			content = getResources().getString(R.string.date) + cs.getString(1) + "  ";
			content += cs.getString(2) + "  ";
			content += getResources().getString(R.string.weather) + cs.getString(3) + "\n";
			content += getResources().getString(R.string.title) + cs.getString(4) + "\n";
			content += getResources().getString(R.string.content) + cs.getString(5);
		}
		cs.close();

		textView.setText(content);
	}

	public void searchItem(String key) {
		// 从content provider中获取记录
		Cursor cs = cr.query(MyProvider.CONTENT_URI, null, "date LIKE ? OR "
				+ "title LIKE ?", new String[] { "%" + key + "%", "%" + key + "%" },
				"date ASC");

		arrayList.clear();
		while (cs.moveToNext()) {
			arrayList.add(new DiaryItem(cs.getInt(0), cs.getString(1), cs
					.getString(4)));
		}
		cs.close();

	}

	public void displayEmptyMsg(boolean isSearching) {
		// 隐藏列表部分 显示提示信息
		listLayout.setVisibility(View.GONE);
		// The flag only picks the message: no diary at all, or no search match.
		if (!isSearching) {
			promptView.setText(R.string.diary_empty);
		} else {
			promptView.setText(R.string.diary_search_empty);
		}
		promptView.setVisibility(View.VISIBLE);
	}

	public void removeEmptyMsg() {
		// 隐藏提示信息 显示列表部分
		promptView.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		cr = null;
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Both orientations reload the layout and rebind every view through init. arrayList, the
		// adapter and itemSelected survive, and init picks the detail pane by the new orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 重新加载布局文件
			setContentView(R.layout.diary_list);
			// 重新构造控件
			init();
		} else {
			// 重新加载布局文件
			setContentView(R.layout.diary_list);
			// 重新构造控件
			init();
		}
	}
}
