// Stands in for the activity module's base page (com.nd.sdp.social3.activitypro.BasicActivity), absent from the
// sources: reads the "bizContextId" extra and hands out the page's view models.
package com.nd.sdp.social3.activitypro;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

public class BasicActivity extends AppCompatActivity {

    public static final String KEY_BIZ_CONTEXT_ID = "bizContextId";

    protected String mBizContextId;
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (getIntent() != null) {
            mBizContextId = getIntent().getStringExtra(KEY_BIZ_CONTEXT_ID);
        }
    }

    /** The toolbar icon of the skin, when the skin has one. */
    protected void setMenuIconFromSkin(MenuItem menuItem, @DrawableRes int resId) {
        if (menuItem != null) {
            menuItem.setIcon(CommonSkinUtils.getDrawable(resId));
        }
    }

    protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(modelClass);
    }
}
