/*
 * Makes the children of a ViewGroup behave as a single-choice list, storing each child's choice in
 * the view's own selected state. register puts one shared click handler on the existing children
 * and stores it as a tag on the group. A hierarchy listener reads that tag back, so children added
 * later get the same handler. selectByTag sets the choice from code by matching child tags, and
 * setEnable toggles the enabled state of a whole subtree.
 */
package com.nd.sdp.star.starmodule.layout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于LinearLayout等ViewGroup的单选列表
 * <ol>
 * <li>点击子节点切换其选中状态,其余子节点取消选中</li>
 * <li>子节点通过{@link View#setSelected(boolean)}记录选中状态</li>
 * </ol>
 *
 */
public class RadioSelectList {

    /**
     * Replaces any hierarchy-change listener already set on the group and any click listener on
     * its children. listener may be null, in which case clicks only change selection.
     */
    public static void register(@NonNull ViewGroup viewGroup,@Nullable View.OnClickListener listener) {
        OnItemClickListener onItemClickListener = new OnItemClickListener(listener);
        viewGroup.setTag(R.id.starapp_common_radio_select_item_click_listener, onItemClickListener);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            childAt.setOnClickListener(onItemClickListener);
        }
        viewGroup.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Reads the handler from the parent's tag rather than capturing it, so it follows
                // whatever register last stored on that group.
                View.OnClickListener childListener = (View.OnClickListener) parent.getTag(R.id.starapp_common_radio_select_item_click_listener);
                child.setOnClickListener(childListener);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }


    private static class OnItemClickListener implements View.OnClickListener {

        private final View.OnClickListener mUserClickListener;

        private OnItemClickListener(View.OnClickListener listener) {
            mUserClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            // Assumes the clicked view's direct parent is the registered group.
            ViewGroup viewGroup = (ViewGroup) v.getParent();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt == v) {
                    // Clicking the selected child again deselects it, so having no child selected
                    // is a reachable state.
                    childAt.setSelected(!childAt.isSelected());
                } else {
                    childAt.setSelected(false);
                }
            }

            // The user listener runs after all selection states are updated, so it can read
            // isSelected on v.
            if (mUserClickListener != null) {
                mUserClickListener.onClick(v);
            }

        }
    }

    /**
     * Selects every child whose tag matches. A null tag matches children with no tag, and
     * duplicate tags select several children at once. The click listener is not called.
     */
    public static void selectByTag(@NonNull ViewGroup parent, Object tag) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Object childTag = child.getTag();
            if (tag == childTag || (tag != null && tag.equals(childTag))) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }


    /**
     * Walks the tree breadth-first, using the list as a queue, and applies enable to parent and
     * every descendant.
     */
    public static void setEnable(@NonNull View parent, boolean enable) {
        List<View> viewList = new ArrayList<>();
        viewList.add(parent);
        while (!viewList.isEmpty()) {
            View remove = viewList.remove(0);
            remove.setEnabled(enable);
            if (remove instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) remove).getChildCount(); i++) {
                    viewList.add(((ViewGroup) remove).getChildAt(i));
                }
            }
        }

    }

}
