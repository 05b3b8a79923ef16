// Stand-in for the view side of the maker's e-learning MVP activity: finds its views and shows short messages
// (kept apart from the presenter's type so that pages using the activity without one keep typed lookups).
package com.nd.ele.android.mvp.view;

import android.view.View;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleCompatActivity;

public abstract class EleMvpViewActivity extends BaseEleCompatActivity {

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void showToast(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
