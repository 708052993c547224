/*
 * Adapts the diary list that DiaryList owns to a ListView, one TextView row per entry showing its
 * date and title. The list is shared, not copied, so DiaryList refills it and then calls notify to
 * redraw. itemSelected marks the row painted blue; setSelected only stores the position, and the
 * caller must invalidate the view for the change to show.
 */
package com.belrivan.stradiary;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyBaseAdapter extends BaseAdapter {

	Context context; // 当前上下文
	ArrayList<DiaryItem> arrayList;
	/**
	 * A list position that DiaryList keeps equal to its own itemSelected.
	 */
	int itemSelected = 0;

	public MyBaseAdapter(Context c, ArrayList<DiaryItem> al) {
		context = c;
		arrayList = al;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns null for a position at or past the end, which getDiaryItemId turns into -1.
		if (index >= this.getCount()) {
			return null;
		}
		return arrayList.get(index);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the row id.
		return id;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = null;

		// A recycled row keeps its size and padding, so only a new TextView needs them set.
		if (convertView == null) {
			textView = new TextView(this.context);
			textView.setTextSize(26);
			textView.setPadding(5, 5, 5, 5);
		} else {
			textView = (TextView) convertView;
		}

		System.out.println("itemSelected=" + itemSelected + ", count="
				+ this.getCount());
		// 选中的条目设置为蓝色
		if (itemSelected == position) {
			textView.setBackgroundColor(Color.BLUE);
		} else {
			textView.setBackgroundColor(Color.TRANSPARENT);
		}

		// 获取并返回内容
		textView.setText(((DiaryItem) getItem(position)).getDateAndTitle());
		return textView;
	}

	public void setSelected(int index) {
		itemSelected = index;
	}

}
