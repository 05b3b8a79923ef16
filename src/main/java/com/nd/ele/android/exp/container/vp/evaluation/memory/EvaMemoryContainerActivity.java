/*
 * Opens the memory evaluation answering screen. launch puts the config into the intent; on first
 * creation the activity reads it back and places a container fragment built from it in the
 * layout's container. The back key is not handled here but posted as an event, so the answering
 * page decides whether to leave.
 */
package com.nd.ele.android.exp.container.vp.evaluation.memory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.container.vp.base.ContainerBaseCompatActivity;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;

/**
 * 记忆评测作答页：承载 {@link EvaMemoryContainerFragment}
 */
public class EvaMemoryContainerActivity extends ContainerBaseCompatActivity {

    /**
     * Extra key shared by launch and afterCreate.
     */
    private static final String CONTAINER_CONFIG = "container_config";

    public static void launch(Context context, EvaMemoryContainerConfig config) {
        Intent intent = new Intent(context, EvaMemoryContainerActivity.class);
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
        // Runs only on first creation, because after a restore the fragment manager brings the
        // fragment back itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // A missing extra yields null, which is passed on to the fragment as is.
            EvaMemoryContainerConfig config = (EvaMemoryContainerConfig) getIntent().getSerializableExtra(CONTAINER_CONFIG);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, EvaMemoryContainerFragment.newInstance(config))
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
            // Returning true consumes the key, so the activity never finishes on back by itself.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
