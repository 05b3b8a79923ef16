/*
 * Base for one row of the group settings screen. The constructor inflates the row layout chosen by
 * the subclass. initItem later reads the group id, name and member role from the detail map, wires
 * a throttled click on the whole row, and then runs the subclass's initView and initData in that
 * order. Subclasses supply the layout, find and fill their views and handle onClick, and they can
 * use the shared pending dialog and toast helpers. destroy dismisses any pending dialog still
 * shown.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.functions.Action1;

/**
 * 群组设置项抽象类
 */
public abstract class GroupSettingBaseItem implements View.OnClickListener,
        com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem, IGroupSettingItem {

    protected LayoutInflater mInflater;
    protected Context mContext;
    protected Activity mActivity;

    private MaterialDialog mProgressDialog;

    /**
     * 群 ID
     */
    protected long mGroupId;
    /**
     * 群名称
     */
    protected String mGroupName;
    /**
     * 群详情信息
     */
    protected Map<String,Object> mDetail;
    /**
     * 群成员(角色)信息
     */
    protected RoleInfo mRoleInfo;

    /**
     * 设置项的视图
     */
    protected View mItemView;

    protected abstract @LayoutRes int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * getLayoutId is called here, before subclass constructors and field initializers have run, so
     * overrides must return a constant and must not read instance fields.
     */
    public GroupSettingBaseItem(Activity activity){
        mActivity = activity;
        mContext = activity;
        mInflater = StyleUtils.getThemeInflater(activity, R.style.im_chat_IMModuleTheme);
        mItemView = mInflater.inflate(getLayoutId(),null,false);
    }

    @NonNull
    @Override
    public View getView() {
        return mItemView;
    }

    @Override
    public void initItem(@NonNull Map<String, Object> detail) {
        mDetail = detail;
        // The cast unboxes, so a detail map without a Long under "gid" throws here. All three
        // fields are set before initView and initData so that those methods can use them.
        mGroupId = (long) mDetail.get("gid");
        mGroupName = (String) mDetail.get("gname");
        mRoleInfo = (RoleInfo) mDetail.get("group_member_role_info");

        //内部针对点击事件统一进行防止双击处理
        setupPreventDoubleOnClickEvent();

        initView();
        initData();
    }

    private void setupPreventDoubleOnClickEvent(){
        // Only the first click in each 500 ms window reaches onClick: clicks at 0, 200 and 600 ms
        // call it at 0 and 600. The row gets no click handling until initItem runs.
        RxView.clicks(mItemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onClick(mItemView);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void setOperable(boolean canOperate) {
        // A disabled row view does not deliver clicks, so this also stops the throttled row click
        // from reaching onClick.
        mItemView.setEnabled(canOperate);
    }

    @Override
    public void destroy() {
        dismissPending();
    }


    protected void showPending(@StringRes int textId){
        // The dialog is built on the first call only, so later calls show it again with the text
        // given that first time. The user cannot cancel it.
        if(mProgressDialog == null){
            mProgressDialog = new MaterialDialog.Builder(mContext)
                    .progress(true,0)
                    .cancelable(false)
                    .progressIndeterminateStyle(false)
                    .content(textId)
                    .build();
        }
        mProgressDialog.show();
    }

    protected void dismissPending(){
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    protected void toast(@StringRes int textId){
        ToastUtils.display(mContext, textId);
    }

    protected void toast(String msg){
        ToastUtils.display(mContext,msg);
    }
}
