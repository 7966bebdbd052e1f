/*
 * Edits a phone number, reformatting the text after each change into groups of 3, 4 and 4 digits
 * separated by spaces. A text watcher rebuilds the whole text from its digits and writes it back
 * only when the result differs. A flag stops that write from being reformatted again. getPhoneText
 * strips the spaces back out.
 */
package com.sysato.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Phone number field shown as "138 1234 5678": digits only, at most 11, spaced 3-4-4 while typing.
 * getPhoneText() gives the bare digits.
 */
public class PhoneEditText extends AppCompatEditText {
    /**
     * True while the watcher writes its own result, because that replace fires afterTextChanged
     * again.
     */
    private boolean formatting;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 13 characters hold the 11 digits and the 2 spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                // Writing back only on a change ends the cycle once the text is already formatted.
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    private static String format(String text) {
        // Drops every non-digit, including spaces and pasted dashes, then keeps at most the first
        // 11 digits.
        String digits = text.replaceAll("\\D", "");
        if (digits.length() > 11) {
            digits = digits.substring(0, 11);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before the 4th and 8th digits: 13812345678 becomes 138 1234 5678, and 1381
            // becomes 138 1.
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public String getPhoneText() {
        // A null text gives an empty string.
        return getText() == null ? "" : getText().toString().replaceAll("\\D", "");
    }
}
