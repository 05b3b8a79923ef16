/*
 * Opens the answering screen. launch packs the container config into the intent extras, the config
 * is restored into a field, and it is handed to the single hosted fragment. A back key press is
 * turned into an ON_BACK_PRESS bus event instead of closing the screen, so the fragment decides
 * whether to submit or finish.
 */
package com.nd.ele.android.exp.wq.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * 答题
 */
public class WqResponseContainerActivity extends BaseCoreSingleFragmentActivity<WqResponseContainerFragment> {
    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";

    @Restore(RESPONSE_CONTAINER_CONFIG)
    private WqResponseContainerConfig mResponseContainerConfig;

    public static void launch(Context context, WqResponseContainerConfig responseContainerConfig) {
        // A null config is only logged, and no activity is started.
        if (responseContainerConfig == null) {
            ExpLog.e("WqResponseContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }

        Intent intent = new Intent(context, WqResponseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected WqResponseContainerFragment onCreateFragment() {
        return WqResponseContainerFragment.newInstance(mResponseContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    /**
     * 键盘键处理事件
     *
     * @param keyCode  键码
     * @param event    事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // onKeyDown only ever gets the key-down half of a back press, so the ON_BACK_PRESS event is
        // posted once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            // Returning true consumes the key, so the default back handling does not finish the
            // activity here.
            handled = true;
        } else {
            // Every other key falls through to the default handling.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
