/*
 * Shows download and install progress for one on-demand split module and announces when it is
 * ready. onCreateView binds the progress bar and text, then reads the "component_id" argument; if
 * the split derived from that id is already installed, it sends the local
 * "action_dynamic_module_installed" broadcast at once. Otherwise a state listener is registered on
 * a SplitInstallManager and an install request is started; the listener drives the views, runs
 * lazy initialization and sends the same broadcast on success. The manager and listener are kept
 * in fields only so onDestroyView can unregister the listener.
 */
package com.nd.smartcan.appfactory.dynamicModule;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;

/**
 * Bundle方式安装模块默认显示界面
 */
public class DynamicModuleDefaultFragment extends Fragment {
    private static final String TAG = DynamicModuleDefaultFragment.class.getSimpleName();

    /**
     * Bound in initComponent and written only by the install listener, so both must be set before
     * any request starts.
     */
    private TextView mTv;
    private ProgressBar mPb;
    /**
     * Set together with the listener only when an install request is started; both stay null when
     * the module was already installed or no id was given, and onDestroyView relies on that.
     */
    private SplitInstallManager mSplitInstallManager;
    private SplitInstallStateUpdatedListener mSplitInstallStateUpdatedListener;

    public DynamicModuleDefaultFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_factory_dynamic_module_fragment, container, false);
        // Views must be bound before requestDynamicModule, because its listener updates mPb and
        // mTv.
        initComponent(view);

        Bundle bundle = getArguments();
        // Without arguments nothing is requested and the views keep their layout state.
        if (bundle != null) {
            String componentId = bundle.getString("component_id");
            requestDynamicModule(componentId);
        }
        return view;
    }

    private void initComponent(View view) {
        mPb = (ProgressBar) view.findViewById(R.id.progress_bar);
        mTv = (TextView) view.findViewById(R.id.progress_text);
    }

    /**
     * Makes both views visible and sets the bar from the session's byte counts; msgResId selects
     * the downloading or installing text.
     */
    private void displayLoadingState(SplitInstallSessionState state, int msgResId) {
        long downLoadedBytes = state.bytesDownloaded();
        long totalBytesToDownload = state.totalBytesToDownload();
        String names = state.moduleNames().toString();

        Log.d(TAG, "progress = " + downLoadedBytes + ", max = " + totalBytesToDownload + ", name = " + names);

        if (mPb.getVisibility() != View.VISIBLE) {
            mPb.setVisibility(View.VISIBLE);
        }
        // The maximum is set before the progress because ProgressBar clamps progress to the
        // current maximum; with an old maximum of 100, a progress of 5000 bytes set first would
        // stick at 100.
        mPb.setMax((int) totalBytesToDownload);
        mPb.setProgress((int) downLoadedBytes);

        if (mTv.getVisibility() != View.VISIBLE) {
            mTv.setVisibility(View.VISIBLE);
        }
        mTv.setText(msgResId);
    }

    private void dismissLoadingState() {
        mPb.setVisibility(View.GONE);
        mTv.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener after unregistering makes a second call skip this block; the
        // install request itself is not cancelled here.
        if (mSplitInstallManager != null && mSplitInstallStateUpdatedListener != null) {
            mSplitInstallManager.unregisterListener(mSplitInstallStateUpdatedListener);
            mSplitInstallStateUpdatedListener = null;
        }
        super.onDestroyView();
    }

    private void requestDynamicModule(final String componentId) {
        // An empty or null id ends here with only a log, so no broadcast is sent and no listener
        // is registered.
        if (TextUtils.isEmpty(componentId)) {
            Log.e(TAG, "componentId is null");
            return;
        }

        // Held final so the anonymous listener can reuse the same manager to open the confirmation
        // dialog.
        final SplitInstallManager splitInstallManager = SplitInstallManagerFactory.create(getContext());

        // 先判断模块是否已安装，已安装无需下载
        if (DynamicModuleUtils.isDynamicModuleInstalled(getContext(), componentId)) {
            notifyModuleInstalled();
        } else {
            // 组件安装事件监听
            SplitInstallStateUpdatedListener splitInstallStateUpdatedListener = new SplitInstallStateUpdatedListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onStateUpdate(SplitInstallSessionState state) {
                    // Statuses not listed here, such as pending or canceled, are ignored and leave
                    // the views unchanged.
                    switch (state.status()) {
                        // 模块下载中
                        case SplitInstallSessionStatus.DOWNLOADING:
                            Log.i(TAG, "dynamic module " + componentId + " is downloading");
                            displayLoadingState(state, R.string.appfactory_dynamic_module_downloading);
                            break;
                        /*
                         * 模块安装中
                         * 注意：此处安装的是动态模块，并非直接映射到跟App安装一样
                         */
                        case SplitInstallSessionStatus.INSTALLING:
                            Log.i(TAG, "dynamic module " + componentId + " is installing");
                            displayLoadingState(state, R.string.appfactory_dynamic_module_installing);
                            break;
                        // 模块安装完成
                        case SplitInstallSessionStatus.INSTALLED:
                            dismissLoadingState();

                            Log.i(TAG, "dynamic module " + componentId + " is installed");

                            // Lazy initialization of the component runs before the broadcast, so
                            // receivers are told only after it returns.
                            LazyInitUtils.initLazyComponentBase(componentId);

                            notifyModuleInstalled();
                            break;
                        // 模块安装失败
                        case SplitInstallSessionStatus.FAILED:
                            dismissLoadingState();

                            // Built from state.moduleNames(), so the text shows the converted
                            // module name rather than the component id.
                            String message = "dynamic module " + state.moduleNames() + " install failed, errorCode = " + state.errorCode();
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                            Log.e(TAG, message);
                            break;
                        // 当模块安装需要用户确认时
                        case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                            Log.i(TAG, "dynamic module " + componentId + " requires user confirmation");
                            try {
                                // Request code 0 is passed along with the activity that shows the
                                // dialog; if the intent cannot be sent, only a warning is logged
                                // and the views are not changed.
                                splitInstallManager.startConfirmationDialogForResult(state, getActivity(), 0);
                            } catch (IntentSender.SendIntentException e) {
                                Log.w(TAG, "catch IntentSender.SendIntentException : " + e.getMessage());
                            }
                            break;
                    }
                }
            };
            // The listener is registered before startInstall so that no update of the new session
            // arrives unheard.
            splitInstallManager.registerListener(splitInstallStateUpdatedListener);
            mSplitInstallManager = splitInstallManager;
            mSplitInstallStateUpdatedListener = splitInstallStateUpdatedListener;

            // Uses the same conversion as the installed check, e.g. com.nd.test-demo_oa becomes
            // com_nd_test___demo__oa.
            String moduleName = DynamicModuleUtils.componentId2ModuleName(componentId);
            SplitInstallRequest splitInstallRequest = SplitInstallRequest.newBuilder()
                    .addModule(moduleName)
                    .build();
            // A failure to start only logs and leaves the views untouched; success only logs the
            // session id, since progress arrives through the registered listener.
            splitInstallManager.startInstall(splitInstallRequest)
                    .addOnFailureListener(new OnFailureListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Log.e(TAG, "install dynamic module " + componentId + " failed, e = " + e.getMessage());
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<Integer>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSuccess(Integer sessionId) {
                            Log.i(TAG, "install dynamic module " + componentId + " success, sessionId = " + sessionId);
                        }
                    });
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process for that
     * action hear it; the intent carries no extras, not even the component id.
     */
    private void notifyModuleInstalled() {
        Intent intent = new Intent();
        intent.setAction("action_dynamic_module_installed");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
