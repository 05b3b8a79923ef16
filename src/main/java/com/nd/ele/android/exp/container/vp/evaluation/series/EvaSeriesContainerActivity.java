/*
 * Opens the series evaluation answering screen. launch stores the config as an intent extra; on
 * first creation only, afterCreate reads it back and replaces the layout's container with a series
 * container fragment made from it. The back key is consumed and posted as an event, leaving the
 * answering page to decide what back means.
 */
package com.nd.ele.android.exp.container.vp.evaluation.series;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.container.vp.base.ContainerBaseCompatActivity;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;

/**
 * 系列评测作答页：承载 {@link EvaSeriesContainerFragment}
 */
public class EvaSeriesContainerActivity extends ContainerBaseCompatActivity {

    /**
     * Extra key shared by launch and afterCreate.
     */
    private static final String CONTAINER_CONFIG = "container_config";

    public static void launch(Context context, EvaSeriesContainerConfig config) {
        Intent intent = new Intent(context, EvaSeriesContainerActivity.class);
        // The config travels as a Serializable extra.
        intent.putExtra(CONTAINER_CONFIG, config);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ctn_activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // After a restore the fragment manager recreates the fragment, so it is added only when
        // there is no saved state.
        if (savedInstanceState == null) {
            // A missing extra yields null, which is passed to the fragment unchanged.
            EvaSeriesContainerConfig config = (EvaSeriesContainerConfig) getIntent().getSerializableExtra(CONTAINER_CONFIG);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, EvaSeriesContainerFragment.newInstance(config))
                    .commit();
        }
    }

    /**
     * 返回键交给作答页处理（加载完成后弹出退出确认）
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event goes to whichever page listens for it, which can then show its exit
            // confirmation.
            ExpExtraEventProvider.postBackPress();
            // Consuming the key keeps the activity from finishing on back by itself.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
