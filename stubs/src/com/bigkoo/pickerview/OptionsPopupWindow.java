// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview)
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A bottom popup with a cancel/confirm bar over two linked option wheels (NumberPickers here); confirm reports the
 * chosen indexes.
 */
public class OptionsPopupWindow extends PopupWindow {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker wv_option1;
    private final NumberPicker wv_option2;
    private ArrayList<String> mOptions1Items;
    private ArrayList<ArrayList<String>> mOptions2Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(context);
        bar.addView(button(context, "取消", false), new FrameLayout.LayoutParams(-2, -2, Gravity.START));
        bar.addView(button(context, "确定", true), new FrameLayout.LayoutParams(-2, -2, Gravity.END));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wv_option1 = wheel(context, wheels);
        wv_option2 = wheel(context, wheels);
        root.addView(wheels);
        wv_option1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    showOptions2(newVal, 0);
                }
            }
        });
        setContentView(root);
    }

    private TextView button(Context context, String text, final boolean confirm) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirm && optionsSelectListener != null) {
                    // The third index is always 0 in this stub, which has only two wheels, unlike
                    // the library's options popup, which reports the index of its third wheel when
                    // one is set.
                    optionsSelectListener.onOptionsSelect(wv_option1.getValue(), wv_option2.getValue(), 0);
                }
                dismiss();
            }
        });
        return view;
    }

    private static NumberPicker wheel(Context context, LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setVisibility(View.GONE);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private static void fill(NumberPicker picker, ArrayList<String> items, int selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, items.size() - 1));
        picker.setDisplayedValues(items.isEmpty() ? new String[]{""} : items.toArray(new String[0]));
        picker.setValue(Math.max(0, Math.min(selected, items.size() - 1)));
        picker.setVisibility(View.VISIBLE);
    }

    private void showOptions2(int option1, int option2) {
        if (mOptions2Items != null && option1 < mOptions2Items.size()) {
            fill(wv_option2, mOptions2Items.get(linkage ? option1 : 0), option2);
        }
    }

    /** Two wheels; with linkage the second wheel lists options2Items.get(first wheel's index). */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        this.mOptions1Items = options1Items;
        this.mOptions2Items = options2Items;
        this.linkage = linkage;
        fill(wv_option1, options1Items, 0);
        showOptions2(0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        if (mOptions1Items == null) {
            return;
        }
        wv_option1.setValue(Math.max(0, Math.min(option1, mOptions1Items.size() - 1)));
        showOptions2(wv_option1.getValue(), option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }
}
