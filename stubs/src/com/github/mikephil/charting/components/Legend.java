// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): legend placement, form and spacing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class Legend extends ComponentBase {
    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    protected LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    protected LegendForm mForm = LegendForm.SQUARE;
    /** Form size and spaces in dp. */
    protected float mFormSize = 8f;
    protected float mFormToTextSpace = 5f;
    protected float mXEntrySpace = 6f;

    /** setVerticalAlignment */
    public void a(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    /** setForm */
    public void a(LegendForm form) {
        mForm = form;
    }

    /** setXEntrySpace (dp between two entries) */
    public void c(float space) {
        mXEntrySpace = space;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public LegendForm getForm() {
        return mForm;
    }

    /**
     * Unlike MPAndroidChart, whose getters return the stored dp values unchanged, this stub passes
     * the form size and both spaces through Utils.a.
     */
    public float getFormSize() {
        return Utils.a(mFormSize);
    }

    public float getFormToTextSpace() {
        return Utils.a(mFormToTextSpace);
    }

    public float getXEntrySpace() {
        return Utils.a(mXEntrySpace);
    }
}
