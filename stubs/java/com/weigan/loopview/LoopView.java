// Stand-in for the LoopView wheel library (not served from any reachable repository): only the members this app calls.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A wheel list: the selected item sits in the middle row; tapping a row selects its item. */
public class LoopView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRowHeight;
    private List<String> mItems = new ArrayList<>();
    private int mVisibleCount = 7;
    private int mSelected;
    private OnItemSelectedListener mListener;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = 36 * getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mRowHeight * 0.45f);
    }

    public void setItems(List<String> items) {
        mItems = new ArrayList<>(items);
        mSelected = Math.max(0, Math.min(mSelected, mItems.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        mVisibleCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        mSelected = position;
        invalidate();
    }

    public void setInitPosition(int position) {
        setCurrentPosition(position);
    }

    public int getSelectedItem() {
        return mSelected;
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mRowHeight * mVisibleCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = (float) getHeight() / mVisibleCount;
        int middle = mVisibleCount / 2;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, row * middle, getWidth(), row * middle, mPaint);
        canvas.drawLine(0, row * (middle + 1), getWidth(), row * (middle + 1), mPaint);
        for (int i = 0; i < mVisibleCount; i++) {
            // Rows past either end stay blank rather than wrapping round, unlike the library's
            // wheel, which loops its items unless told not to.
            int index = mSelected + i - middle;
            if (index >= 0 && index < mItems.size()) {
                mPaint.setColor(i == middle ? Color.BLACK : Color.GRAY);
                canvas.drawText(mItems.get(index), getWidth() / 2f,
                        row * i + (row - mPaint.ascent() - mPaint.descent()) / 2, mPaint);
            }
        }
    }

    /**
     * Only a lifted finger is handled, and it selects the touched row at once; drags and flings do
     * not scroll the list, unlike the library's wheel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = mSelected + (int) (event.getY() * mVisibleCount / getHeight()) - mVisibleCount / 2;
            if (index >= 0 && index < mItems.size()) {
                mSelected = index;
                invalidate();
                if (mListener != null) {
                    mListener.onItemSelected(index);
                }
            }
            performClick();
        }
        return true;
    }
}
