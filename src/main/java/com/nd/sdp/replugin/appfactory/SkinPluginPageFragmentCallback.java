/*
 * Supplies a BasePageFragment with a skinned, themed Context and a LayoutInflater built on it, and
 * passes onCreate on to an optional wrapped callback. getContext builds the context once and
 * caches it in mSkinContext, and getLayoutInflater uses that cached context. onDestroy tears down
 * the skin of mSkinContext, which is set only after getContext has run.
 */
package com.nd.sdp.replugin.appfactory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.BasePageFragment;
import android.support.v4.app.PageFragmentCallback;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.nd.android.skin.Skin;
import com.nd.app.factory.zjyx.R;

/**
 * <p>Title:SkinPluginPageFragmentCallback </p>
 * <p>Description:通用PageFragment回调实现（换肤） </p>
 */
@Keep
public class SkinPluginPageFragmentCallback implements PageFragmentCallback {
    @Nullable
    private PageFragmentCallback mPluginPageFragmentCallback;
    /**
     * Cached per callback instance, not per fragment: once set, every later fragment passed to
     * getContext gets this same context.
     */
    private Context mSkinContext;

    /**
     * @param pluginPageFragmentCallback 接入原有的pageFragmentCallback 可以传null
     */
    public SkinPluginPageFragmentCallback(@Nullable PageFragmentCallback pluginPageFragmentCallback) {
        this.mPluginPageFragmentCallback = pluginPageFragmentCallback;
    }

    @Override
    public void onCreate(BasePageFragment page) {
        // 若传入了原有的PageFragmentCallback，则转发回调
        if (mPluginPageFragmentCallback != null) {
            mPluginPageFragmentCallback.onCreate(page);
        }
    }

    @Override
    public LayoutInflater getLayoutInflater(BasePageFragment fragment, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext(fragment));
    }

    @Override
    public Context getContext(BasePageFragment pageFragment) {
        if (mSkinContext == null) {
            Context original = pageFragment.getSuperContext();
            // The order of steps matters: the super context is wrapped by Skin first,
            // CommonBase_Theme is applied on top, and the skin is then initialised against the
            // host activity.
            original = Skin.wrap(original);
            Context themed = new ContextThemeWrapper(original, R.style.CommonBase_Theme);
            Activity hostActivity = pageFragment.getActivity();
            Skin.getSkin(themed).init(themed, Skin.getSystemSkinContext(), hostActivity, 0);
            mSkinContext = themed;
        }
        return mSkinContext;
    }

    @Override
    public void onDestroy(BasePageFragment pageFragment) {
        Skin.getSkin(mSkinContext).destory();
    }
}
