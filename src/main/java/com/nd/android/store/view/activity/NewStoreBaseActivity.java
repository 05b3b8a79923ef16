/*
 * Base for store pages that wraps command posting and a shared loading dialog. postCommand checks
 * the network first, then forwards the background result to the caller's callback only while the
 * activity is not finishing. The dialog is created in onCreate and released in onDestroy. The lock
 * and unlock helpers do nothing before it exists or after it is released.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;

import com.nd.android.store.exception.CmdException;
import com.nd.android.store.exception.ErrorCode;
import com.nd.android.store.util.NetworkUtils2;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

/**
 * 商城页面的基类：提交后台指令（结果在页面关闭后丢弃），加载框的加锁与解锁
 */
public abstract class NewStoreBaseActivity extends SocialBaseCompatActivity {
    /**
     * Null before onCreate and after onDestroy; every helper checks for null.
     */
    private LoadDataProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new LoadDataProgressDialog(this);
    }

    /**
     * 提交指令；无网络时回调立即以无网络错误失败，页面关闭后到达的结果不再交给回调
     */
    public <T> void postCommand(Command<T> cmd, final CommandCallback<T> callback) {
        // Without network the callback's onFail runs at once, inside this call, and no command is
        // posted.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            callback.onFail(new CmdException(getString(R.string.store_network_unavailable), null, null,
                    ErrorCode.APP_NO_NETWORK));
            return;
        }
        CommandHandler.postCommand(cmd, new CommandCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // Results arriving after finish() are dropped, so callbacks never touch a page
                // that is closing.
                if (!isFinishing()) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(Exception exception) {
                if (!isFinishing()) {
                    callback.onFail(exception);
                }
            }
        });
    }

    public void lockLoadData() {
        lockLoadData("");
    }

    public void lockLoadData(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.lockLoadData(message);
        }
    }

    public void unLockLoadData() {
        if (mProgressDialog != null) {
            mProgressDialog.unLockLoadData();
        }
    }

    public void lockLoadDataByBlock() {
        lockLoadDataByBlock("");
    }

    /** 不可取消的加载框，须以 {@link #unLockLoadDataByBlock()} 关闭 */
    public void lockLoadDataByBlock(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.lockLoadData_Block(message);
        }
    }

    public void unLockLoadDataByBlock() {
        if (mProgressDialog != null) {
            mProgressDialog.unLockLoadData_Block();
        }
    }

    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            // Called with both false and true before the reference is cleared; after that the lock
            // methods are skipped by their null checks.
            mProgressDialog.dismissProgress(false);
            mProgressDialog.dismissProgress(true);
            mProgressDialog = null;
        }
        super.onDestroy();
    }
}
