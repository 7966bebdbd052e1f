/*
 * Draws a horizontal rating scale from 1 to 5: a centred gradient bar 300dp wide with tick numbers
 * beneath it. Once a rating is set, it also draws the rating text and a downward triangle marker
 * above the rating's position. Everything is laid out top-down on each draw, using the current
 * width and the measured height of the rating text. The marker's x is left + (rating - 1) / 4 of
 * the bar width, so a rating of 3 lands at the midpoint.
 */
package com.sysato.view.v3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class RatingView extends View {
	
	/**
	 * -1 means no rating has been set; the text and marker are then skipped.
	 */
	private float rating = -1;
	
	private Paint textPaint = new Paint();
	
	String ratingText;
	
	private Paint gradientPaint;
	
	private LinearGradient mLinearGradient;
	
	private float density;
	
	private float left;
	
	private float right;
	
	private int width;
	
	private float gradientWidth;

	private float gradientHeight;
	
	private float top;
	
	private float bottom;
	
	private float cursorTextHeight;
	
	private float cursorIconHeight;
	
	public RatingView(Context context) {
		this(context, null, 0);
	}
	
	public RatingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public RatingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		gradientPaint = new Paint();
		gradientPaint.setAntiAlias(true);
		density = getResources().getDisplayMetrics().density;
		gradientWidth = 300f * density;
		gradientHeight = 30f * density;
		cursorIconHeight = 5f * density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		width = getWidth();
		left = (width-gradientWidth)/2;
		right = (width+gradientWidth)/2;
		
		//画评分文字
		textPaint.setTextSize(sp2px(18));
		ratingText = ""+rating;
		Rect textRect = new Rect();
		textPaint.getTextBounds(ratingText, 0, ratingText.length(), textRect);
		if(rating != -1) {
			// The text is centred on the marker x by subtracting half its width, and its baseline
			// is placed at its own bounds height so it sits near the top.
			canvas.drawText(ratingText, left-textRect.width()/2+(rating-1)/4*(right-left), textRect.height(), textPaint);
		}
		
		// Even without a rating, the measured height of the text "-1.0" still sets the vertical
		// layout below.
		cursorTextHeight = textRect.height();
		
		//画指针
		Path path = new Path();
		// The triangle's base is 9dp wide, 5dp below the text, and its tip is another 5dp lower at
		// the rating position.
		path.moveTo(left - 9f * getResources().getDisplayMetrics().density/2 + (rating-1)/4*(right-left), cursorTextHeight + density * 5);
		path.lineTo(left + 9f * getResources().getDisplayMetrics().density/2+ (rating-1)/4*(right-left), cursorTextHeight + density * 5);
		path.lineTo(left + (rating-1)/4*(right-left), textRect.height() + density * 5 + density * 5);
		
		if(rating != -1) {
			canvas.drawPath(path, textPaint);
		}
		
		//画渐变色区域
		top = cursorTextHeight + density * 5 + density * 5 + 3 * density;
		bottom = top + gradientHeight;
		
		// The bar starts 3dp below the marker tip, and the gradient spans exactly left to right
		// with three color stops, white in the middle.
		mLinearGradient = new LinearGradient(left, 0, right, 0, new int[]{Color.parseColor("#1AAE52"),Color.WHITE,Color.parseColor("#EB333B")}, null, Shader.TileMode.MIRROR);
		gradientPaint.setShader(mLinearGradient);
		canvas.drawRect(left, top, right, bottom, gradientPaint);
		
		//画刻度文字
		textPaint.setTextSize(sp2px(12));
		// The step is truncated to whole pixels, so the middle ticks can sit slightly left of the
		// exact quarter points.
		int step = (int)((right-left)/4);
		for(int i = 1; i < 6;i++) {
			ratingText = String.valueOf(i);
			Rect stepTextRect = new Rect();
			textPaint.getTextBounds(ratingText, 0, ratingText.length(), stepTextRect);
			
			// Tick 1 starts at the left edge and tick 5 ends at the right edge; ticks 2 to 4 start
			// on their step rather than being centred on it.
			if(i == 1) {
				canvas.drawText(ratingText, left, bottom + density * 8 + stepTextRect.height(), textPaint);
			} else if(i == 5) {
				canvas.drawText(ratingText, right - stepTextRect.width(), bottom + density * 8 + stepTextRect.height(), textPaint);
			} else {
				canvas.drawText(ratingText, left + (i-1)*step, bottom + density * 8 + stepTextRect.height(), textPaint);
			}
		}
		
		if(rating == -1) {
			
		}
	}
	
	public void setRating(float rating) {
		// Out-of-range values become 1, not the nearer bound; for example, 7 becomes 1.
		this.rating = (rating < 1 || rating > 5) ? 1 : rating;
		invalidate();
	}
	
	private int sp2px(float spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds the result; for example, 18sp at a scaled density of
        // 3 gives 54.5, which becomes 54.
        return (int) (spValue * fontScale + 0.5f);
    }
}
