/*
 * Stand-in for the train module's bottom bar (com.nd.hy.android.e.train.certification.library.view.widget.custom,
 * absent from the sources): menu buttons (collect, appraise, rank: an icon over a label, a click reports the
 * item's id), then the places of the page's left button, its enroll button and its right (status) button, each a
 * fragment shown or hidden as the train's state changes.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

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
import com.nd.hy.e.train.certification.data.model.BottomBarMenuItem;

import java.util.List;

public class BottomBar extends LinearLayout implements View.OnClickListener {

    public interface OnMenuItemClickListener {
        void onItemClick(int itemId);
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
        addView(mMenuContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLeftContainer = addContainer(context, R.id.ele_etc_bottom_bar_left);
        mEnrollContainer = addContainer(context, R.id.ele_etc_bottom_bar_enroll);
        mRightContainer = addContainer(context, R.id.ele_etc_bottom_bar_right);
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
            addMenuItem(item);
        }
    }

    public void addMenuItem(BottomBarMenuItem item) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setPadding(24, 0, 24, 0);
        button.setId(item.getId());
        button.setText(item.getTextId());
        button.setCompoundDrawablesWithIntrinsicBounds(0, item.getDrawableId(), 0, 0);
        button.setOnClickListener(this);
        mMenuContainer.addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        if (mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.onItemClick(v.getId());
        }
    }

    public void hideLeftBtnView() {
        mLeftContainer.setVisibility(GONE);
    }

    public void addEnrollBtnView(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.replace(R.id.ele_etc_bottom_bar_enroll, fragment).commitAllowingStateLoss();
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
        transaction.replace(R.id.ele_etc_bottom_bar_right, fragment).commitAllowingStateLoss();
        mRightFragment = fragment;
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
