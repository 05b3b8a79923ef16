/*
 * Adapts web view chrome-client callbacks for a GlobalWebViewFrame. JavaScript prompts carry JSON
 * commands, and each command is dispatched to the frame's bridge, with any answer returned through
 * the prompt result. Progress, titles, icons and console messages are passed on to the frame's web
 * client. Full-screen custom views are swapped into the web view's parent and back, and file
 * chooser requests go to the IFileInputResult, which builds the picker intent and keeps the value
 * callback. onShowCustomView must run before onHideCustomView, because the hide path restores the
 * views and callback that the show path saved.
 */
package com.nd.smartcan.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IGlobBridge;
import com.nd.smartcan.webview.outerInterface.IGlobJsPromptResult;
import com.nd.smartcan.webview.outerInterface.IGlobWebChromeClientFullScreenCB;
import com.nd.smartcan.webview.outerInterface.IGlobWebView;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IBridge;
import com.nd.smartcan.webview.webinterface.IFileInputResult;
import com.nd.smartcan.webview.webinterface.IWebviewBusinessInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用Glob后的WebViewChromeClient
 * 使用前必须调用{@link #GlobWebChromeClientImp(GlobalWebViewFrame, IFileInputResult)}设置接口实现
 */
public class GlobWebChromeClientImp implements IGlobWebChromeClientFullScreenCB {
    private static final String TAG = GlobWebChromeClientImp.class.getSimpleName();

    /**
     * Last title handed to the client; onProgressChanged compares against it so an unchanged title
     * is not reported twice.
     */
    private String mCurrentTitle;

    /**
     * Maps a page URL to the title received for it, filled by onReceivedTitle only while the frame
     * is not in its error state.
     */
    private Map<String, String> mDataMap = new HashMap<>();

    /**
     * Custom view shown in place of the web view during full screen; set by onShowCustomView and
     * removed again by onHideCustomView.
     */
    View myVideoView;

    View myWebview;

    /**
     * The frame's view, read once in the constructor; this is the view taken out of its parent for
     * full screen and put back afterwards.
     */
    View webview;

    /**
     * Saved on show and, on hide, invoked and then cleared, so it fires at most once per show.
     */
    WebChromeClient.CustomViewCallback customViewCallback;

    private GlobalWebViewFrame globalWebViewFrame;
    /**
     * Looked up from the activity's context in both custom-view callbacks; it keeps its previous
     * value when a later lookup finds no matching context.
     */
    IWebviewBusinessInterface businessInterface = null;

    /**
     * May be null, in which case every file chooser method only logs a warning.
     */
    private IFileInputResult fileInputResult;

    public GlobWebChromeClientImp(@NonNull GlobalWebViewFrame frame, IFileInputResult fileInputResult) {
        this.globalWebViewFrame = frame;
        webview = frame.getView();
        this.fileInputResult = fileInputResult;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Js需要Native做响应处理
     * message should be a json String, its "type" field selects the action
     */
    @Override
    public boolean onJsPrompt(IGlobWebView view, String url, String message, String defaultValue, IGlobJsPromptResult result) {
        // The prompt message must be a JSON object whose "type" selects a branch, and each branch
        // confirms the result once, either with a string from the bridge or with no value.
        // Example: {"type":"exec","entry":"a","method":"b"} with no callback calls
        // invokeMethod("a","b",null) and confirms with its return value; adding "callback":"cb"
        // calls invokeMethodAsync instead and confirms with no value.
        try {
            JSONObject messageJSON = new JSONObject(message);
            String type = messageJSON.getString("type");
            IGlobBridge bridge = null;
            // The bridge is used only when it implements IGlobBridge; otherwise the mismatch is
            // logged.
            IBridge tmpBridge = globalWebViewFrame.getJsBridge();
            if(tmpBridge != null && tmpBridge instanceof IGlobBridge) {
                bridge = (IGlobBridge) tmpBridge;
            } else {
                Logger.e(TAG, "globalWebViewFrame.getJsBridge() should be IGlobBridge");
            }
            switch (type) {
                case "exec":
                    String entryName = messageJSON.getString("entry");
                    String methodName = messageJSON.getString("method");
                    String args = null;
                    String returnValue;
                    // "args" is optional; when it is absent, null is passed to the bridge.
                    if (messageJSON.has("args")) {
                        args = messageJSON.getString("args");
                    }
                    // isNull is true both for a missing key and for a JSON null, so either case
                    // takes the synchronous path.
                    if (!messageJSON.isNull("callback")) {
                        String callback = messageJSON.getString("callback");
                        bridge.invokeMethodAsync(entryName, methodName, args, callback);
                        result.confirm();
                    } else {
                        returnValue = bridge.invokeMethod(entryName, methodName, args);
                        result.confirm(returnValue);
                    }
                    break;
                case "log":
                    String msg = messageJSON.getString("message");
                    Logger.i(TAG, "webview print log : " + msg);
                    result.confirm();
                    break;
                case "importJsSdk":
                    String entry_Name = messageJSON.getString("entry");
                    String jssdkjs = bridge.importJsSdk(entry_Name);
                    result.confirm(jssdkjs);
                    break;
                case "require":
                    String entry = messageJSON.getString("entry");
                    String requirejs = bridge.require(entry);
                    result.confirm(requirejs);
                    break;
                case "trigger_event":
                    // The event name for trigger_event is read from the "code" key, not from
                    // "eventName".
                    String eventName = messageJSON.getString("code");
                    String param = messageJSON.getString("param");
                    bridge.triggerEvent(eventName, param);
                    result.confirm();
                    break;
                case "register_event":
                    String registerEventName = messageJSON.getString("eventName");
                    String registecallback = messageJSON.getString("callback");
                    bridge.registerListener(registerEventName, registecallback);
                    result.confirm();
                    break;
                case "unregister_event":
                    String unregistetEventName = messageJSON.getString("eventName");
                    String unregisterCallback = messageJSON.getString("callback");
                    bridge.unRegisterListener(unregistetEventName, unregisterCallback);
                    result.confirm();
                    break;
                case "injectSuccess":
                    bridge.onInjectSuccess();
                    result.confirm();
                    break;
                case "sendMessageToNative":
                    // The "eventName" and "callback" keys are reused here to carry the business
                    // code and the parameter.
                    String bizCode = messageJSON.getString("eventName");
                    String paramToNative = messageJSON.getString("callback");
                    bridge.sendMessageToNative(bizCode, paramToNative);
                    result.confirm();
                    break;
                case "deleteInstance":
                    Logger.d(TAG, "onJsPrompt deleteInstance");
                    // This branch reads the key "entryName", unlike "entry" in the branches above.
                    String instanceName = messageJSON.getString("entryName");
                    bridge.deleteInstance(instanceName);
                    result.confirm();
                    break;
                case "newInstance":
                    Logger.d(TAG, "onJsPrompt newInstance");
                    String params = messageJSON.getString("params");
                    String instance = bridge.newInstance(params);
                    result.confirm(instance);
                    break;
                default:
                    // Unknown types are still confirmed so the prompt call in the page returns.
                    Logger.w(TAG, "js prompt: can't find type in json");
                    result.confirm();
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing required key throws JSONException, and the prompt is
            // then confirmed with no value.
            e.printStackTrace();
            result.confirm();
        }
        return true;
    }

    @Override
    public void onProgressChanged(IGlobWebView view, int newProgress) {
        // Every progress value is forwarded to the client. At 100 the stored title for the current
        // URL is reported again if it differs from mCurrentTitle. Example: page A was titled
        // "Home", and a later page set mCurrentTitle to "Other"; returning to A and reaching 100
        // sends "Home" to the client again.
        IWebView.IWebClient client = globalWebViewFrame.getWebClient();
        if (client != null) {
            client.isDoLoading(newProgress);
        }
        if (newProgress == 100) {
            String title = mDataMap.get(view.getUrl());
            if (!TextUtils.isEmpty(title)) {
                if (!title.equals(mCurrentTitle)) {
                    mCurrentTitle = title;
                    if (client != null) {
                        client.onReceivedTitle(title);
                    }
                }
            }
        }
    }

    @Override
    public void onReceivedTitle(IGlobWebView view, String title) {
        String url = view.getUrl();
        // Empty titles are ignored entirely, including the reset of the error flag.
        if (!TextUtils.isEmpty(title)) {
            // While the frame is in its error state the title is forwarded but neither stored nor
            // made current. The flag is then cleared so that the next title is stored.
            if (!globalWebViewFrame.getIsError()) {
                mCurrentTitle = title;
                mDataMap.put(url, title);
            }
            globalWebViewFrame.setIsError(false);
            IWebView.IWebClient client = globalWebViewFrame.getWebClient();
            if (client != null) {
                client.onReceivedTitle(title);
            }
        }
    }

    @Override
    public void onReceivedIcon(IGlobWebView view, Bitmap icon) {
        IWebView.IWebClient client = globalWebViewFrame.getWebClient();
        if (client != null) {
            client.onReceivedFavicon(icon);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        AbsActivity activity = globalWebViewFrame.getActivity();
        // The full-screen hooks are available only when the activity's context implements
        // IWebviewBusinessInterface.
        if (activity != null && activity.getContext() instanceof IWebviewBusinessInterface) {
            businessInterface = (IWebviewBusinessInterface) activity.getContext();
        }
        // Nothing is swapped or saved unless the web view is currently attached to a parent.
        if (businessInterface != null && webview != null && webview.getParent() != null) {
            ViewGroup parent = (ViewGroup) webview.getParent();
            // The web view is removed before the custom view is added into the same parent, so the
            // custom view takes its place.
            parent.removeView(webview);
            parent.addView(view);
            businessInterface.enterFullScreen();

            myVideoView = view;
            myWebview = webview;
            customViewCallback = callback;
        }

    }

    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    @Override
    public void onHideCustomView() {
        AbsActivity activity = globalWebViewFrame.getActivity();
        if (activity != null && activity.getContext() instanceof IWebviewBusinessInterface) {
            businessInterface = (IWebviewBusinessInterface) activity.getContext();
        }
        if (businessInterface != null) {
            // The web view is told the custom view is gone before the views are swapped back.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            // Views are restored only if the custom view is still attached. The web view is
            // re-added to whatever parent holds the custom view at that moment.
            if (myVideoView != null && myVideoView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
                viewGroup.removeView(myVideoView);
                viewGroup.addView(webview);

                businessInterface.exitFullScreen();
            }
        }
    }

    @Override
    public boolean onConsoleMessage(CommonConsoleMessage consoleMessage) {
        IWebView.IWebClient client = globalWebViewFrame.getWebClient();
        AbsActivity activity = globalWebViewFrame.getActivity();
        if (client != null && consoleMessage != null && activity != null) {
            String sourceId = consoleMessage.sourceId();
            int lineNumber = consoleMessage.lineNumber();
            // Builds a line of the form date /source  LEVEL /line: message, with the date
            // formatted by GlobalWebViewFrame.Log_DATE.
            String logMsg = DateUtil.getDateStringFromMillisecond(System.currentTimeMillis(), GlobalWebViewFrame.Log_DATE)
                    + " /" + sourceId + "  "
                    + consoleMessage.messageLevel().toString() + " /" + lineNumber + ": " + consoleMessage.message();
            Logger.i(TAG, logMsg);
            DataCollection.startMethodTracing(activity.getContext().getApplicationContext(), "webview_consoleMsg", "saveConsoleMsg", logMsg);
            // The client's answer is returned. The method returns false without logging when the
            // client, the message or the activity is missing.
            return client.onConsoleMessage(consoleMessage);
        }
        return false;
    }


    /**
     * 打开文件选择页面，选择结果通过 fileInputResult 回传
     *
     * @param view
     * @param valueCallback
     * @param strings
     * @return 是否成功打开文件选择页面
     */
    public boolean onShowFileChooser(View view, ValueCallback<Uri[]> valueCallback, String[] strings) {
        // The value callback is handed to fileInputResult before the intent is built, so the
        // picked result can be delivered through it. The result is true only when
        // startActivityForResult returns without throwing.
        boolean result = false;
        if (fileInputResult == null) {
            Logger.w(TAG, "onShowFileChooser fileInputResult is null");
        } else {
            AbsActivity activity = globalWebViewFrame.getActivity();
            if (activity == null) {
                Logger.w(TAG, "AbsActivity is null");
            } else {
                try {
                    fileInputResult.setValueCallbackAboveL(valueCallback);
                    Intent intent = fileInputResult.openFileActivity(strings);
                    // The result of this activity must be matched by the caller using request code
                    // 10000, the same code used by every chooser method here.
                    activity.startActivityForResult(intent, 10000);
                    result = true;
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        }
        return result;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        if (fileInputResult == null) {
            Logger.w(TAG, "onShowFileChooser fileInputResult is null");
        } else {
            AbsActivity activity = globalWebViewFrame.getActivity();
            if (activity == null) {
                Logger.w(TAG, "AbsActivity is null");
            } else {
                try {
                    fileInputResult.setValueCallback(valueCallback);
                    Intent intent = fileInputResult.openFileActivity("image/*");
                    if (intent != null) {
                        activity.startActivityForResult(intent, 10000);
                    } else {
                        Logger.w(TAG, "openFileActivity:intent is null");
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Same flow as the other chooser methods, but the page's accept type is passed to
     * openFileActivity unchanged.
     */
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        if (fileInputResult == null) {
            Logger.w(TAG, "onShowFileChooser fileInputResult is null");
        } else {
            AbsActivity activity = globalWebViewFrame.getActivity();
            if (activity == null) {
                Logger.w(TAG, "AbsActivity is null");
            } else {
                try {
                    fileInputResult.setValueCallback(valueCallback);
                    Intent intent = fileInputResult.openFileActivity(acceptType);
                    // A null intent is only logged, and the stored value callback is left set.
                    if (intent != null) {
                        activity.startActivityForResult(intent, 10000);
                    } else {
                        Logger.w(TAG, "openFileActivity:intent is null");
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Same flow as the two-argument variant; only acceptType reaches openFileActivity.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (fileInputResult == null) {
            Logger.w(TAG, "onShowFileChooser fileInputResult is null");
        } else {
            AbsActivity activity = globalWebViewFrame.getActivity();
            if (activity == null) {
                Logger.w(TAG, "AbsActivity is null");
            } else {
                try {
                    fileInputResult.setValueCallback(valueCallback);
                    Intent intent = fileInputResult.openFileActivity(acceptType);
                    if (intent != null) {
                        activity.startActivityForResult(intent, 10000);
                    } else {
                        Logger.w(TAG, "openFileActivity:intent is null");
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        }
    }
}
