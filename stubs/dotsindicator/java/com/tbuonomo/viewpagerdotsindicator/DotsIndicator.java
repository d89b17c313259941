/*
 * Stand-in for the dots indicator (com.tbuonomo.viewpagerdotsindicator.DotsIndicator): the
 * version with attachTo(ViewPager), 5.1.0, has a POM that Maven Central cannot resolve, and 4.2
 * lacks attachTo. One dot per page of the attached ViewPager; the current page's dot is dark.
 */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DotsIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private ViewPager viewPager;

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void attachTo(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                    invalidate();
                }
            });
        }
        requestLayout();
        invalidate();
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    // Each dot takes twice its size: the dot and the gap after it
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(count() * dotSize * 2) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(dotSize * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float startX = (getWidth() - count * dotSize * 2) / 2f + dotSize;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(startX + i * dotSize * 2, getHeight() / 2f, dotSize / 2, paint);
        }
    }
}
