/*
 * Draws one horizontal bar split into colored segments whose widths are proportional to each
 * item's number, with rounded ends and optional integer labels below. setData stores the list and
 * caches its sum. onSizeChanged and setBarHeight build the bar rectangle and a matching rounded
 * clip path. onDraw clips a layer to that path and calls drawPercentBars, which fills each nonzero
 * segment and writes every label's position and width back into its PercentBarData. drawNumberText
 * then reads those stored positions, so it relies on drawPercentBars having run earlier in the
 * same draw.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class PercentBarView extends View {
	
	//使用RoundRect和Clip属性裁剪画布
	private Path mRoundClipPath;
	
	/**
	 * Label size in pixels; init starts it at 35.
	 */
	private float mTextSize;
	
	/**
	 * Gap between the bar's bottom edge and the labels.
	 */
	private float mTextTopMargin;
	
	/**
	 * Inset of the first label, and the lowest x at which any label may start.
	 */
	private float mTextLeftMargin;
	
	/**
	 * Inset of the last label from the bar's right end.
	 */
	private float mTextRightMargin;
	
	private Paint mPaint;
	
	private List<PercentBarData> mData;
	
	// 实际画画的矩形区域
	private RectF mBarShapeArea;

	// 画条形柱的路径
	private Path mPath;
	
	// 总值
	private float mTotalNumber;
	
	/**
	 * Added to each label's y; setTextSize recomputes it from the font metrics.
	 */
	private float mTextYOffset;

	/**
	 * Width of the slanted gap cut between neighbouring segments; 0 makes the segments touch.
	 */
	private float mBarMargin;
	
	/**
	 * Stays 0 until setBarHeight is called, so the bar area has no height until then.
	 */
	private float mBarHeight;
	
	/**
	 * False by default, so labels stay hidden until setDrawText(true) is called.
	 */
	private boolean drawText;
	
	public PercentBarView(Context context) {
		super(context);
		init(context);
	}
	
	public PercentBarView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PercentBarView(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	public PercentBarView(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}
	
	private void init(Context context) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mTextSize = 35;
		// Calls the setter so that mTextYOffset is computed for the default size; mData is still
		// null here, so no redraw is requested.
		setTextSize(mTextSize);
		mPath = new Path();
		mBarMargin = 0f;
	}
	
	/**
	 * Null data gives a total of 0, which makes both draw passes return early.
	 */
	public void setData(List<PercentBarData> data) {
		mData = data;
		float total = 0;
		if(mData != null) {
			for(PercentBarData d : mData) {
				total += d.number;
			}
		}
		
		mTotalNumber = total;
		invalidate();
	}
	
	public void setBarMargin(float margin) {
		this.mBarMargin = margin;
		if(mData != null) invalidate();
	}
	
	public void setBarHeight(float height) {
		this.mBarHeight = height;
		
		// Before layout getWidth() is 0, so this rectangle is provisional until onSizeChanged
		// recomputes it with the real width.
		calculateBarShapeArea(getWidth());
		if(mData != null) invalidate();
	}
	
	public void setDrawText(boolean drawText) {
		this.drawText = drawText;
		if(mData != null) invalidate();
	}
	
	public void setTextSize(float textSize) {
		mTextSize = textSize;
		mPaint.setTextSize(mTextSize);
		// The offset depends only on the font metrics at this size and typeface. It is added to
		// the label y, so labels are pushed below the line at bottom + mTextTopMargin rather than
		// having their baseline on it.
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float iconHeight = fontMetrics.bottom - fontMetrics.top;
        float iconRectCenterY = iconHeight/2 - fontMetrics.bottom;
        mTextYOffset = iconRectCenterY +
                ((fontMetrics.descent - fontMetrics.ascent)/2 -
                        fontMetrics.bottom);
        
        if(mData != null) invalidate();
	}
	
	public void setTextSize(float textSize, Typeface typeface) {
		// The typeface is set before setTextSize, so the recomputed metrics reflect it.
		mPaint.setTypeface(typeface);
		setTextSize(textSize);
	}
	
	public void setTextTopMargin(float textMargin) {
		mTextTopMargin = textMargin;
		if(mData != null) invalidate();
	}
	
	public void setTextLeftMargin(float textMargin) {
		mTextLeftMargin = textMargin;
		if(mData != null) invalidate();
	}
	
	public void setTextRightMargin(float textMargin) {
		mTextRightMargin = textMargin;
		if(mData != null) invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		calculateBarShapeArea(w);
	}
	
	private void calculateBarShapeArea(int w) {
		// The bar spans the padded width, starts at the top padding and is mBarHeight tall.
		mBarShapeArea = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), getPaddingTop() + mBarHeight);
		mRoundClipPath = new Path();
		// A corner radius of half the height gives fully round ends; for example, a height of 20
		// gives a radius of 10.
		float radius = mBarShapeArea.height()/2;
		mRoundClipPath.addRoundRect(mBarShapeArea, radius, radius, Path.Direction.CW);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The layer is bounded to the bar so the clip stays local, and the labels are drawn after
		// the restore so they are not clipped.
		int saved = canvas.saveLayer(mBarShapeArea, null);
		canvas.clipPath(mRoundClipPath);
		drawPercentBars(canvas);
		canvas.restoreToCount(saved);
		
		if(drawText) {
			drawNumberText(canvas);
		}
	}
	
	private void drawPercentBars(Canvas canvas) {
		// A zero total returns before the division by mTotalNumber below.
		if(mData == null || mTotalNumber == 0) return;
		
		final float width = mBarShapeArea.width();
		final float top = mBarShapeArea.top;
		final float bottom = mBarShapeArea.bottom;
		
		float startX = mBarShapeArea.left;
		int size = mData.size();
		int first = -1, last = -1;
		// Finds the first and last nonzero items. Only these keep square outer edges, which the
		// rounded clip then rounds.
		for(int j = 0; j < size; j++) {
			if(mData.get(j).getNumber() != 0) {
				if(first < 0) first = j;
				last = j;
			}
		}
		for(int i = 0; i < size; i++) {
			PercentBarData d = mData.get(i);
			if(d.getNumber() != 0) {
				// Example: numbers 1 and 2 on a 300px bar give widths of 100px and 200px. Zero
				// items take no width and do not advance startX.
				float barWidth = d.getNumber() / mTotalNumber * width;
				float endX = startX + barWidth;
				mPath.reset();
				// Inner segments start mBarMargin further right at the top and end mBarMargin
				// further left at the bottom, so each boundary becomes a slanted gap mBarMargin
				// wide.
				if(i > first) {
					mPath.moveTo(startX + mBarMargin, top);
				} else {
					mPath.moveTo(startX, top);
				}
				mPath.lineTo(endX, top);
				if(i < last) {
					mPath.lineTo(endX - mBarMargin, bottom);
				} else {
					mPath.lineTo(endX, bottom);
				}
				mPath.lineTo(startX, bottom);
				mPath.close();
				mPaint.setColor(d.getColor());
				canvas.drawPath(mPath, mPaint);
				
				// Measured at the current label size so that drawNumberText can detect overlapping
				// labels.
				d.textWidth = mPaint.measureText("" + d.getText());
				
				// The first label is left-aligned, the last is right-aligned and the others are
				// centred in their segment; a single nonzero item counts as first.
				if(i == first) {
					d.textStartX = startX + mTextLeftMargin;
				} else if(i == last) {
					d.textStartX = endX - d.textWidth - mTextRightMargin;
				} else {
					d.textStartX = (barWidth - d.textWidth)/2 + startX;
				}
				
				// Clamped so that no label starts left of the bar plus mTextLeftMargin, for
				// example when a narrow middle segment holds a wider label.
				if(d.textStartX < mBarShapeArea.left + mTextLeftMargin) {
					d.textStartX = mBarShapeArea.left + mTextLeftMargin;
				}
				
				d.textStartY = bottom + mTextTopMargin + mTextYOffset;
				startX = endX;
			}
		}
	}
	
	private void drawNumberText(Canvas canvas) {
		if(mData == null || mTotalNumber == 0) return;
		
		int size = mData.size();
		float minimumX = mBarShapeArea.left + mTextLeftMargin;
		
		for(int i = 0; i < size; i++) {
			PercentBarData d = mData.get(i);
			if(d.getNumber() != 0) {
				float startX = d.textStartX;
				// Labels are handled left to right. Any label starting before the end of the
				// previously drawn one is skipped, so when labels overlap the earlier one wins.
				if(startX < minimumX) {
					continue;
				}
				drawText(startX, d.textStartY, d.getText(), d.getColor(), canvas);
				minimumX = startX + d.textWidth;
			}
		}
	}
	
	private void drawText(float startX, float startY, String text, int color, Canvas canvas) {
		if(text == null) return;
		mPaint.setColor(color);
		canvas.drawText(text, startX, startY, mPaint);
	}
	
	/**
	 * Holds one segment's value and color, plus label geometry that drawPercentBars writes and
	 * drawNumberText reads.
	 */
	public static class PercentBarData {
		// 此条形图所占数值
		private float number;
		// 条形图的颜色
		private int color;
		
		private float textStartX;
		private float textStartY;
		private float textWidth;
		
		public PercentBarData(float number, int color) {
			setNumber(number);
			setColor(color);
		}

		public void setNumber(float number) {
			this.number = number;
		}

		public float getNumber() {
			return number;
		}
		
		public void setColor(int color) {
			this.color = color;
		}

		public int getColor() {
			return color;
		}
		
		private String getText() {
			// The cast truncates toward zero, so 2.7 is shown as "2".
			return "" + (int)number;
		}
	}
}
