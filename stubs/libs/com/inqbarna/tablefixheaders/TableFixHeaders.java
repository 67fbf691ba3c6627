// Small stand-in written for this project for the TableFixHeaders library (not the library): a scrolling table with a fixed header row and first column.
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.adapters.TableAdapter;

/**
 * Cell (row, column) with row -1 the header row and column -1 the fixed first column. Every cell is a
 * child; scrolling moves the cells, except the header row vertically and the first column horizontally.
 */
public class TableFixHeaders extends ViewGroup {

    private final int mTouchSlop;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };
    private TableAdapter mAdapter;
    // Column c starts at mColX[c + 1] and row r at mRowY[r + 1]; the last entries are the full width and height.
    private int[] mColX = {0};
    private int[] mRowY = {0};
    private int mOffsetX, mOffsetY;
    private int mDownX, mDownY, mLastX, mLastY;
    private boolean mDragging;

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(TableAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        mOffsetX = 0;
        mOffsetY = 0;
        build();
    }

    private void build() {
        removeAllViews();
        int rows = mAdapter.getRowCount();
        int columns = mAdapter.getColumnCount();
        mColX = new int[columns + 2];
        for (int c = -1; c < columns; c++) {
            mColX[c + 2] = mColX[c + 1] + mAdapter.getWidth(c);
        }
        mRowY = new int[rows + 2];
        for (int r = -1; r < rows; r++) {
            mRowY[r + 2] = mRowY[r + 1] + mAdapter.getHeight(r);
        }
        // Scrolling cells first, so the header row, the first column and the corner draw and take touches on top.
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                addCell(r, c);
            }
        }
        for (int c = 0; c < columns; c++) {
            addCell(-1, c);
        }
        for (int r = 0; r < rows; r++) {
            addCell(r, -1);
        }
        addCell(-1, -1);
    }

    private void addCell(int row, int column) {
        // Every cell is built once with a null convertView and kept as a child; the library
        // creates only the cells in view and passes recycled views back to the adapter's getView.
        addView(mAdapter.getView(row, column, null, this), new Cell(row, column));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Cell cell = (Cell) child.getLayoutParams();
            child.measure(
                    MeasureSpec.makeMeasureSpec(mColX[cell.column + 2] - mColX[cell.column + 1], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mRowY[cell.row + 2] - mRowY[cell.row + 1], MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(mColX[mColX.length - 1], widthMeasureSpec),
                resolveSize(mRowY[mRowY.length - 1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutCells();
    }

    private void layoutCells() {
        mOffsetX = Math.max(0, Math.min(mOffsetX, mColX[mColX.length - 1] - getWidth()));
        mOffsetY = Math.max(0, Math.min(mOffsetY, mRowY[mRowY.length - 1] - getHeight()));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Cell cell = (Cell) child.getLayoutParams();
            int x = mColX[cell.column + 1] - (cell.column < 0 ? 0 : mOffsetX);
            int y = mRowY[cell.row + 1] - (cell.row < 0 ? 0 : mOffsetY);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        mOffsetX += x;
        mOffsetY += y;
        layoutCells();
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Cell cell = (Cell) child.getLayoutParams();
        canvas.save();
        canvas.clipRect(cell.column < 0 ? 0 : mColX[1], cell.row < 0 ? 0 : mRowY[1], getWidth(), getHeight());
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    private boolean drag(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Scrolling here only follows the finger; the library also flings with a
                    // Scroller after a fast release, which this stub does not.
                    scrollBy(mLastX - x, mLastY - y);
                }
                break;
        }
        mLastX = x;
        mLastY = y;
        return mDragging;
    }

    private static class Cell extends LayoutParams {
        final int row;
        final int column;

        Cell(int row, int column) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.row = row;
            this.column = column;
        }
    }
}
