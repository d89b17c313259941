package com.dalvitra.extra;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry field for an OTP or MPIN: digits only, spaced and centred. The layout sets the digit
 * count with android:maxLength.
 */
public class OtpView extends AppCompatEditText {

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.6f);
        setSingleLine();
    }

    public String getOtp() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
