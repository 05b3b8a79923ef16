/*
 * Base fragment that wraps command submission and a loading dialog. postCommand checks the network
 * first and fails the callback at once when it is down. Otherwise it hands the command to
 * CommandHandler, optionally dropping results that arrive after the activity is gone or finishing.
 * The lock and unlock methods show or hide the dialog created in onCreate. onDestroy dismisses and
 * releases the dialog, after which those methods do nothing.
 */
package com.nd.android.store.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.exception.CmdException;
import com.nd.android.store.exception.ErrorCode;
import com.nd.android.store.util.NetworkUtils2;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

/**
 * Fragment的基类
 */
public abstract class StoreBaseFragment extends Fragment {
    // 是否正在加载更多数据
    protected boolean mbGettingMore = false;
    private LoadDataProgressDialog mProgressDialog;
    public StoreBaseFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // No dialog is made when the fragment has no activity yet. Each lock and unlock method
        // checks for null, so in that case they do nothing.
        if (activity != null) {
            mProgressDialog = new LoadDataProgressDialog(activity);
        }
    }

    /**
     * 提交指令
     *
     * @param cmd
     * @param cb
     */
    public<T> void postCommand(Command<T> cmd, ResultCallback<T> cb) {
        // Defaults to checking the activity before delivering results.
        postCommand(cmd, cb, true);
    }

    /**
     * 提交指令
     *
     * @param cmd
     * @param loader
     * @param params
     * @param checkActivity
     */
    public<T> void postCommand(RetrieveDataCommand<T> cmd, T loader, Map<String, Object> params, boolean checkActivity) {
        // Passes the command straight to CommandHandler, without the network check that the
        // callback overloads perform.
        CommandHandler.postCommand(cmd, loader, params, checkActivity);
    }

    public<T> void postCommand(final Command<T> cmd, final ResultCallback<T> callback, boolean checkActivity) {
        // 先判断网络状态
        if(NetworkUtils2.isNetworkAvailable(getActivity())) {
            if (checkActivity) {
                CommandHandler.postCommand(cmd, new CommandCallback<T>() {
                    @Override
                    public void onSuccess(T result) {
                        // Results arriving after the activity has been finished or detached are
                        // dropped, so the callback is not run for a screen that is gone.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(Exception exception) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            callback.onFail(exception);
                        }
                    }
                });
            }
            else {
                // Without the activity check, the caller's callback runs even after the screen is
                // gone.
                CommandHandler.postCommand(cmd, callback);
            }
        } else {
            // Reports the missing network through the same onFail path, synchronously on the
            // calling thread, with the APP_NO_NETWORK error code.
            callback.onFail(new CmdException(getString(R.string.store_network_unavailable), null, null, ErrorCode.APP_NO_NETWORK));
        }
    }

    public void lockLoadData() {
        lockLoadData("");
    }

    public void lockLoadData(String s) {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.lockLoadData(s);
        }
    }

    public void lockLoadDataByBlock() {
        lockLoadDataByBlock("");
    }

    public void lockLoadDataByBlock(String message) {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.lockLoadData_Block(message);
        }
    }

    public void unLockLoadData() {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.unLockLoadData();
        }
    }

    public void unLockLoadDataByBlock() {
        if(this.mProgressDialog != null) {
            this.mProgressDialog.unLockLoadData_Block();
        }
    }

    @Override
    public void onDestroy() {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismissProgress(false);
            // Dismissed with both flag values before the reference is dropped.
            this.mProgressDialog.dismissProgress(true);
            this.mProgressDialog = null;
        }

        super.onDestroy();
    }
}
