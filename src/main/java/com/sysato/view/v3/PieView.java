/*
 * Draws a half-ring gauge made of six colored sectors across the top half of a circle, with six
 * labels around it, an optional pointer and a centre hub. setValue chooses the sector the pointer
 * marks and which label row is shown, then posts a redraw. setScale multiplies every dp-based
 * size, and onMeasure also uses it for the default height. All drawing shares one Paint, whose
 * color, text size and alignment are set before each use.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义扇形饼形图控件
 */
public class PieView extends View {

    //饼图中各个颜色
    private static final int[] colors = new int[]{-9651924, -6305211, -3416742, -677070, -1352121, -1487050};

    //扇形切割的次数
    private int divideCount = 6;
    
    /**
     * The centre and radius are recomputed on every draw from the view size, scale and density.
     */
    float pieCenterX;
    
    float pieCenterY;
    
    float radius;

    //每个扇形的角度
    private float perPieAngle = 180.0f / divideCount;

    //箭头当前所指扇形位置
    private int value = 0;
    //指数类型
    private int type = 0;
    //各项名称，依次代表饼图扇形名称，自上而下，自左向右排列
    private final String pieValues[][] = {
            {"短线空头", "短线转弱", "短线趋弱", "短线趋强", "短线转强", "短线多头"},
            {"中线空头", "中线转弱", "中线趋弱", "中线趋强", "中线转强", "中线多头"},
            {"长线空头", "长线转弱", "长线趋弱", "长线趋强", "长线转强", "长线多头"}
    };

    //画笔
    private Paint mPaint;

    //自动计算密度值，以便于进行分辨率适配
    private float density;
    
    /**
     * The pointer path is reused on each draw and reset before it is rebuilt.
     */
    private Path mPointerPath;
    
    /**
     * Multiplier applied to every dp-based size in drawing and measuring.
     */
    private float scale = 1f;

    public PieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPointerPath = new Path();

        density = getResources().getDisplayMetrics().density;
    }

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取到扇形的外切正方形
    	pieCenterX = getWidth()/2;
    	// The centre sits 10dp (times scale) above the bottom edge, so the upper half circle fits
    	// above it.
    	pieCenterY = getHeight() - 10 * scale * density;
    	radius = 100 * scale * density;
        RectF oval = new RectF(pieCenterX - radius, pieCenterY - radius, pieCenterX + radius, pieCenterY + radius);
        // Android angles run clockwise from 3 o'clock, so starting at 180 draws from the left edge
        // over the top to the right. Each sector spans 180 / 6 = 30 degrees, and colors needs at
        // least divideCount entries.
        for (int i = 0; i < divideCount; i++) {
            //设置当前扇形画笔的颜色
            mPaint.setColor(colors[i]);
            //画当前的扇形
            canvas.drawArc(oval, 180.0f + perPieAngle * i, perPieAngle, true, mPaint);
        }
        //在扇形内容添加文字信息
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(14 * scale * density);

        // The three left labels are right-aligned so they end beside the arc; the three right
        // labels are left-aligned.
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(pieValues[type][0], oval.left - 10 * scale * density, pieCenterY - 21 * scale * density, mPaint);
        canvas.drawText(pieValues[type][1], oval.left + 20 * scale * density, pieCenterY - 72 * scale * density, mPaint);
        canvas.drawText(pieValues[type][2], pieCenterX - 20 * scale * density, oval.top - 8 * scale * density, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(pieValues[type][3], pieCenterX + 20 * scale * density, oval.top - 8 * scale * density, mPaint);
        canvas.drawText(pieValues[type][4], oval.right - 20 * scale * density, pieCenterY - 72 * scale * density, mPaint);
        canvas.drawText(pieValues[type][5], oval.right + 10 * scale * density, pieCenterY - 21 * scale * density, mPaint);

        //设置画笔颜色
        mPaint.setColor(Color.WHITE);
        // A white half disc of half the radius covers the inner part of the sectors, turning the
        // fan into a ring.
        RectF oval1 = new RectF(pieCenterX - radius / 2, pieCenterY - radius / 2,
                pieCenterX + radius / 2, pieCenterY + radius / 2);
        canvas.drawArc(oval1, 180.0f, 180.0f, true, mPaint);

        //画小箭头
        if (value >= 1 && value <= 6) {
            mPointerPath.reset();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(6f);

            canvas.save();
            canvas.translate(pieCenterX, pieCenterY);
            // Value 1 rotates to 195, the middle of the first sector (180 + 15). Each step adds
            // 30; for example, value 3 gives 255, the centre of 240 to 270.
            canvas.rotate((value - 1) * 30 + 195);

            // In the rotated frame the pointer is a triangle along the x axis, with a 15dp base at
            // the centre and a tip 10dp short of the outer radius.
            mPointerPath.moveTo(0, 7.5f * scale * density);

            mPointerPath.lineTo(0, -7.5f  * scale * density);
            mPointerPath.lineTo(radius - 10f * scale * density, 0);
            mPointerPath.close();
            mPaint.setColor(0xffcacaca);

            canvas.drawPath(mPointerPath, mPaint);

            // Restoring undoes the translate and rotate, so the hub is drawn in unrotated
            // coordinates.
            canvas.restore();

        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GRAY);
        // A gray 10dp circle with a white 9dp circle on top leaves a 1dp gray ring as the hub.
        canvas.drawCircle(pieCenterX, pieCenterY, 10 * scale * density, mPaint);

        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(pieCenterX, pieCenterY, 9*scale* density, mPaint);
    }

    /**
     * A value from 1 to 6 selects the sector under the pointer, and any other value hides the
     * pointer. type indexes the three rows of pieValues, so it must be 0, 1 or 2.
     */
    public void setValue(int value, int type) {
        this.value = value;
        this.type = type;
        // postInvalidate lets this be called from a thread other than the UI thread.
        this.postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth = 0;
        int viewHeight = 0;

        // With an UNSPECIFIED width the size is 0. Height defaults to 130dp times scale.
        viewWidth = getMySize(0, widthMeasureSpec);

        // Example: scale 1 and density 2 give a default height of 260px.
        viewHeight = getMySize((int) (130 * scale * density), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * 提取出的工具函数,用来测算所给的MeasureSpec的spec，返回给测量好的大小
     *
     * @param defaultSize 默认大小
     * @param measureSpec onMeasure的方法中的参数
     * @return 测量好的大小
     */
    private int getMySize(int defaultSize, int measureSpec) {
        int mySize = defaultSize;

        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case View.MeasureSpec.UNSPECIFIED: {//如果没有指定大小，就设置为默认大小
                mySize = defaultSize;
                break;
            }
            // Under AT_MOST the view takes the whole offered size, not the default.
            case View.MeasureSpec.AT_MOST: {//如果测量模式是最大取值为size
                //我们将大小取最大值
                mySize = size;
                break;
            }
            case View.MeasureSpec.EXACTLY: { //如果是固定的大小，那就不要去改变它
                mySize = size;
                break;
            }
        }
        return mySize;
    }
    
    public PieView setScale(float scale) {
    	this.scale = scale;
    	// requestLayout is needed because the measured height depends on scale; invalidate redraws
    	// the scaled content.
    	requestLayout();
    	invalidate();
    	return this;
    }
}
