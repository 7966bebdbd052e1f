/*
 * Draws a column chart with a line over it from comma-separated text set through setData. Names,
 * column values and line values are parsed into lists; onDraw splits the width into one slot per
 * name and maps values to heights through a {min, max} range, shared by columns and line unless
 * the type is TYPE_DUAL_AXIS. Columns or line points past the number of names are not drawn.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Column chart with a line over it: one column and one line point per name. The values arrive as
 * lists in text ("a,b,c" or "[1.2, 3.4]"). TYPE_DUAL_AXIS scales the line on its own range;
 * otherwise columns and line share one range. Values print above their column or point.
 */
public class CombinedView extends View {
    public static final int TYPE_DUAL_AXIS = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private List<String> names = new ArrayList<>();
    private List<Float> columns = new ArrayList<>();
    private List<Float> line = new ArrayList<>();
    /**
     * Only TYPE_DUAL_AXIS changes the drawing; any other value uses one shared range.
     */
    private int type;

    public CombinedView(Context context) {
        this(context, null);
    }

    public CombinedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setData(String colName, String colValue, String lineValue) {
        names = split(colName);
        columns = numbers(colValue);
        line = numbers(lineValue);
        invalidate();
    }

    private static List<String> split(String text) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            // Brackets and double quotes are stripped before splitting, so ["a", "b"] gives a and
            // b; empty parts, as after a trailing comma, are skipped.
            for (String part : text.replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!part.trim().isEmpty()) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    /** Parts that are not numbers count as 0. */
    private static List<Float> numbers(String text) {
        List<Float> list = new ArrayList<>();
        for (String part : split(text)) {
            try {
                // A percent sign is removed before parsing, so 12.5% gives 12.5.
                list.add(Float.parseFloat(part.replace("%", "")));
            } catch (NumberFormatException e) {
                list.add(0f);
            }
        }
        return list;
    }

    /** {min, max} over the lists, always including 0. */
    @SafeVarargs
    private static float[] range(List<Float>... lists) {
        // Starting both bounds at 0 keeps the zero baseline inside the range, so with all-positive
        // values the minimum stays 0 and columns grow from the bottom.
        float min = 0, max = 0;
        for (List<Float> list : lists) {
            for (Float v : list) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        // Equal bounds, as with empty lists or all zeros, become {min, min + 1}, so y() never
        // divides by zero; all zeros give {0, 1}.
        return new float[]{min, max == min ? min + 1 : max};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = names.size();
        if (n == 0) {
            return;
        }
        // labelH keeps a strip at the bottom for the names, and top leaves room for the value text
        // above the highest column or point.
        float labelH = 16 * density, top = 14 * density;
        float bottom = getHeight() - labelH, slot = (float) getWidth() / n;
        float[] colRange = type == TYPE_DUAL_AXIS ? range(columns) : range(columns, line);
        // In the shared case the line uses the very same range, so equal column and line values
        // sit at the same height.
        float[] lineRange = type == TYPE_DUAL_AXIS ? range(line) : colRange;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            float cx = slot * (i + 0.5f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xff666666);
            canvas.drawText(names.get(i), cx, getHeight() - 4 * density, paint);
            if (i < columns.size()) {
                // Each column runs between the zero line and its value, so negative values hang
                // below zero; min and max order the rectangle's edges either way.
                float zero = y(0, colRange, top, bottom), y = y(columns.get(i), colRange, top, bottom);
                paint.setColor(0xff089fe6);
                canvas.drawRect(cx - slot / 4, Math.min(y, zero), cx + slot / 4, Math.max(y, zero), paint);
                canvas.drawText(format(columns.get(i)), cx, Math.min(y, zero) - 2 * density, paint);
            }
        }
        path.reset();
        paint.setColor(0xffff9500);
        // Points and their labels are drawn in the fill style left from the column loop while the
        // path is built; the path itself is stroked only after the loop.
        for (int i = 0; i < Math.min(n, line.size()); i++) {
            float cx = slot * (i + 0.5f), y = y(line.get(i), lineRange, top, bottom);
            if (i == 0) {
                path.moveTo(cx, y);
            } else {
                path.lineTo(cx, y);
            }
            canvas.drawCircle(cx, y, 2.5f * density, paint);
            canvas.drawText(format(line.get(i)), cx, y - 4 * density, paint);
        }
        // Switching to stroke only here keeps the circles filled; the next onDraw sets fill again
        // inside the column loop.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.5f * density);
        canvas.drawPath(path, paint);
    }

    private static float y(float value, float[] range, float top, float bottom) {
        // Example: range {0, 10}, top 14, bottom 100: value 5 gives 100 - 0.5 * 86 = 57.
        return bottom - (value - range[0]) / (range[1] - range[0]) * (bottom - top);
    }

    private static String format(float v) {
        // Whole numbers print without decimals (3.0 gives 3), others with two (3.456 gives 3.46);
        // Locale.US keeps a dot as the decimal separator.
        return v == (long) v ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
    }
}
