/*
 * A block button on other users' home pages. It is shown when OtpRemoveBlackBtnProvider reports
 * that the page's user is not in the current user's blacklist. Creating this singleton also adds
 * OtpRemoveBlackBtnProvider to the data center, so both blacklist buttons are provided together. A
 * click triggers blacklist_event_add_black_list, and a true result reloads the page so visibility
 * is checked again.
 */
package com.nd.pbl.pblcomponent.base.provider;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Collections;
import java.util.List;

/**
 * 他人主页的“拉黑”：对方不在我的黑名单时出现，点了以 blacklist_event_add_black_list 拉黑，成功后主页重新加载
 * （随后出现的是“移出黑名单”，OtpRemoveBlackBtnProvider，与本按钮一同登记）
 */
public class OtpInblackBtnProvider extends OtpBtnBaseProvider {

    private static OtpInblackBtnProvider sInstance;

    public static synchronized OtpInblackBtnProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OtpInblackBtnProvider();
            // The removal provider is added to the data center only at the moment this singleton
            // is first created.
            AppFactory.instance().getIApfData().getDataCenter()
                    .addKvDataProvider(OtpRemoveBlackBtnProvider.getInstance(context));
        }
        sInstance.setWeakReferenceContext(context);
        OtpRemoveBlackBtnProvider.getInstance(context);
        return sInstance;
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.singletonList("com.nd.pbl.pblcomponent.filter.OTHER_PAGE_BOTTOM_EXTEND_RETAIN_DEFAULT");
    }

    @Override
    public String getProviderName() {
        return "com.nd.pbl.pblcomponent:shield";
    }

    @Override
    protected boolean visible() {
        if (isSelf()) {
            return false;
        }
        // getBlackListDataSync(userId) runs before inMyBlack is read, on whichever thread called
        // getString.
        OtpRemoveBlackBtnProvider removeBlack = OtpRemoveBlackBtnProvider.getInstance(getContext());
        removeBlack.getBlackListDataSync(userId);
        return !removeBlack.inMyBlack();
    }

    @Override
    protected String getButtonPropertyName() {
        return null;
    }

    @Override
    protected String getButtonText() {
        return getContext().getString(R.string.starapp_life_other_home_add_blacklist);
    }

    @Override
    protected String getButtonStyle() {
        return LifeConstant.OTHER_HOME_BUTTON_STYLE_WHITE;
    }

    @Override
    protected void onButtonClick(MapScriptable param) {
        // The uid is captured before the request starts, so a later getString for another page
        // cannot change whom is blocked.
        final String uid = userId;
        StarCommandHelper.doCommand(new StarRequest<MapScriptable[]>() {
            @Override
            public MapScriptable[] execute() throws Exception {
                MapScriptable<String, String> request = new MapScriptable<>();
                request.put("uid", uid);
                // triggerEventSync runs inside the request, and its array of receiver results
                // becomes onSuccess's argument.
                return AppFactory.instance().getIApfEvent().triggerEventSync(getContext(),
                        "blacklist_event_add_black_list", request);
            }
        }, new StarCallBack<MapScriptable[]>() {
            @Override
            public void onSuccess(MapScriptable[] result) {
                // Only the first result is checked, and its "result" must be Boolean.TRUE;
                // otherwise nothing happens. No failure handler is given here.
                if (result != null && result.length > 0 && result[0] != null && Boolean.TRUE.equals(result[0].get("result"))) {
                    refreshOtherPage();
                }
            }
        });
    }
}
