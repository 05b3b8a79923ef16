// Stand-in for the wallet module's base page: an AppCompat page with the wallet's toolbar (id
// module_wallet_toolbar in each wallet layout, Up closes the page), view lookup, and a handler that shows the
// text of message 0 as a toast (for requests that answer on worker threads). Open pages are kept in AppManager.
package com.nd.sdp.star.wallet.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.utils.AppManager;

public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    /** Message 0: its obj (a text) is shown as a toast. */
    protected final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && msg.obj != null && !isFinishing()) {
                ToastUtil.show(msg.obj.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.module_wallet_toolbar);
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    protected void setToolbarTitle(int titleResId) {
        if (toolbar != null) {
            toolbar.setTitle(titleResId);
        }
    }

    /** The toolbar's title, and its Up arrow closing the page. */
    protected void initToolbar(int titleResId) {
        setToolbarTitle(titleResId);
        initBaseListeners();
    }

    /** Up (the toolbar's navigation) closes the page. */
    protected void initBaseListeners() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.module_wallet_ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /** Called once a page's listeners are bound. */
    protected void onViewsBound() {
        initBaseListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageHandler.removeCallbacksAndMessages(null);
        AppManager.getInstance().removeActivity(this);
    }
}
