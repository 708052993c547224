package com.belrivan.stradiary;

/**
 * One row of the diary list: the entry's id, and its date and title as the row shows them.
 */
public class DiaryItem {
	int id;
	String date;
	String title;

	public DiaryItem(int id, String date, String title) {
		this.id = id;
		this.date = date;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public String getDateAndTitle() {
		return date + " " + title;
	}
}
