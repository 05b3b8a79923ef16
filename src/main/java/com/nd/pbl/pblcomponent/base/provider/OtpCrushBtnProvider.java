/*
 * A follow button on other users' home pages, shown only when PROPERTY_OTHER_HOME_SHOW_CRUSH is
 * true; it defaults to false. A click opens the weibo relation page for a result, which is
 * delivered to the callback given to setGoPageCallBack. Without a callback, a click does nothing.
 */
package com.nd.pbl.pblcomponent.base.provider;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Collections;
import java.util.List;

/**
 * 他人主页的“加关注”（show_crush，缺省关）：点了打开微博的关注关系页（weiboRelationPage，为结果），
 * 关注成功（结果 code 0）后主页把按钮改成“已关注”
 */
public class OtpCrushBtnProvider extends OtpBtnBaseProvider {

    private static OtpCrushBtnProvider sInstance;

    /**
     * Receives the relation page's result. Each setGoPageCallBack call replaces it, and the
     * singleton keeps it until it is replaced.
     */
    private ICallBackListener mGoPageCallBack;

    public static synchronized OtpCrushBtnProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OtpCrushBtnProvider();
        }
        sInstance.setWeakReferenceContext(context);
        return sInstance;
    }

    public void setGoPageCallBack(ICallBackListener goPageCallBack) {
        mGoPageCallBack = goPageCallBack;
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.singletonList("com.nd.pbl.pblcomponent.filter.OTHER_PAGE_BOTTOM_EXTEND_RETAIN_DEFAULT");
    }

    @Override
    public String getProviderName() {
        return "com.nd.pbl.pblcomponent:crush";
    }

    @Override
    protected boolean visible() {
        // Because the default is false, the button stays hidden unless the property is explicitly
        // enabled.
        return !isSelf() && LifeComponent.instance().getPropertyBool(LifeConstant.PROPERTY_OTHER_HOME_SHOW_CRUSH, false);
    }

    @Override
    protected String getButtonPropertyName() {
        // Null makes the base class skip its property check; the show-crush property is tested in
        // visible() instead.
        return null;
    }

    @Override
    protected String getButtonText() {
        return getContext().getString(R.string.starapp_life_other_home_crush);
    }

    @Override
    protected String getButtonStyle() {
        return LifeConstant.OTHER_HOME_BUTTON_STYLE_WHITE;
    }

    @Override
    protected void onButtonClick(MapScriptable param) {
        if (mGoPageCallBack != null) {
            // The uid query value is the userId from the latest getString.
            AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.weibo/weiboRelationPage?uid=" + userId),
                    mGoPageCallBack);
        }
    }
}
