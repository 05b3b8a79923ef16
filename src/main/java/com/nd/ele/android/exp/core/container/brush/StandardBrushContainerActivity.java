/*
 * Hosts a practice session: launch() packs a StandardBrushContainerConfig into the intent under
 * CONTAINER_CONFIG, and the @Restore field reads it back under the same key. On creation the
 * activity builds a presenter. The presenter's start() turns on the loading view and calls back
 * showPaperPlayerFragment with a player config, and the activity then adds a title bar fragment.
 * After that, control arrives through event-bus callbacks: load success hides loading and forwards
 * the start info, load error shows a retry view, and submit or exit optionally fire configured
 * events before finishing. The back key and the back-press event share one handler.
 */
package com.nd.ele.android.exp.core.container.brush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.helper.ExpSdpEventHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.exit.ExitDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 标准刷题容器
 */
public class StandardBrushContainerActivity extends BaseCoreCompatActivity
        implements StandardBrushContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";
    private static final String CONTAINER_CONFIG = "container_config";

    /**
     * Set from the extra that launch() stores under the same key; showTitleBarFragment and every
     * event handler below read it without a null check.
     */
    @Restore(CONTAINER_CONFIG)
    private StandardBrushContainerConfig mContainerConfig;
    private LoadingAndTipView mViewLoadingAndTip;
    private StandardBrushContainerContract.Presenter mPresenter;

    /**
     * Kept from showPaperPlayerFragment so the exit dialog gets the same player config; null until
     * the presenter has called back.
     */
    private ExpCoreConfig mExpCoreConfig;
    /**
     * Becomes true on the load-success event and nothing here resets it. It decides whether back
     * opens the exit dialog or just finishes.
     */
    private boolean mPaperPlayerLoadSuccess;

    public StandardBrushContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动容器
     *
     * @param brushContainerConfig 容器配置
     */
    public static void launch(Context context, StandardBrushContainerConfig brushContainerConfig) {
        // A null config is logged and dropped, so no activity is started.
        if (brushContainerConfig == null) {
            ExpLog.e("StandardBrushContainerActivity#launch()", "brushContainerConfig is null.");
            return;
        }

        Intent intent = new Intent(context, StandardBrushContainerActivity.class);
        Bundle bundle = new Bundle();
        // Stored as Serializable under the key that the @Restore field reads back.
        bundle.putSerializable(CONTAINER_CONFIG, brushContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run before initPresenter: the presenter's start() calls
        // setLoadingIndicator synchronously, and that uses the loading view found here.
        initView();
        initPresenter();
        // The player fragment has already been queued by the presenter at this point; the title
        // bar goes into its own container, so the order of the two transactions does not clash.
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new StandardBrushContainerPresenter(this, ExpDataLayerHelper.INSTANCE
                .getDataLayer(), mContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the presenter's subscriptions on every stop; the null check covers a stop with
        // no presenter created.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void showTitleBarFragment() {
        Fragment fragment = ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig
                .Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .build());
        addFragment(fragment, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        // Remembered so handleBackPressed can pass it to the exit dialog.
        mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace rather than add, so a retry that calls this again swaps out the earlier player
        // instead of stacking a second one in the same container. commit() applies the change
        // asynchronously.
        ft.replace(containerViewId, fragment);
        ft.commit();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        // throwable may be null when the error event carried no entry.
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRetry() {
                // Retrying re-runs start(): loading shows again, and a freshly built player config
                // produces a new fragment that replaces the failed one.
                mPresenter.start();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed (true is returned), so the superclass never finishes the
        // activity on its own; every other key goes to the superclass.
        boolean isHandled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPressed();
                break;

            default:
                isHandled = super.onKeyDown(keyCode, event);
                break;
        }
        return isHandled;
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void handleBackPressed() {
        // Until the load-success event, back closes the activity directly. Afterwards it opens the
        // exit dialog with the stored player config and the configured dialog text, which may be
        // null.
        if (mPaperPlayerLoadSuccess) {
            ExitDialogFragment.showDialog(getSupportFragmentManager(), mExpCoreConfig,
                    mContainerConfig.getExitDialogContent());
        } else {
            finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        // Set first so any back press from here on shows the exit dialog. The loading view is
        // hidden here because the presenter only ever turns it on.
        mPaperPlayerLoadSuccess = true;
        setLoadingIndicator(false);
        // Re-posts the same start info under the title-bar event name.
        EventBus.postEvent("ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR", startAnswerInfo);

    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry errorEntry) {
        // A null entry yields a null throwable, which is still passed on so the retry view
        // appears.
        Throwable throwable = null;
        if (errorEntry != null) {
            throwable = errorEntry.getThrowable();
        }
        showErrorIndicator(throwable);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // A null or empty result component skips navigation; the activity finishes in either case.
        if (!TextUtils.isEmpty(mContainerConfig.getResultCmp())) {
            ExpGoPageHelper.goResult(this, mContainerConfig.getResultCmp(), userPaperAnswer);
        }

        // The success event is likewise only sent when one is configured, and it is tagged with
        // the session id.
        if (!TextUtils.isEmpty(mContainerConfig.getSubmitPaperSuccessSdpEvent())) {
            ExpSdpEventHelper.sendSubmitSuccess(this, mContainerConfig
                    .getSubmitPaperSuccessSdpEvent(), mContainerConfig.getSessionId());
        }

        finish();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_EXIT")
    private void onExit() {
        // The exit event is optional; finish() runs regardless.
        if (!TextUtils.isEmpty(mContainerConfig.getExitSdpEvent())) {
            ExpSdpEventHelper.sendExit(this, mContainerConfig.getExitSdpEvent(), mContainerConfig
                    .getSessionId());
        }

        finish();
    }
}
