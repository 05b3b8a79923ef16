/*
 * Adds long-press drag reordering and click reporting to a ListView. bindTouchListener passes
 * every touch event to a MotionEventManager subclass without consuming it. On down, the subclass
 * refreshes list metrics and records the touched position. When onLongClick fires on a row without
 * a tag, the row is copied into a bitmap shown in a floating window. Moves then drag that image
 * and scroll the list near its edges. On up the image is removed and the listener receives the
 * source and target positions. Clicks report the position recorded on down.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.module_im.im.util.MotionEventManager;
import com.nd.sdp.imapp.fix.Hack;

public class ListDragHelper {
    protected ListView listView;
    protected Context context;
    protected DragListener listener;

    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;

    protected Bitmap dragBitmap;
    protected ImageView floatView;

    /**
     * List height in pixels, refreshed on each down while the adapter has items.
     */
    protected int listHeight;

    protected boolean dragging = false;
    /**
     * Adapter position under the finger at the last down, or -1 when the touch missed every row.
     */
    protected int fromPosition = -1;
    protected int itemCount = 0;

    /**
     * Captured once, together with itemHeight, on the first down with items, and never updated
     * afterwards. It is added to the touch y to place the floating image.
     */
    protected int listTopOffset = 0;
    protected int itemHeight = 0;

    private MotionEventManager gestureListener;
    private boolean longClickEnabled = true;

    public ListDragHelper(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        gestureListener = new DragGestureListener();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 绑定触摸事件监听器，将列表的触摸事件交给手势识别处理
     */
    public void bindTouchListener() {
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureListener != null) {
                    gestureListener.onTouched(event);
                }
                // Returns false so the list still scrolls and handles its own events.
                return false;
            }
        });
    }

    /**
     * 设置监听器，同时重新允许长按拖动
     * @param listener 条目拖动监听器
     */
    public void setListener(DragListener listener) {
        this.listener = listener;
        this.longClickEnabled = true;
    }

    /**
     * 是否允许长按移动等手势
     */
    public void setLongClickEnabled(boolean enabled) {
        this.longClickEnabled = enabled;
    }

    /**
     * Scroll step for edge auto-scroll. For example, with a 1000 px list the margin is 300, so y
     * 100 gives (300 - 100) / 10 = 20, and y 900 gives (1000 - 900 - 300) / 10 = -20. A positive
     * step shifts rows down and reveals earlier items.
     */
    protected int computeScrollStep(float y) {
        int position = (int) y;
        int margin = (int) (listHeight * 0.3f);
        int moveStep = position > margin ? listHeight - position - margin : margin - position;
        return moveStep / 10;
    }

    /**
     * Needs an adapter. While it has items and listTopOffset is still 0, a child at index 0 must
     * exist.
     */
    protected void updateLayoutMetrics() {
        itemCount = listView.getAdapter().getCount();
        if (itemCount > 0) {
            listHeight = listView.getHeight();
            if (listTopOffset == 0) {
                itemHeight = listView.getChildAt(0).getHeight();
                listTopOffset = listView.getTop();
            }
        }
    }

    /**
     * Any earlier floating view is removed first. The window is neither focusable nor touchable,
     * so touches keep reaching the list, and y places it vertically from the top.
     */
    public void startDrag(Bitmap bitmap, int topOffset) {
        stopDrag();
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = topOffset;

        layoutParams.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height =  WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;
        ImageView iv = new ImageView(context);
        iv.setImageBitmap(bitmap);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(iv, layoutParams);
        floatView = iv;
    }

    /**
     * The 0.8 alpha applies from the first move onward, so the image starts fully opaque.
     */
    public void moveDrag(int topOffset){
        if (floatView != null) {
            layoutParams.alpha = 0.8f;
            layoutParams.y = topOffset;
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    /**
     * Does nothing when no floating view is shown, which lets startDrag call it unconditionally.
     */
    public void stopDrag() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    public interface DragListener {
        void onItemClick(int position);
        void onItemMoved(int from, int to);
    }

    protected class DragGestureListener extends MotionEventManager {
        public DragGestureListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected boolean onDown(float x, float y) {
            updateLayoutMetrics();
            // Dragging is reset here, so moves after a plain down do nothing until a long press
            // starts a drag.
            fromPosition = listView.pointToPosition((int) x, (int) y);
            dragging = false;
            return false;
        }

        @Override
        protected boolean onMove(float fromX, float fromY, float x, float y) {
            if (itemCount > 0 && dragging) {
                // Auto-scrolls only inside the outer 30% bands at the top and bottom. It keeps the
                // first visible item and shifts its top by the step.
                if (y < 0.3f * listHeight || y > listHeight * 0.7f) {
                    View v = listView.getChildAt(0);
                    int moveStep = computeScrollStep(y);
                    int firstItemPosition = listView.getFirstVisiblePosition();
                    listView.setSelectionFromTop(firstItemPosition, v.getTop() + moveStep);
                }
                moveDrag(((int) y + listTopOffset));
            }
            return false;
        }

        @Override
        protected boolean onUp(float x, float y) {
            if (itemCount > 0 && dragging) {
                stopDrag();

                int toPosition = listView.pointToPosition((int) x, (int) y);
                // Resolves the drop target. A touch above the list maps to 0, and one below the
                // list or below the estimated end of the items maps to the last item. Otherwise a
                // position outside the items ends without notifying. Example: 5 rows of 100 px
                // with y 620 in an 800 px list gives 4.
                if (y <= 0) {
                    toPosition = 0;
                } else if (y > listHeight) {
                    toPosition = itemCount - 1;
                } else if (y > itemCount * itemHeight) {
                    toPosition = itemCount - 1;
                } else if (toPosition < 0 || toPosition > itemCount) {
                    return false;
                }

                if (listener != null) {
                    listener.onItemMoved(fromPosition, toPosition);
                }
            }

            return false;
        }

        @Override
        protected boolean onLongClick(float x, float y) {
            // A drag may start only when the list has items, long press is enabled and the down
            // landed on a row.
            return itemCount > 0
                    && longClickEnabled
                    && fromPosition >= 0 && fromPosition <= itemCount
                    && doLongClick(x, y);
        }

        @Override
        protected boolean onClick() {
            // Reports the position from down, which is -1 for a touch outside every row.
            if (listener != null) {
                listener.onItemClick(fromPosition);
            }
            return super.onClick();
        }

        /**
         * Copies the row's drawing cache into a bitmap with createBitmap and shows it at the
         * finger. Rows whose tag is not null are never dragged, and false is returned for them.
         */
        protected boolean doLongClick(float x, float y) {
            boolean triggered = false;
            int visibleFirstPosition = listView.getFirstVisiblePosition();
            View itemView = listView.getChildAt(fromPosition - visibleFirstPosition);
            Object tag = itemView.getTag();
            if (tag == null) {
                // Dropping the old cache first makes the copy reflect how the row looks now.
                itemView.destroyDrawingCache();
                itemView.setDrawingCacheEnabled(true);
                Bitmap cache = itemView.getDrawingCache();
                dragBitmap = cache != null ? Bitmap.createBitmap(cache) : null;
                dragging = true;
                startDrag(dragBitmap, ((int) y + listTopOffset));
                triggered = true;
            }
            return triggered;
        }
    }
}
