package com.nd.hy.android.lesson.core.views.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.model.BottomBarMenuItem;

import java.util.List;

/**
 * The course study page's bottom bar: menu buttons (collect, appraise, rank, note, question: an icon over a label,
 * a click reports the item's id), then the places of the page's left button, its enrol button and its right button
 * (study, status or exercise), each a fragment shown or hidden as the course's state changes.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {

    public interface OnMenuItemClickListener {
        void onItemClick(int id);
    }

    private LinearLayout mMenuContainer;
    private FrameLayout mLeftContainer;
    private FrameLayout mEnrollContainer;
    private FrameLayout mRightContainer;
    private Fragment mRightFragment;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public BottomBar(Context context) {
        super(context);
        init(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mMenuContainer = new LinearLayout(context);
        mMenuContainer.setOrientation(HORIZONTAL);
        addView(mMenuContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLeftContainer = addContainer(context, R.id.e_lesson_bottom_bar_left);
        mEnrollContainer = addContainer(context, R.id.e_lesson_bottom_bar_enroll);
        mRightContainer = addContainer(context, R.id.e_lesson_bottom_bar_right);
    }

    private FrameLayout addContainer(Context context, int id) {
        FrameLayout container = new FrameLayout(context);
        container.setId(id);
        addView(container, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return container;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** Shows these menu buttons in place of the ones shown before. */
    public void setMenuData(List<BottomBarMenuItem> items) {
        mMenuContainer.removeAllViews();
        for (BottomBarMenuItem item : items) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setPadding(24, 0, 24, 0);
            button.setOnClickListener(this);
            bindMenuItem(button, item);
            mMenuContainer.addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Redraws the shown menu button of the item's id with the item's icon and label. */
    public void refreshMenuItem(BottomBarMenuItem item) {
        View button = mMenuContainer.findViewById(item.getId());
        if (button instanceof TextView) {
            bindMenuItem((TextView) button, item);
        }
    }

    private void bindMenuItem(TextView button, BottomBarMenuItem item) {
        button.setId(item.getId());
        button.setText(item.getTitleResId());
        button.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconResId(), 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.onItemClick(v.getId());
        }
    }

    public void showLeftBtnView() {
        mLeftContainer.setVisibility(VISIBLE);
    }

    public void hideLeftBtnView() {
        mLeftContainer.setVisibility(GONE);
    }

    public void addEnrollBtnView(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.replace(R.id.e_lesson_bottom_bar_enroll, fragment).commitAllowingStateLoss();
        }
        showEnrollBtnView();
    }

    public int getEnrollViewChildCount() {
        return mEnrollContainer.getChildCount();
    }

    public void showEnrollBtnView() {
        mEnrollContainer.setVisibility(VISIBLE);
    }

    public void hideEnrollBtnView() {
        mEnrollContainer.setVisibility(GONE);
    }

    /** Shows the fragment as the right button, in place of the one shown before. */
    public void addRightBtnView(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.replace(R.id.e_lesson_bottom_bar_right, fragment).commitAllowingStateLoss();
            mRightFragment = fragment;
        }
    }

    public Fragment getRightFragment() {
        return mRightFragment;
    }

    public void showRightBtnView() {
        mRightContainer.setVisibility(VISIBLE);
    }

    public void hideRightBtnView() {
        mRightContainer.setVisibility(GONE);
    }
}
