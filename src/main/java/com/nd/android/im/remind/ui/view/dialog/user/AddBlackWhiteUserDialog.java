/*
 * Asks the user to confirm adding one user to a white list or a black list, and acts as the view
 * for AddBlackWhiteUserPresenter. The constructor chooses the title and content format strings
 * from the list's type and creates the presenter. show() builds the dialog on first use, displays
 * it, and then asks the presenter for the user's display name, which replaces the numeric uid in
 * the text once it arrives. Confirm and Later hand off to the presenter, which shows a progress
 * dialog and then calls actionSuccess or actionFailed with a toast. Cancel, like success,
 * dismisses the dialog and destroys the presenter.
 */
package com.nd.android.im.remind.ui.view.dialog.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remind.sdk.domainModel.user.IUserList;
import com.nd.android.im.remind.sdk.domainModel.user.WhiteUserList;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.exception.ExceptionUtils;

public class AddBlackWhiteUserDialog implements IAddBlackWhiteUserPresenter.IView {

    private String mTitleResString;
    private String mContentResString;
    private MaterialDialog mAddDialog;
    private MaterialDialog mProgressDialog;

    private Context mContext;
    private long mUid;
    private IUserList mUserList;
    private IAddBlackWhiteUserPresenter mPresenter;

    public AddBlackWhiteUserDialog(Context context, IUserList pUserList, long uid) {
        mContext = context;
        mUid = uid;
        mUserList = pUserList;
        initData();
    }

    private void initData() {
        // Only a WhiteUserList gets the white-list strings; every other list, including a null
        // one, gets the black-list strings.
        if (mUserList instanceof WhiteUserList) {
            mTitleResString = mContext.getString(R.string.remind_title_add_white_user);
            mContentResString = mContext.getString(R.string.remind_content_add_white_user);
        } else {
            mTitleResString = mContext.getString(R.string.remind_title_add_black_user);
            mContentResString = mContext.getString(R.string.remind_content_add_black_user);
        }
        // The presenter is created here because show() calls getUserName on it right after the
        // dialog appears.
        mPresenter = new AddBlackWhiteUserPresenter(this);
    }

    private void initDialog() {
        // The same format strings are reused with the display name in loadUserNameSuccess, so
        // their placeholder must accept both a long and a CharSequence.
        String title = String.format(mTitleResString, mUid);
        String content = String.format(mContentResString, mUid);

        mAddDialog = new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .positiveText(R.string.remind_confirm)
                .negativeText(R.string.remind_cancel)
                .neutralText(R.string.remind_later)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mPresenter.addUser(mUserList, mUid);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Destroying the presenter here cancels any name lookup that is still
                        // running.
                        onDestroy();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mPresenter.addLater(mUserList, mUid);
                    }
                })
                .build();
    }

    /**
     * The dialog is built once and reused, but each call requests the display name again.
     */
    public void show() {
        if (mAddDialog == null) {
            initDialog();
        }
        mAddDialog.show();
        mPresenter.getUserName(mUid);
    }

    @Override
    public void showPending(int strResId) {
        // The progress dialog is built on the first call only, so its text stays on the first
        // strResId passed in.
        if (mProgressDialog == null) {
            mProgressDialog = new MaterialDialog.Builder(mContext)
                    .progress(true, 0)
                    .cancelable(false)
                    .progressIndeterminateStyle(false)
                    .content(strResId)
                    .build();
        }
        mProgressDialog.show();
    }

    @Override
    public void dismissPending() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void toast(int strResId) {
        Toast.makeText(mContext, strResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(Throwable e, int defaultStrResId) {
        // Falls back to the default resource message when no display message can be derived from
        // the exception.
        String errorMsg = ExceptionUtils.getDisplayMessage(mContext, e);
        if (errorMsg != null) {
            toast(errorMsg);
        } else {
            toast(defaultStrResId);
        }
    }

    @Override
    public void loadUserNameSuccess(CharSequence name) {
        // The name is applied only while the dialog is visible; a null name leaves the uid text in
        // place.
        if (mAddDialog != null && mAddDialog.isShowing() && name != null) {
            String title = String.format(mTitleResString, name);
            String content = String.format(mContentResString, name);
            mAddDialog.setTitle(title);
            mAddDialog.setContent(content);
        }
    }

    @Override
    public void actionSuccess() {
        if (mAddDialog != null && mAddDialog.isShowing()) {
            mAddDialog.dismiss();
        }
        onDestroy();
    }

    @Override
    public void actionFailed() {
        //do nothing
    }

    /**
     * Safe to call more than once, since it only forwards to the presenter's destroy.
     */
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
