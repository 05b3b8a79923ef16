// Stand-in for part of the maker's live chat room (com.torsavio.chatroom.impl.danmaku.view), absent from the sources: the view bullet comments fly across.
package com.torsavio.chatroom.impl.danmaku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bullet comments move from the right edge to the left, a few pixels a frame, in rows (a new one
 * takes the next row); one that has left the view is dropped. Hidden, it draws and moves none.
 */
public class DanmakuView extends View {
    private static final float STEP = 4f;
    private static final int ROWS = 4;

    private final List<IDanmakuItem> items = new ArrayList<>();
    private final List<Integer> rows = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shown = true;
    private int nextRow;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItem(IDanmakuItem item) {
        item.setX(getWidth());
        items.add(item);
        rows.add(nextRow);
        nextRow = (nextRow + 1) % ROWS;
        invalidate();
    }

    /** The comments on their way. */
    public List<IDanmakuItem> getItems() {
        return items;
    }

    public void show() {
        shown = true;
        invalidate();
    }

    public void hide() {
        shown = false;
        invalidate();
    }

    public void clear() {
        items.clear();
        rows.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown) {
            return;
        }
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 16);
        float rowHeight = paint.getTextSize() * 1.5f;
        Iterator<IDanmakuItem> itemIterator = items.iterator();
        Iterator<Integer> rowIterator = rows.iterator();
        while (itemIterator.hasNext()) {
            IDanmakuItem item = itemIterator.next();
            int row = rowIterator.next();
            String text = item.getContent().toString();
            if (item.getX() + paint.measureText(text) < 0) {
                itemIterator.remove();
                rowIterator.remove();
                continue;
            }
            paint.setColor(item.isMyMessage() ? Color.YELLOW : Color.WHITE);
            canvas.drawText(text, item.getX(), rowHeight * (row + 1), paint);
            item.setX(item.getX() - STEP);
        }
        if (!items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
