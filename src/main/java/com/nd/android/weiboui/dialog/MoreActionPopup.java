/*
 * Shows a full-width bottom popup of actions for one microblog and carries out the action the user
 * taps. ActionBarPresenter builds the buttons inside the popup and calls back through the
 * ActionBridge methods. Each of those methods closes the popup and forwards to the
 * FooterActionListener, opens a DeleteTweetDialog, or reports the post. Favorite and praise are
 * refused with a toast, leaving the popup open, when the post's publish type is not 0. While the
 * popup is open the activity window is dimmed to half opacity, and the dismiss listener restores
 * it.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.ActionBarPresenter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.android.weiboui.widget.weibo.footerView.FooterActions.FooterActionListener;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import utils.EventAspect;

public class MoreActionPopup implements View.OnClickListener, ActionBarPresenter.ActionBridge {
    private Activity activity;
    private Window window;
    private MicroblogInfoExt info;
    private PopupWindow popupWindow;
    private FooterActionListener listener;
    private DeleteTweetDialog deleteDialog;
    /**
     * Gap between the bottom of the visible display frame and the bottom of the decor view, used
     * as the popup's y offset so the popup sits above the navigation bar.
     */
    private int navBarHeight;
    private ActionBarPresenter bottomBar;
    protected ViewConfig viewConfig;

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    };

    public MoreActionPopup(Activity activity, MicroblogInfoExt info, FooterActionListener listener,
                           ViewConfig viewConfig) {
        this.activity = activity;
        this.listener = listener;
        this.window = this.activity.getWindow();
        this.info = info;
        this.viewConfig = viewConfig;
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int winHeight = window.getDecorView().getHeight();
        // For example, a 1920 px decor view whose visible frame ends at 1800 gives 120.
        navBarHeight = winHeight - rect.bottom;

        View parent = LayoutInflater.from(this.activity)
                .inflate(R.layout.weibo_view_detail_more, null);
        bindViews(parent);
        popupWindow = ToastUtils3.createPopupWindow(parent,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(dismissListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void bindViews(View parent) {
        LinearLayout bottomContainerLl = (LinearLayout) parent.findViewById(R.id.llBottom);
        // The presenter gets this popup as its ActionBridge, so its button taps arrive in the can
        // methods below.
        bottomBar = new ActionBarPresenter(activity, info, bottomContainerLl, this, viewConfig);

        parent.findViewById(R.id.btCancel).setOnClickListener(this);
    }

    public void show(MicroblogInfoExt info, View parent) {
        // The presenter is refreshed with the given info before showing, so its buttons match that
        // post.
        bottomBar.updateInfo(info);
        if (popupWindow != null) {
            // Gravity.BOTTOM with a y offset of navBarHeight lifts the popup that many pixels
            // above the screen bottom.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, navBarHeight);
            setWindowAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btCancel) {
            popupWindow.dismiss();
        }
    }

    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    @Override
    public boolean canFavorite() {
        // A non-zero publish type shows the refusal toast and returns true without dismissing;
        // false is returned only when no listener is set, after the popup has already closed.
        if (info.getPublishType() != 0) {
            ToastUtils3.showToastMessage(activity,
                    activity.getString(R.string.weibo_privacy_forbid_collect));
            return true;
        }

        popupWindow.dismiss();
        if (listener != null) {
            listener.handleCollectClickEvent();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean canPraise() {
        if (info.getPublishType() != 0) {
            ToastUtils3.showToastMessage(activity,
                    activity.getString(R.string.weibo_privacy_forbid_call_somebody_praise));
            return true;
        }
        popupWindow.dismiss();
        if (listener != null) {
            listener.handleInvitePraiseClickEvent();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean canDelete() {
        EventAspect.statisticsEvent(activity, "weibo_components001001005002001001", null);
        popupWindow.dismiss();
        // The dialog is created on the first delete and reused on later ones.
        if (deleteDialog == null) {
            deleteDialog = new DeleteTweetDialog(activity, info.getId(), true, viewConfig);
        }
        deleteDialog.show();
        return true;
    }

    @Override
    public boolean canReport() {
        // The popup is dismissed before the report screen opens, and the statistics event is
        // recorded after it.
        popupWindow.dismiss();
        WeiboUiUtils.reportMicroblog2(activity, info.getId(), viewConfig.bizContextId);
        EventAspect.statisticsEvent(activity, "social_weibo_action_report", null);
        return true;
    }

    @Override
    public boolean canShare() {
        popupWindow.dismiss();
        if (listener != null) {
            listener.handleShareClickEvent();
        }
        return true;
    }

    @Override
    public boolean canComment() {
        popupWindow.dismiss();
        if (listener != null) {
            // Commenting counts as switched on when the post has no counter object; the listener
            // receives the inverse, e.g. a switch of false passes true.
            boolean isCommentSwitch = true;
            CmtIrtObjectCounter cmtObj = info.getObjectCount();
            if (cmtObj != null) {
                isCommentSwitch = cmtObj.isCommentSwitch();
            }
            listener.handleCommentClickEvent(!isCommentSwitch);
        }
        return true;
    }
}
