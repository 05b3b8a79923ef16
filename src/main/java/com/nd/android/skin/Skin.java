/*
 * Keeps one Skin per Context in a weak-keyed map, and an entry leaves the map when its context is
 * collected or destory is called. create fetches or makes the entry for an activity and fills it
 * with the system skin, with the activity as host; getSkinResources then reads through that skin
 * context. changeSkin and restore load nothing and only report to the listener, so the app's own
 * resources stay in force.
 */
package com.nd.android.skin;

import android.app.Activity;
import android.content.Context;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.loader.context.SkinContextFactory;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 一个界面（Activity 或插件页面的 context）的换肤状态：界面所用的 context、皮肤资源与宿主 Activity
 */
public class Skin {
    /**
     * Weak keys mean the map does not keep a page's context alive; every access is synchronized on
     * the map.
     */
    private static final Map<Context, Skin> SKINS = new WeakHashMap<Context, Skin>();

    private Context mContext;
    private SkinContext mSkinContext;
    private Activity mHostActivity;

    /**
     * 为 Activity 建立以系统皮肤为资源的换肤状态
     */
    public static Skin create(Activity activity) {
        Skin skin = getSkin(activity);
        // getSkin runs before init, so a Skin already registered for the activity is reused and
        // filled again.
        skin.init(activity, getSystemSkinContext(), activity, 0);
        return skin;
    }

    /**
     * 取得 context 对应的换肤状态，没有时新建
     */
    public static Skin getSkin(Context context) {
        synchronized (SKINS) {
            Skin skin = SKINS.get(context);
            if (skin == null) {
                skin = new Skin();
                skin.mContext = context;
                SKINS.put(context, skin);
            }
            return skin;
        }
    }

    /**
     * 把 context 包装成以系统皮肤取资源的 context
     */
    public static Context wrap(Context context) {
        return SkinContextFactory.getInstance().createBySystemSkin(context);
    }

    /**
     * 换用皮肤包（apk）：此处不加载外部皮肤包，先报开始，再报失败，界面保持系统皮肤
     */
    public static void changeSkin(Context context, String skinApkPath, com.nd.android.skin.listener.ILoaderListener listener) {
        // Both callbacks run at once on the calling thread, start first, then failed.
        if (listener != null) {
            listener.onStart();
            listener.onFailed();
        }
    }

    /** Goes back to the app's own skin (no skin package is ever loaded, so it is already in force). */
    public static void restore(Context context, com.nd.android.skin.listener.ILoaderListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onSuccess();
        }
    }

    public static SkinContext getSystemSkinContext() {
        return SkinManager.getInstance().getSystemSkinContext();
    }

    public void init(Context context, SkinContext skinContext, Activity hostActivity, int flags) {
        mContext = context;
        mSkinContext = skinContext;
        mHostActivity = hostActivity;
    }

    public SkinContext getSkinContext() {
        return mSkinContext;
    }

    /**
     * 当前皮肤的资源
     */
    public android.content.res.Resources getSkinResources() {
        return getSkinContext().getResources();
    }

    public Activity getHostActivity() {
        return mHostActivity;
    }

    /**
     * 界面销毁时释放
     */
    public void destory() {
        synchronized (SKINS) {
            // Removes the entry by the context it was registered under, then drops the skin and
            // host references.
            SKINS.remove(mContext);
        }
        mSkinContext = null;
        mHostActivity = null;
    }
}
