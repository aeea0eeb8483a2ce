/*
 * Dialog preference that edits a date stored as a dash-separated year-month-day string.
 * onSetInitialValue parses the persisted or default string into lastYear, lastMonth and lastDate.
 * onBindDialogView loads these into the DatePicker built in onCreateDialogView. A positive close
 * writes the picked date back if callChangeListener accepts it, and setText sets the date from
 * code while keeping dependents notified.
 */
package com.evrotec.luyenthitiengnhat.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerPreference extends DialogPreference {
	private int lastYear = 0;
	private int lastMonth = 0;
	private int lastDate = 0;
	private String dateval;
	private CharSequence mSummary;
	private DatePicker picker = null;

	/**
	 * The static parsers split on dashes and parse part 0, 1 or 2; a missing part or non-numeric
	 * text throws.
	 */
	public static int getYear(String date) {
		return Integer.parseInt(date.split("-")[0]);
	}

	public static int getMonth(String date) {
		return Integer.parseInt(date.split("-")[1]);
	}

	public static int getDate(String date) {
		return Integer.parseInt(date.split("-")[2]);
	}

	public DatePickerPreference(Context ctxt, AttributeSet attrs) {
		super(ctxt, attrs);

		setPositiveButtonText("Set");
		setNegativeButtonText("Cancel");
	}

	@Override
	@SuppressLint("NewApi")
	protected View onCreateDialogView() {
		picker = new DatePicker(getContext());
		picker.setCalendarViewShown(false);

		return (picker);
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		// The stored month is 1-based (yyyy-MM-dd); updateDate takes a zero-based month.
		picker.updateDate(lastYear, lastMonth - 1, lastDate);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult) {
			lastYear = picker.getYear();
			lastMonth = picker.getMonth() + 1;
			lastDate = picker.getDayOfMonth();
			// Parts are not zero-padded, so month 3 and day 7 become "3" and "7"; the parsers read
			// either form.
			String date = String.valueOf(lastYear) + "-" + String.valueOf(lastMonth) + "-" + String.valueOf(lastDate);
			if (callChangeListener(date)) {
				persistString(date);
			}
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return (a.getString(index));
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		dateval = null;
		if (restoreValue) {
			// With no XML default, today formatted as yyyy-MM-dd is the fallback for a missing
			// persisted value.
			if (defaultValue == null) {
				Calendar now = Calendar.getInstance();
				SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
				String dateNow = dateFormatter.format(now.getTime());
				dateval = getPersistedString(dateNow);
			} else {
				dateval = getPersistedString(defaultValue.toString());
			}
		} else {
			// Here defaultValue must be non-null and is used as is, without reading storage.
			dateval = defaultValue.toString();
		}
		lastYear = DatePickerPreference.getYear(dateval);
		lastMonth = DatePickerPreference.getMonth(dateval);
		lastDate = DatePickerPreference.getDate(dateval);
	}

	public void setText(String dateval) {
		// Sampling shouldDisableDependents before and after persisting notifies dependents only
		// when the blocking state flips.
		final boolean wasBlocking = shouldDisableDependents();

		this.dateval = dateval;
		lastYear = DatePickerPreference.getYear(dateval);
		lastMonth = DatePickerPreference.getMonth(dateval);
		lastDate = DatePickerPreference.getDate(dateval);

		persistString(this.dateval);

		final boolean isBlocking = shouldDisableDependents();
		if (isBlocking != wasBlocking) {
			notifyDependencyChange(isBlocking);
		}
	}

	public String getText() {
		return dateval;
	}

	@Override
	public CharSequence getSummary() {
		return (mSummary);
	}

	@Override
	public void setSummary(CharSequence summary) {
		// Notifies only on a real change, handling null on either side.
		if (summary == null && mSummary != null || summary != null && !summary.equals(mSummary)) {
			mSummary = summary;
			notifyChanged();
		}
	}
}
