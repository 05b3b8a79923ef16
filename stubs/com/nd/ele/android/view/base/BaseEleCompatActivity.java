// Stand-in for the base activity of the maker's e-learning view library: a hermes page activity (page
// delegate, onBaseCreate/afterCreate) whose onReadyResume runs on each resume once the app is ready.
package com.nd.ele.android.view.base;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;

public abstract class BaseEleCompatActivity extends AbsRxCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        if (AppContextUtil.isReady()) {
            onReadyResume();
        }
    }

    protected void onReadyResume() {
    }
}
