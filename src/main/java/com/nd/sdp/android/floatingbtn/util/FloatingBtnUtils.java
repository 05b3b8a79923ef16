/*
 * Manages a per-activity floating image view attached through the window manager, keeping its
 * state in three view tags: a weak reference to the owning activity, its layout params and a show
 * status. getFlowView creates the view as NOT_ADD. setVisibility or setVisibilitySync then moves
 * it through addView (attached but hidden, INVISIBLE), showFloatView (visible and touchable, SHOW)
 * and hideFloatView (removed, back to NOT_ADD). Show and hide are posted to the UI handler, and
 * setVisibility posts the whole decision there as well.
 */
package com.nd.sdp.android.floatingbtn.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.floatingbtn.widget.FloatGifImageView;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;

/**
 * 用于在每个页面显示签到入口的情况下一个工具类
 */
public final class FloatingBtnUtils {
    private static final String TAG = "FloatingBtnUtils";

    /**
     * Values kept in the show-status tag: NOT_ADD means not attached to the window manager,
     * INVISIBLE means attached but hidden and untouchable, and SHOW means attached, visible and
     * touchable.
     */
    public interface IShowStatus{
        int STATUS_INVISIBLE = 0;
        int STATUS_SHOW = 1;
        int STATUS_NOT_ADD = -1;
    }

    /**
     * 增加imageview回调
     */
    public interface IAddViewCallBack {
        /**
         * 加入view回调
         * @param isAddSuccess 加入是否成功
         */
        void onAddView(boolean isAddSuccess);
    }

    private FloatingBtnUtils() {
    }

    /**
     * 获得一个悬浮窗体View
     */
    public static ImageView getFlowView(@NonNull Activity activity) {
        // Returns null when the activity is null or finishing or has no application context, so
        // callers must check the result.
        ImageView floatView = null;
        if (null != activity && !activity.isFinishing()) {
            Context context = activity.getApplicationContext();
            if (null != context) {
                WindowManager.LayoutParams windowManagerParams = getFlowViewParam();
                // Built on the application context, with the activity held only through a weak
                // reference tag, so the view does not keep a finished activity alive.
                floatView = new FloatGifImageView(context, windowManagerParams);
                // These 80dp dimensions replace the WRAP_CONTENT size set in getFlowViewParam.
                windowManagerParams.width = DisplayUtil.dip2px(context, 80);
                windowManagerParams.height = DisplayUtil.dip2px(context, 80);
                floatView.setTag(R.id.floating_btn_float_view_activity, new WeakReference<Activity>(activity));
                floatView.setTag(R.id.floating_btn_float_view_params, windowManagerParams);
                // setVisibilitySync reads this tag with an Integer cast, so only views made here
                // can go through it.
                floatView.setTag(R.id.floating_btn_float_view_show_status, IShowStatus.STATUS_NOT_ADD);
                // The shared delegate makes accessibility services report the image as a button.
                floatView.setAccessibilityDelegate(mDelegate);
            }
        }
        return floatView;
    }

    private static View.AccessibilityDelegate mDelegate = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName(Button.class.getName());
        }
    };

    private static WindowManager.LayoutParams getFlowViewParam() {
        WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowManagerParams.format = 1;
        // Starts untouchable so touches pass through to the activity until showFloatView changes
        // the flags.
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
        DisplayMetrics dm = new DisplayMetrics();
        Context context = AppContextUtils.getContext();
        if (null != context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (null != wm) {
                wm.getDefaultDisplay().getMetrics(dm);
            }
        }
        // Puts the view near the right edge at mid-height. On a 1080x1920 screen where 85dp is
        // 255px, x is 825 and y is 960, leaving 5dp to the right of the 80dp-wide view. If the
        // metrics can't be read, the view goes to the top-left corner.
        if (dm.widthPixels > 0 && dm.heightPixels > 0) {
            windowManagerParams.x = dm.widthPixels - DisplayUtil.dip2px(context, 85);
            windowManagerParams.y = dm.heightPixels / 2;
        } else {
            windowManagerParams.x = 0;
            windowManagerParams.y = 0;
        }
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return windowManagerParams;
    }

    /**
     * 显示悬浮窗体
     *
     * @param currentAcContext
     * @param floatView
     * @param params
     */
    private static void showFloatView(final Context currentAcContext, final View floatView, final WindowManager.LayoutParams params) {
        // Posted to the UI handler, so the status tag changes only when the runnable runs; a call
        // made before then still sees the old status.
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != currentAcContext && currentAcContext instanceof Activity) {
                    Activity activity = StyleUtils.contextWrapperToActivity(currentAcContext);
                    if (null != activity && !activity.isFinishing()) {
                        if (null != floatView) {
                            WindowManager windowManager = (WindowManager) currentAcContext.getSystemService(Context.WINDOW_SERVICE);
                            try {
                                //将他的值改为前面设置的值，使其能够获取点及
                                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                                // A NOT_ADD view must be added first, because updateViewLayout
                                // only works on a view that is already attached.
                                if (IShowStatus.STATUS_NOT_ADD ==
                                        (Integer) floatView.getTag(R.id.floating_btn_float_view_show_status)) {
                                    windowManager.addView(floatView, params);
                                } else {
                                    windowManager.updateViewLayout(floatView, params);
                                }
                                floatView.setVisibility(View.VISIBLE);
                                floatView.setTag(R.id.floating_btn_float_view_show_status, IShowStatus.STATUS_SHOW);
                            } catch (Exception e) {
                                // Failures are only logged, and the status tag keeps its previous
                                // value.
                                Logger.w(TAG, "显示悬浮窗失败" + e.getMessage());
                            }
                        }
                    }
                } else {
                    Logger.w(TAG, "currentAcContext 是null或者不是一个Activity");
                }
            }
        });
    }

    private static void hideFloatView(final Context currentAcContext, final View floatView) {
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != currentAcContext && currentAcContext instanceof Activity) {
                    if (null != floatView) {
                        Activity activity = StyleUtils.contextWrapperToActivity(currentAcContext);
                        if (null != activity && !activity.isFinishing()) {
                            WindowManager windowManager = (WindowManager) currentAcContext.getSystemService(Context.WINDOW_SERVICE);
                            try {
                                // After removal the status returns to NOT_ADD, so the next
                                // visibility request goes through addView again.
                                windowManager.removeView(floatView);
                                floatView.setTag(R.id.floating_btn_float_view_show_status, IShowStatus.STATUS_NOT_ADD);
                            } catch (Exception e) {
                                Logger.w(TAG, "移除悬浮窗失败" + e.getMessage());
                            }
                        }
                    }
                } else {
                    Logger.w(TAG, "currentAcContext 是null或者不是一个Activity");
                }
            }
        });
    }


    /**
     * 更改view是否显示
     *
     * @param visibility 显示状态
     */
    public static void setVisibility(final View floatView, final int visibility, IAddViewCallBack callBack) {
        // Posts the decision to the UI thread; setVisibilitySync runs it immediately and so
        // belongs on the UI thread.
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                setVisibilitySync(floatView, visibility, callBack);
            }
        });
    }

    public static void setVisibilitySync(final View floatView, final int visibility, IAddViewCallBack callBack) {
        Logger.i(TAG, "deal setVisibility");
        // A null view, a collected activity or a finishing activity ends the call with no
        // callback.
        if (null != floatView) {
            WeakReference<Activity> activityReference =
                    (WeakReference<Activity>) floatView.getTag(R.id.floating_btn_float_view_activity);
            Activity activity = null == activityReference ? null : activityReference.get();
            if (null != activity && !activity.isFinishing()) {
                // The view's own visibility is applied before a branch is chosen, so combinations
                // that match no branch, such as VISIBLE while SHOW, still take effect.
                floatView.setVisibility(visibility);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatView.getTag(R.id.floating_btn_float_view_params);
                int iShowStatus = (Integer) floatView.getTag(R.id.floating_btn_float_view_show_status);
                Logger.i(TAG, "iShowStatus: " + iShowStatus + ", visibility:" + visibility);
                if (null != params) {
                    // VISIBLE on a NOT_ADD view goes to the addView branch instead, which leaves
                    // it hidden, so a second VISIBLE call is needed to show it.
                    if (View.VISIBLE == visibility && IShowStatus.STATUS_INVISIBLE == iShowStatus) {
                        Logger.i(TAG, "showFloatView");
                        showFloatView(activity, floatView, params);
                    } else if (View.INVISIBLE == visibility && IShowStatus.STATUS_SHOW == iShowStatus) {
                        // With a callback, hiding is left to the caller: the view stays attached
                        // with status SHOW, and the callback is told true.
                        if (null != callBack) {
                            Logger.i(TAG, "onAddView instead of hideFloatView");
                            // 如果需要在外部处理，则不用自己移除了
                            callBack.onAddView(true);
                        } else {
                            Logger.i(TAG, "hideFloatView");
                            hideFloatView(activity, floatView);
                        }
                    } else if (IShowStatus.STATUS_NOT_ADD == iShowStatus) {
                        //补充一个异常情况，有请求的时候却没添加，则要加一下
                        Logger.i(TAG, "to addview");
                        addView(activity, floatView, params, callBack);
                    } else if (IShowStatus.STATUS_INVISIBLE == iShowStatus && View.INVISIBLE == visibility) {
                        // INVISIBLE on an already hidden view only reports true to the callback,
                        // without touching the window manager.
                        if (null != callBack) {
                            // 如果是不可见的情况，应该另一边也是不可见的
                            callBack.onAddView(true);
                        }
                    }
                }
            }
        }
    }

    private static void addView(Context currentAcContext, View floatView, WindowManager.LayoutParams params, IAddViewCallBack callBack) {
        // Runs synchronously, unlike show and hide; with a missing or finishing activity it
        // returns without calling the callback.
        Activity activity = StyleUtils.contextWrapperToActivity(currentAcContext);
        if (null != activity && !activity.isFinishing()) {
            if (null == floatView) {
                Logger.i(TAG, "floatView null");
                return;
            }
            WindowManager windowManager = (WindowManager) currentAcContext.getSystemService(Context.WINDOW_SERVICE);
            try {
                ((ImageView)floatView).setImageResource(R.drawable.floating_btn_def_color);
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                // Uses the same add-or-update choice as showFloatView, since INVISIBLE and SHOW
                // views are already attached.
                if (IShowStatus.STATUS_NOT_ADD ==
                        (Integer) floatView.getTag(R.id.floating_btn_float_view_show_status)) {
                    windowManager.addView(floatView, params);
                } else {
                    windowManager.updateViewLayout(floatView, params);
                }
                floatView.setVisibility(View.INVISIBLE);
                floatView.setTag(R.id.floating_btn_float_view_show_status, IShowStatus.STATUS_INVISIBLE);
                if (null != callBack) {
                    callBack.onAddView(true);
                } else {
                    Logger.i(TAG, "callBack null");
                }
            } catch (Exception e) {
                Logger.w(TAG, "增加悬浮窗失败" + e.getMessage());
                // On failure the status tag is left unchanged, and the callback, if any, receives
                // false.
                if (null != callBack) {
                    callBack.onAddView(false);
                }
            }
        }
    }
}
