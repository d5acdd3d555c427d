/*
 * Draws light-gray divider lines over a grid after its cells have been painted. Horizontal lines
 * go along the top of cells from index 3 on, and vertical lines go along the right edge of cells
 * 0, 1, 3 and 4 only.
 */
package com.lenovo.lenovomall.personal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 九宫格调用的Grideview重定义
 */
public class GridLone extends GridView {

	public GridLone(Context context) {
		super(context);
	}

	public GridLone(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The children are drawn first, so the lines drawn after this call stay visible on top of
		// the cell backgrounds.
		super.dispatchDraw(canvas);
		int vies = getChildCount();//获取子view  
		Paint localPaint = new Paint();   
        localPaint.setColor(Color.parseColor("#dfdfdf"));  
		for (int i = 0; i < vies; i++) {
			View chlidView = getChildAt(i);
			// Indices 0 to 2 get no top line. With three columns, that leaves the first row
			// without a line above it.
			if (i > 2)//第一行不画线  
				canvas.drawLine(chlidView.getLeft(), chlidView.getTop(), chlidView.getRight(), chlidView.getTop(), localPaint ); 
			// Only these four indices get a right-edge line. Index 2 and every index from 5 up get
			// none, so no grid of any size gets more vertical lines than these four.
			if (i == 0)  
                canvas.drawLine(chlidView.getRight(), chlidView.getTop(), chlidView.getRight(), chlidView.getBottom(), localPaint);//竖线  
            else if (i == 1)  
                canvas.drawLine(chlidView.getRight(), chlidView.getTop(), chlidView.getRight(), chlidView.getBottom(), localPaint);//竖线  
            else if (i == 3)  
                canvas.drawLine(chlidView.getRight(), chlidView.getTop(), chlidView.getRight(), chlidView.getBottom(), localPaint);//竖线  
            else if (i == 4) 
                canvas.drawLine(chlidView.getRight(), chlidView.getTop(), chlidView.getRight(), chlidView.getBottom(), localPaint);//竖线  
		}
	}
}
