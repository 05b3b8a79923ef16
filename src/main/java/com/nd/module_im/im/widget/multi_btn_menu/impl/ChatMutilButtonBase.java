/*
 * Shared base for one button of the chat multi-select bar. Subclasses supply an icon, a
 * content-description string and a click listener, and the base turns them into a lazily inflated
 * ImageView. getView inflates the view once and caches it in mView, so setEnabled has no effect
 * until getView has run. destroy drops the listener, the presenter and the view, and expects
 * getView to have been called first.
 */
package com.nd.module_im.im.widget.multi_btn_menu.impl;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;

import java.util.UUID;

public abstract class ChatMutilButtonBase {
    protected Context mContext;
    protected IChatFragmentPresenter mPresenter;
    protected ImageView mView;

    ChatMutilButtonBase(Context context, IChatFragmentPresenter presenter) {
        mPresenter = presenter;
        mContext = context;
    }

    /**
     * Takes the hash of a random UUID, so each inflated view gets a fresh runtime id instead of
     * one from resources.
     */
    private int getViewId() {
        return UUID.randomUUID().hashCode();
    }

    /**
     * 设置该View是否是可用
     *
     * @param isEnable
     */
    public void setEnabled(boolean isEnable) {
        if (mView != null)
            mView.setEnabled(isEnable);
    }

    /**
     * 返回当前View
     *
     * @return 当前的View
     */
    public View getView() {
        if (mView == null) {
            mView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout
                    .im_chat_mutil_btn_menu_view, null);
            mView.setId(getViewId());
            mView.setImageResource(getIconId());
            mView.setOnClickListener(getClickListener());
            // Every new view starts disabled, and the owner must call setEnabled(true) before
            // clicks reach the listener.
            setEnabled(false);
            mView.setContentDescription(mView.getContext().getString(getDescriptionText()));
        }

        return mView;
    }

    /**
     * 销毁该对象（清除对Presenter及资源的引用）
     */
    public void destroy() {
        mView.setOnClickListener(null);
        mPresenter = null;
        mView = null;
    }

    @DrawableRes
    protected abstract int getIconId();

    @StringRes
    protected abstract int getDescriptionText();

    /**
     * 返回操作View的点击事件
     *
     * @return 点击事件
     */
    abstract View.OnClickListener getClickListener();
}
