/*
 * An AlertDialog built around a DatePicker. The constructor sets the starting date and two
 * buttons, and only the OK button reaches onClick, which reads the picker and passes the date on.
 */
package com.dralatec.mobilereport.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * A dialog holding one DatePicker; OK hands the picked date to the listener, with a zero-based
 * month like Calendar.
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private DatePicker mDatePicker;
    private OnDateSetListener mCallBack;

    /**
     * The last argument is false at every caller and has no effect.
     */
    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack,
                                  int year, int monthOfYear, int dayOfMonth, boolean unused) {
        super(context, theme);
        mCallBack = callBack;
        mDatePicker = new DatePicker(getContext());
        mDatePicker.init(year, monthOfYear, dayOfMonth, null);
        setView(mDatePicker);
        // The dialog itself is the OK listener; Cancel gets no listener, so it only dismisses the
        // dialog and the callback is never called.
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing focus first makes the picker commit a value still being typed into one of its
        // fields, so getYear, getMonth and getDayOfMonth return that value.
        mDatePicker.clearFocus();
        mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
    }
}
