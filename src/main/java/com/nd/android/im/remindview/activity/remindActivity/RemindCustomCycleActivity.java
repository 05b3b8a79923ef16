package com.nd.android.im.remindview.activity.remindActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.nd.android.im.remind.ui.view.base.BaseActivity;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.remindMethodItem.CycleSelectListenerProxy;
import com.nd.android.im.remindview.view.RemindCycleView;
import com.nd.app.factory.zjyx.R;

/**
 * How the reminder (extra KEY_REMIND) repeats and till when: "done" tells the form the cycle
 * chosen (CycleSelectListenerProxy) and hands back its end time (extra KEY_END_TIME).
 */
public class RemindCustomCycleActivity extends BaseActivity {
    private static final String KEY_REMIND = "KEY_REMIND";

    private RemindCycleView mCycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_remind_activity_remind);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_remind_view_cycle);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mCycleView = new RemindCycleView(this);
        ((LinearLayout) findViewById(R.id.llItems)).addView(mCycleView);
        RemindSettingBean bean = (RemindSettingBean) getIntent().getSerializableExtra(KEY_REMIND);
        if (bean != null) {
            mCycleView.setData(bean);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_remind_menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            CycleSelectListenerProxy.onCycleItemSelected(mCycleView.getCheckedItem());
            Intent data = new Intent();
            data.putExtra(BaseRemindActivity.KEY_END_TIME, mCycleView.getEndTime());
            setResult(Activity.RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
