/*
 * Signs the current user in for the day when a doSign action arrives through EVENT_PBL_DO and the
 * sign type is not "fjt". The request is posted to the sign host, and the result is shown as a
 * toast. On success it also posts the event that reloads the me fragment's data. addFloatView
 * registers one set of activity lifecycle callbacks: each resumed activity gets a floating sign
 * button on its window, and the button is removed again on pause. onDestroy unregisters those
 * callbacks, and a later addFloatView can register them again.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.base.widget.FloatImageView;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

/**
 * 签到：动作 doSign（事件 event_pblcomponent_do）在签到服务（signHost）上签到当天，
 * 结果（连续天数、得到的经验）以提示告知，主页重新加载；签到方式为 fjt 时由 SignFjtComponent 处理。
 * addFloatView：各页面上的悬浮签到按钮
 */
public class SignComponent implements EventReceiver {

    /**
     * Non-null exactly while the floating-button callbacks are registered. addFloatView uses it as
     * a guard against registering twice, and onDestroy clears it.
     */
    private Application.ActivityLifecycleCallbacks mFloatCallbacks;

    @Override
    public void registerEvent(String componentId) {
        // SignFjtComponent's registerEvent is empty, so this single registration is what lets
        // EVENT_PBL_DO reach both receivers.
        AppFactory.instance().registerEvent(AppFactory.instance().getIApfApplication().getApplicationContext(),
                SettingCmd.EVENT_PBL_DO, componentId, SettingCmd.EVENT_PBL_DO);
    }

    /**
     * True only when LifeComponent exists and its sign-type property equals "fjt". A missing
     * property falls back to "def", so it gives false, and a null component also gives false. At
     * any moment, exactly one of this class and SignFjtComponent answers doSign.
     */
    static boolean isFjt() {
        LifeComponent component = LifeComponent.instance();
        return component != null && "fjt".equals(component.getProperty(LifeConstant.PROPERTY_SIGN_SIGN_TYPE, "def"));
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventKey, MapScriptable data) {
        // Returns null for another event, null data, another action, or the fjt sign type, leaving
        // the event unhandled here. Otherwise a non-null empty map is returned once the request
        // has been started.
        if (!SettingCmd.EVENT_PBL_DO.equals(eventKey) || data == null || !"doSign".equals(data.get(SettingCmd.KEY_ACTION))
                || isFjt()) {
            return null;
        }
        doSign(context);
        return new MapScriptable();
    }

    /**
     * Guests return at once, with no request and no toast.
     */
    public static void doSign(final Context context) {
        if (UCManager.getInstance().isGuest()) {
            return;
        }
        // The callbacks toast with the application context rather than the passed one, which may
        // be an activity.
        final Context appContext = context.getApplicationContext();
        StarCommandHelper.doHttpCommand(new StarRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                // POSTs an empty body to signHost + "/v0.1/signs". The response is parsed as a
                // HashMap and handed to onSuccess.
                return getDao().doPost(PblEnv.getInstance().getSignHost() + "/v0.1/signs", new HashMap<String, Object>(),
                        null, HashMap.class);
            }
        }, new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                // The success text is formatted with the response's sign_days and exp entries; a
                // missing key passes null as that format argument.
                Toast.makeText(appContext, appContext.getString(R.string.starapp_life_sign_success,
                        result.get("sign_days"), result.get("exp")), Toast.LENGTH_SHORT).show();
                // Posted only after a successful sign, so the me fragment reloads its data with
                // the new sign state.
                EventBus.postEvent(LifeConstant.EVEN_PBLCOMPONENT_ME_FRAGMENT_ON_LOAD_DATA);
            }

            @Override
            public void onFail(Exception e) {
                // Any failure only shows the short "failed" toast; nothing is retried.
                Toast.makeText(appContext, R.string.starapp_life_sign_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 页面显示时在它的窗口上放悬浮签到按钮，离开时拿掉
     */
    public void addFloatView() {
        // A repeated call while registered does nothing, so each resumed activity gets one button.
        if (mFloatCallbacks != null) {
            return;
        }
        // Registration needs the application context to be an Application instance, or this cast
        // throws.
        final Application application = (Application) AppFactory.instance().getIApfApplication().getApplicationContext();
        mFloatCallbacks = new Application.ActivityLifecycleCallbacks() {
            // One callbacks object serves every activity, so this holds the button of the
            // currently resumed activity only. It is set on resume and cleared on pause.
            private FloatImageView mFloatView;

            @Override
            public void onActivityResumed(final Activity activity) {
                // Wrap-content size on an application-type window, not focusable, so key input
                // keeps going to the activity's own window.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                // Start/top gravity anchors the offsets to the top-left corner; the same params
                // object is handed to FloatImageView and then used to add the view.
                params.gravity = Gravity.START | Gravity.TOP;
                mFloatView = new FloatImageView(activity, params);
                mFloatView.setImageResource(R.drawable.starapp_life_float_sign);
                mFloatView.setContentDescription(activity.getString(R.string.starapp_life_sign));
                mFloatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click asks for the doSign action through SettingCmd.pblDoEvent rather
                        // than calling doSign directly.
                        SettingCmd.pblDoEvent(activity, "doSign");
                    }
                });
                // Added to this activity's own window manager, which is the same manager
                // onActivityPaused removes it from.
                activity.getWindowManager().addView(mFloatView, params);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The null check covers a pause with no button shown. removeViewImmediate detaches
                // the view synchronously, before the activity carries on pausing.
                if (mFloatView != null) {
                    activity.getWindowManager().removeViewImmediate(mFloatView);
                    mFloatView = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        application.registerActivityLifecycleCallbacks(mFloatCallbacks);
    }

    public void onDestroy() {
        if (mFloatCallbacks != null) {
            ((Application) AppFactory.instance().getIApfApplication().getApplicationContext())
                    .unregisterActivityLifecycleCallbacks(mFloatCallbacks);
            // Clearing the field lets a later addFloatView register the callbacks again.
            mFloatCallbacks = null;
        }
    }
}
