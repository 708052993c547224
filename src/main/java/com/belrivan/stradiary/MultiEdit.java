/*
 * An EditText that draws blue ruled lines under its text, like lined paper. onDraw draws as many
 * lines as the larger of the text's line count and the rows that fit in the padded height, so an
 * empty box is still fully ruled.
 */
package com.belrivan.stradiary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.EditText;

public class MultiEdit extends EditText {

	private Rect rect;
	private Paint paint;

	public MultiEdit(Context context) {
		super(context);

		init();
	}

	public MultiEdit(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public MultiEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	// this function should be called at constructor function
	public void init() {
		rect = new Rect();
		paint = new Paint();

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLUE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Layout layout = this.getLayout();

		// An empty clip means nothing needs drawing; rect also gives the horizontal span used for
		// the lines.
		if (!canvas.getClipBounds(rect)) {
			return;
		}

		// 参数里画出来的矩形与编辑框的边框会重叠，这里不让其重叠
		float startX = rect.left + 10;
		float endX = rect.right - 10;

		// Lines are spaced one text line apart. Example: a padded height of 300 with lineHeight 50
		// fits 6 rows, so 2 lines of text still get 6 rules, while 8 lines of text get 8.
		int lineHeight = getLineHeight();

		// 行数取文字行数与控件可容纳行数中的较大者
		int count = layout.getLineCount();
		int height = getHeight() - getPaddingBottom() - getPaddingTop();
		int totalRow = height / lineHeight;
		if (totalRow >= count) {
			count = totalRow;
		}

		// 获取第一行文字的边界
		getLineBounds(0, rect);
		for (int i = 1; i <= count; i++) {

			canvas.drawLine(startX, rect.top + i * lineHeight, endX, rect.top
					+ i * lineHeight, paint);
		}

	}

}
