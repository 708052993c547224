package com.belrivan.stradiary;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

/**
 * Date picker dialog. It opens on the "year", "month" (0-based, as in Calendar) and "day"
 * arguments and hands the picked date to the activity's getDate.
 */
public class DatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

	public interface DateGetListener {
		void getDate(int year, int month, int day);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		return new DatePickerDialog(getActivity(), this, bundle.getInt("year"),
				bundle.getInt("month"), bundle.getInt("day"));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		((DateGetListener) getActivity()).getDate(year, month, day);
	}
}
