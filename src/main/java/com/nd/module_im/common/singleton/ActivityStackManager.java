/*
 * Tracks every activity of the process through lifecycle callbacks once init registers it, holding
 * them as soft references in a stack ordered from oldest to newest. When an activity that reports
 * single-top through SingleTopAware is created, it finishes the earlier instance for the same
 * contactId and chat type, together with everything opened after it, before pushing the new one.
 * Each destroy prunes the stack. Resume and pause flip a foreground flag, and closeAllActivitys
 * finishes everything except a screen to return to.
 */
package com.nd.module_im.common.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.SoftReference;
import java.util.Stack;

/**
 * 维护Activity栈管理，
 * 新建的singleTop Activity与栈中已有的同一会话相同时，finish掉栈中该位置及以上的Activity
 */
@Keep
public enum ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    INSTANCE;
    // 维护的栈
    private final Stack<SoftReference<Activity>> mActivityStack = new Stack<>();

    /**
     * 该值标示App是否已经进入了后台,即从激活状态进入后台
     */
    private boolean mAppSentToBackground = true;

    public void init(Context context) {
        Context appContext = context.getApplicationContext();
        // Registration only happens when the application context is an Application; otherwise no
        // callbacks arrive and the stack stays empty.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Runs before the push, so the new activity is never compared against itself.
        dealChatActivitySingleTop(activity);
        mActivityStack.push(new SoftReference<>(activity));
    }

    private static final String sUC_LOGIN_ACTIVITY = "UcLoginActivity";

    private static final String sSTAR_LOGIN_ACTIVITY = "LoginUserActivity";
    private static final String MAIN_ACTIVITY = "MainContainerActivity";

    /**
     * 处理标识为singleTop的Activity
     * @param activity
     */
    private void dealChatActivitySingleTop(Activity activity) {
        if (singleTop(activity)) {
            Intent intent = activity.getIntent();
            // Only intents with a "type" extra take part; "type" holds a Class compared by
            // identity, and "contactId" holds a string.
            if (intent.getExtras() == null || !intent.hasExtra("type")) {
                return;
            }
            // 取contactid
            String contactId = intent.getStringExtra("contactId");
            // 取聊天类型
            Class type = (Class) intent.getSerializableExtra("type");

            // 判断栈里是否存在相同contactId和聊天类型的singleTop Activity
            for (int i = 0; i < mActivityStack.size(); i++) {
                // 获取Activity的contactId对比
                Activity topActivity = mActivityStack.get(i).get();
                // Cleared references give null, which singleTop(Object) rejects, so those entries
                // are skipped.
                if (singleTop(topActivity)) {
                    String topContactId = topActivity.getIntent().getStringExtra("contactId");
                    // 获取Activity的聊天类型对比
                    Class topType = (Class) topActivity.getIntent().getSerializableExtra("type");
                    // 判断聊天类型及聊天对象id
                    if (contactId.equals(topContactId) && type == topType) {
                        // The scan starts from the bottom, so the oldest matching instance decides
                        // how much is popped.
                        singleTop(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 是否存在singleTop标识的接口
     *
     * @param object
     * @return
     */
    private boolean singleTop(Object object) {
        if (object instanceof SingleTopAware) {
            return ((SingleTopAware) object).isSingleTop();
        }
        return false;
    }

    public Stack<Activity> getActivityStack() {
        Stack<Activity> stack = new Stack<>();
        for (SoftReference<Activity> activitySoftReference : mActivityStack) {
            Activity activity = activitySoftReference.get();
            if (activity != null) {
                stack.add(activity);
            }
        }
        return stack;
    }

    /**
     * 销毁栈顶部到pos位置之间的Activity
     *
     * @param pos
     */
    private void singleTop(int pos) {
        // Pops the entry at pos and everything above it. Example: with size 5 and pos 2, 3 entries
        // are popped, at indices 4, 3 and 2.
        int popCounts = mActivityStack.size() - pos;
        for (int i = 0; i < popCounts; i++) {
            SoftReference<Activity> ref = mActivityStack.pop();
            Activity activity = ref != null ? ref.get() : null;
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        mAppSentToBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pause sets true and the next resume sets false, so during a switch between two
        // activities the flag briefly reads true.
        mAppSentToBackground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    private void removeDestoryActivity(Activity activity) {
        Stack<SoftReference<Activity>> tempActivities = new Stack<>();
        // Iterates over a copy because removing from mActivityStack while iterating it would throw
        // ConcurrentModificationException.
        tempActivities.addAll(mActivityStack);
        // 清理被回收的引用及已销毁的Activity
        for (SoftReference<Activity> ref : tempActivities) {
            Activity temActivity = ref.get();
            // Besides the destroyed activity, this also drops every entry whose activity has
            // already been collected.
            if (temActivity == null || temActivity == activity) {
                mActivityStack.remove(ref);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeDestoryActivity(activity);
    }

    /**
     * 检测App是否已经处于后台
     * @return true(已经进入后台) false(在前台)
     */
    public boolean isAppSentToBackground() {
        return mAppSentToBackground;
    }

    /**
     * 关闭打开着的Activity：游客保留主界面，否则保留登录界面
     */
    public void closeAllActivitys() {
        // Screens are matched by simple class name. Finished activities stay in the stack until
        // their onActivityDestroyed removes them.
        if (!mActivityStack.isEmpty()) {
            Stack<SoftReference<Activity>> tempActivities = new Stack<>();
            tempActivities.addAll(mActivityStack);

            for (SoftReference<Activity> ref : tempActivities) {
                Activity temActivity = ref.get();
                if (temActivity != null) {
                    String name = temActivity.getClass().getSimpleName();
                    if (UCManager.getInstance().isGuest()) {
                        if (!MAIN_ACTIVITY.equals(name)) {
                            temActivity.finish();
                        }
                    } else if (!sUC_LOGIN_ACTIVITY.equals(name) &&
                            !sSTAR_LOGIN_ACTIVITY.equals(name)) {

                        Logger.d("ActivityStackManager", "close " + name);
                        temActivity.finish();
                    }
                }
            }
        }
    }
}
