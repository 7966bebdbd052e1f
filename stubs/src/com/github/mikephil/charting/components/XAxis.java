// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting): the x axis and its position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    protected XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxis() {
        mYOffset = 4f;
    }

    /** setPosition */
    public void a(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
