/*
 * Carries out the native side of the web bridge for one Activity. It shows and hides a message
 * box, either as a reused dialog or as a toast window, and it saves files through a task. It also
 * turns native results such as screenshot files, saved files, input method height changes and
 * input area requests into JSON events sent to JavaScript through the bridge given to setBridge.
 * Screenshots, generic events and input area notifications are left to subclasses. Window work is
 * posted to the Activity's UI thread, and each event sent here is dropped silently while no bridge
 * is set. onDestroy detaches from the bridge and drops the Activity, after which the UI methods do
 * nothing.
 */
package com.nd.sdp.module.bridge.module.imp;

import android.app.Activity;
import android.graphics.RectF;
import android.support.annotation.UiThread;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.module.bridge.Constants;
import com.nd.sdp.module.bridge.model.JsScreenShotInfo;
import com.nd.sdp.module.bridge.module.IModuleJsBridge;
import com.nd.sdp.module.bridge.module.INativeBusinessHelper;
import com.nd.sdp.module.bridge.module.ModuleJsEvent;
import com.nd.sdp.module.bridge.utils.ImageCacheUtil;
import com.nd.sdp.module.bridge.utils.LogUtils;
import com.nd.sdp.module.bridge.utils.SaveFilesTask;
import com.nd.sdp.module.bridge.view.ExpandDialog;
import com.nd.sdp.module.bridge.view.ToastPopupWindow;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class IcrNativeBusinessHelper implements INativeBusinessHelper {

    private static final String TAG = Constants.TAG;

    /**
     * Null until setBridge and again after onDestroy; each send in this class checks it before
     * use.
     */
    private IModuleJsBridge mBridge = null;

    /** 当前Web是否为手写 */
    private boolean isStylusInput = false;

    /**
     * Created lazily on the UI thread and reused across messages; hideH5MessageBox resets it
     * rather than discarding it.
     */
    private ExpandDialog mH5MessageBoxDialog = null;

    /**
     * Set to null only when it is hidden while showing; a toast that is not showing is reused by
     * the next call.
     */
    private ToastPopupWindow mH5MessageBoxToast = null;

    /**
     * Null when the constructor got null, and again after onDestroy; each public UI method checks
     * it before touching windows.
     */
    private Activity mActivity = null;

    /**
     * With a null Activity the helper has no UI. ImageCacheUtil is initialised with the
     * application context only when an Activity is given.
     */
    public IcrNativeBusinessHelper(Activity activity) {
        if (activity == null) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        } else {
            mActivity = activity;
            ImageCacheUtil.init(mActivity.getApplicationContext());
        }
    }

    /* 设置js通道 */
    @Override
    public void setBridge(IModuleJsBridge bridge) {
        this.mBridge = bridge;
    }

    @Override
    public abstract void onEvent(final String eventName, final String eventData);

    @Override
    public abstract String screenShot(final JsScreenShotInfo jsScreenShotInfo, int gap, int quality,
                               int screenShotX, int screenShotY);

    @Override
    public abstract void notifyCurrentInputArea(RectF rectF, int scroll);

    /**
     * 截屏回调
     *
     * @param taskId
     *            任务id
     * @param filePath
     *            文件路径
     */
    @Override
    public void sendScreenShotCallback(String taskId, String filePath) {
        // The payload is {"taskId":..., "file":...}. If building it fails, only the error is
        // logged and no event is sent.
        JSONObject json = new JSONObject();
        try {
            json.put("taskId", taskId);
            json.put("file", filePath);
            if (mBridge != null) {
                mBridge.triggerEvent(ModuleJsEvent.ScreenShotCallback.getEventName(), json);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "screenShotCallback error:\n" + Log.getStackTraceString(e));
        }
    }

    @Override
    public void hideH5MessageBox() {
        if (mActivity != null) {
            // Activity.runOnUiThread runs the task at once when already on the UI thread and posts
            // it otherwise; the toast path relies on the immediate case.
            mActivity.runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    if (mH5MessageBoxDialog != null && mH5MessageBoxDialog.isShowing()) {
                        mH5MessageBoxDialog.dismiss();
                        // The dialog is kept and reset so the next message can reuse it.
                        mH5MessageBoxDialog.reset();
                    }
                    if (mH5MessageBoxToast != null && mH5MessageBoxToast.isShowing()) {
                        mH5MessageBoxToast.dismiss();
                        // A toast that was showing is discarded, so the next toast builds a fresh
                        // window.
                        mH5MessageBoxToast = null;
                    }
                }
            });
        }
    }

    @Override
    public void showH5MessageBoxDialog(String text, String[] buttonText, boolean[] isConfirmStyles, View.OnClickListener[] clickListeners, String imageUrl) {
        if (mActivity != null) {
            int length = isConfirmStyles.length;
            int[] colors = new int[length];
            colors[0] = mActivity.getResources().getColor(
                    isConfirmStyles[0] ? R.color.module_bridge_exit_app_confirm_btn_color : R.color.module_bridge_exit_app_cancel_btn_color);
            if (length > 1) {
                colors[1] = mActivity.getResources().getColor(
                        isConfirmStyles[1] ? R.color.module_bridge_exit_app_confirm_btn_color : R.color.module_bridge_exit_app_cancel_btn_color);
            }
            showBaseH5MessageBoxDialog(text, buttonText, colors, clickListeners, imageUrl);
        }
    }

    /**
     * Reached only after showH5MessageBoxDialog has checked mActivity. The hide and the show both
     * go through runOnUiThread in that order, so any current box is closed before the dialog is
     * refilled. Only the first two button texts, colours and listeners are used. A null buttonText
     * skips the button setup entirely.
     */
    private synchronized void showBaseH5MessageBoxDialog(final String text,
                                                         final String[] buttonText,
                                                         final int[] btnTextColors,
                                                         final View.OnClickListener[] clickListeners, final String imageUrl) {
        hideH5MessageBox();

        mActivity.runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (mH5MessageBoxDialog == null) {
                    mH5MessageBoxDialog = new ExpandDialog(mActivity);
                }
                // Text and image are set on every call so a reused dialog never shows the previous
                // message.
                mH5MessageBoxDialog.setText4Message(text);
                mH5MessageBoxDialog.setImageUrl(imageUrl);
                if (buttonText != null) {
                    mH5MessageBoxDialog.setText4Button1(buttonText[0], btnTextColors[0]);
                    mH5MessageBoxDialog.setOnClickListener4Button1(clickListeners[0]);
                    if (buttonText.length > 1) {
                        mH5MessageBoxDialog.setText4Button2(buttonText[1], btnTextColors[1]);
                        mH5MessageBoxDialog.setOnClickListener4Button2(clickListeners[1]);
                    }
                }
                mH5MessageBoxDialog.show();
            }
        });
    }

    @Override
    public void showH5MessageBoxToast(final String text, final long timeout, final boolean isLeft, final boolean isRight, final boolean isTop, final boolean isBottom) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // Checked again because onDestroy may clear mActivity between posting and
                    // running.
                    if (mActivity != null) {
                        // Runs immediately because this is already the UI thread, so a showing
                        // toast is dismissed and nulled before the null check below.
                        hideH5MessageBox();
                        if (mH5MessageBoxToast == null) {
                            mH5MessageBoxToast = new ToastPopupWindow(mActivity);
                        }
                        mH5MessageBoxToast.setTitle(text);
                        mH5MessageBoxToast.setAutoDismiss(timeout > 0);
                        mH5MessageBoxToast.setAutoDismissTime(timeout);
                        mH5MessageBoxToast.setCenterInParent(true);
                        mH5MessageBoxToast.setLayoutAlignParentLeft(isLeft);
                        mH5MessageBoxToast.setLayoutAlignParentRight(isRight);
                        mH5MessageBoxToast.setLayoutAlignParentTop(isTop);
                        mH5MessageBoxToast.setLayoutAlignParentBottom(isBottom);
                        // Showing can throw if it is requested before the Activity window is
                        // ready; the failure is only logged and the toast is not shown.
                        try {
                            mH5MessageBoxToast.showAtScreen(mActivity);
                        } catch (Exception e) {
                            LogUtils.e(TAG, "Toast弹窗失败，调用太早了");
                        }
                    }
                }
            });
        }
    }

    /* 保存文件 */
    @Override
    public void saveFiles(String taskId, JSONArray dataArray) {
        // The results come back only through the callback. It forwards the saved paths under the
        // same task id via sendSaveFileCallback, and nothing is returned to the caller directly.
        new SaveFilesTask(taskId, dataArray, new SaveFilesTask.ISaveFileCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void saveFileCallback(String taskId, List<String> fileList) {
                IcrNativeBusinessHelper.this.sendSaveFileCallback(taskId, fileList);
            }
        }).execute();
    }

    /**
     * 保存文件结果回调
     *
     * @param taskId
     *            任务id
     * @param fileList
     *            文件路径列表
     */
    @Override
    public void sendSaveFileCallback(String taskId, List<String> fileList) {
        // The payload is {"taskId":..., "files":[paths in list order]}, and fileList must not be
        // null. If the JSON cannot be built, a short message is logged and no event is sent.
        LogUtils.d(TAG, "saveFileCallback taskId:" + taskId);
        JSONObject json = new JSONObject();
        try {
            json.put("taskId", taskId);
            JSONArray jsonArray = new JSONArray();
            for (String filePath : fileList) {
                jsonArray.put(filePath);
            }
            json.put("files", jsonArray);
            if (mBridge != null) {
                mBridge.triggerEvent(ModuleJsEvent.SaveFileCallback.getEventName(), json);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "SaveFileCallback error:\n");
        }
    }

    /**
     * 输入法弹出
     *
     * @param changeHeight
     *            变化的高度
     */
    @Override
    public void triggerInputMethodPopup(int changeHeight) {
        // The payload is {"change": changeHeight}. Unlike the other sends, the event still goes
        // out if put fails, then with an empty object.
        JSONObject json = new JSONObject();
        try {
            json.put("change", changeHeight);
        } catch (JSONException e) {
            LogUtils.e(TAG, "triggerInputMethodPopup error:\n" + Log.getStackTraceString(e));
        }
        if (mBridge != null) {
            mBridge.triggerEvent(ModuleJsEvent.InputMethod.getEventName(), json);
        }
    }

    /**
     * 通知JS端获取当前输入区域
     */
    public void getCurrentInputArea() {
        // Sends the event with an empty JSON object, and does nothing when no bridge is set.
        JSONObject json = new JSONObject();
        if (mBridge != null) {
            mBridge.triggerEvent(ModuleJsEvent.GetCurrentInputArea.getEventName(), json);
        }
    }

    /**
     * 设置当前Web是否为手写
     */
    public void setIsStylusInput(boolean isStylusInput) {
        this.isStylusInput = isStylusInput;
    }

    /**
     * 判断当前Web是否为手写
     */
    @Override
    public boolean isStylusInput() {
        return isStylusInput;
    }

    /**
     * 销毁
     */
    @Override
    @UiThread
    public void onDestroy() {
        // Hides the boxes first, while mActivity is still set, because hideH5MessageBox needs it.
        // Then the bridge's reference back to this helper is cleared before this helper's own
        // reference. The Activity is released last, so later UI calls do nothing.
        hideH5MessageBox();

        if (mBridge != null) {
            mBridge.setNativeBusinessHelper(null);
        }
        mBridge = null;

        mActivity = null;
    }
}
