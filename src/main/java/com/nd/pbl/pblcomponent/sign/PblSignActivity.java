/*
 * Shows the user's consecutive sign-in day count and a sign button that hands off to
 * SignComponent.doSign. The count comes from CardCmd.loadHeadData for the current user id. It
 * loads once at startup and again on every event received under the me-fragment load-data key. The
 * layout is set in onBasicCreate and the views are bound in afterCreate, which also registers the
 * bus receiver that onDestroy unregisters.
 */
package com.nd.pbl.pblcomponent.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.base.component.SignComponent;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.MeHeadCacheInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

/**
 * 签到页（签到方式 fjt）：连续签到天数与“签到”按钮；签到后重新加载天数
 */
public class PblSignActivity extends BaseActivity implements EventReceiver<Object> {

    /**
     * Bound in afterCreate before the first loadData, so the load callback can write to it.
     */
    private TextView mDaysView;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_sign);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mDaysView = findView(R.id.starapp_life_sign_days);
        findView(R.id.starapp_life_sign_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignComponent.doSign(PblSignActivity.this);
            }
        });
        // Registered before the first load, so an event posted while that load is running still
        // triggers another reload; onDestroy removes the registration so events stop reaching a
        // destroyed screen.
        EventBus.registerReceiver(this, LifeConstant.EVEN_PBLCOMPONENT_ME_FRAGMENT_ON_LOAD_DATA);
        loadData();
    }

    @Override
    public void loadData() {
        CardCmd.loadHeadData(weakWrap(new StarCallBack<MeHeadCacheInfo>() {
            @Override
            public void onSuccess(MeHeadCacheInfo result) {
                // A null result leaves whatever count was shown before, so a failed reload does
                // not blank the text.
                if (result != null) {
                    mDaysView.setText(getString(R.string.starapp_life_head_sign_days, result.getSignDays()));
                }
            }
        }), URLParam.getUserId());
    }

    @Override
    public void onEvent(String key, Object content) {
        // The key and content are ignored: every received event causes a full reload of the header
        // data.
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterReceiver(this);
        super.onDestroy();
    }
}
