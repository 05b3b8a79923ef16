/*
 * Handles drag events over a MultiPictureLayout so that a picture dropped on another swaps places
 * with it. The dragged view arrives as the drag's local state. While the pointer moves, the child
 * under it gets a stroke, tracked in hoveredView so the previous one can be cleared. On drop, the
 * two views exchange GridLayout params, the dragged view moves to the target's child index, and
 * the PictureDropListener is told.
 */
package com.nd.android.weiboui.widget.privilege;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayout;
import android.view.DragEvent;
import android.view.View;
import android.widget.ScrollView;

import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;

import java.util.concurrent.atomic.AtomicBoolean;

public class PictureDragListener implements View.OnDragListener {

    @NonNull
    private MultiPictureLayout layout;
    @NonNull
    private ScrollView scrollView;
    @NonNull
    private AtomicBoolean dragActive;
    @Nullable
    private PictureDropListener dropListener;
    /**
     * Last child given a hover stroke; reset at drag start, and clearHover hides its stroke
     * without resetting it.
     */
    private AttachPrivilegeImageView hoveredView = null;

    public PictureDragListener(@NonNull MultiPictureLayout mGrid, @NonNull ScrollView mScrollView,
                               @NonNull PictureDropListener listener) {
        dragActive = new AtomicBoolean(false);

        layout = mGrid;
        dropListener = listener;
        scrollView = mScrollView;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // The drag's local state must be the dragged view, supplied when the drag was started.
        View view = (View) event.getLocalState();

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                hoveredView = null;
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                handleHover(v, event);
                break;

            case DragEvent.ACTION_DROP:
                handleDrop(v, event);
                break;

            case DragEvent.ACTION_DRAG_ENDED:

                // A false result means no drop was handled, so the dragged view is made visible
                // again in place.
                if (!event.getResult()) {
                    view.setVisibility(View.VISIBLE);
                }

                layout.refreshDrawableState();
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                clearHover();
                break;

            default:
                break;
        }

        // Returning true for every event, including drag start, keeps this listener receiving the
        // rest of the drag.
        return true;
    }


    /**
     * 交换图片，更新ui
     */
    private void handleDrop(View v, DragEvent event) {
        View view = (View) event.getLocalState();

        // The event coordinates are matched against the layout's child bounds, so a hit depends on
        // v sharing the layout's coordinate space.
        int index = getChildIndexAt(event.getX(), event.getY());
        if (index == -1) {
            view.setVisibility(View.VISIBLE);
        } else {
            clearHover();
            View child = layout.getChildAt(index);

            // Exchanging params exchanges row spec, column spec, size and margins, so each view
            // takes over the other's cell.
            GridLayout.LayoutParams newParam = (GridLayout.LayoutParams) child.getLayoutParams();
            GridLayout.LayoutParams oldParam = (GridLayout.LayoutParams) view.getLayoutParams();

            child.setLayoutParams(oldParam);
            view.setLayoutParams(newParam);

            if (dropListener != null) {
                dropListener.onPicturesSwapped(view, child);
            }

            // Moves the child order to match. E.g. dragging child 0 onto child 2: after the swap
            // it is removed (the old children 1 and 2 shift to 0 and 1) and reinserted at index 2.
            layout.removeView(view);
            layout.addView(view, index);


            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示准备替换的图片样式
     */
    private void handleHover(View v, DragEvent event) {

        View view = (View) event.getLocalState();

        // Skips events whose target is the dragged view itself.
        if (view != v) {
            int index = getChildIndexAt(event.getX(), event.getY());
            if (index == -1) {
                clearHover();
            } else {
                // Assumes every child is an AttachPrivilegeImageView. The URI check keeps the
                // dragged picture's own cell from getting a stroke.
                AttachPrivilegeImageView dropChild = (AttachPrivilegeImageView) layout.getChildAt(index);

                if(!dropChild.getAttachInfo().getUri().equals(((AttachPrivilegeImageView) view).getAttachInfo().getUri())) {
                    dropChild.showStroke();
                }

                // Moving onto a different child hides the old stroke before hoveredView is
                // replaced; clearHover still refers to the previous view at this point.
                if (hoveredView != null && !dropChild.getAttachInfo().getUri().equals(hoveredView.getAttachInfo().getUri())) {
                    clearHover();
                }
                hoveredView = dropChild;
            }
        }
    }

    /**
     * 清理准备替换后的样式
     */
    private void clearHover() {
        if (hoveredView != null) {
            hoveredView.hideStroke();
        }
    }

    public int getChildIndexAt(float x, float y) {
        if (layout != null) {
            final int count = layout.getChildCount();
            // Scans from the last child to the first, so on overlap the later-drawn child wins;
            // bounds include translation, and edges count as inside.
            for (int i = count - 1; i >= 0; i--) {
                final View child = layout.getChildAt(i);
                final float translationX = ViewCompat.getTranslationX(child);
                final float translationY = ViewCompat.getTranslationY(child);
                if (x >= child.getLeft() + translationX && x <= child.getRight() + translationX &&
                        y >= child.getTop() + translationY
                        && y <= child.getBottom() + translationY) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }

    }

    /**
     * Called after the two views' params are swapped but before the dragged view is moved in the
     * child order.
     */
    public interface PictureDropListener {
        void onPicturesSwapped(@NonNull View droppedView, @NonNull View targetView);
    }
}
