package com.dalvitra.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.EditText;

import com.dalvitra.R;
import com.dalvitra.extra.CustomToastNotification;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picking and field checks of the forms.
 */
public class FormHelper {

    /**
     * Sets the picked date as yyyy-MM-dd.
     */
    public static void pickDate(Activity activity, EditText editText) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(activity, R.style.DatePickerDialogTheme, (view, year, month, day) ->
                editText.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * True when the trimmed text matches regex; otherwise focuses the field and shows message.
     */
    public static boolean isValid(Activity activity, EditText editText, String regex, String message) {
        if (String.valueOf(editText.getText()).trim().matches(regex)) return true;
        editText.requestFocus();
        new CustomToastNotification(activity, message);
        return false;
    }
}
