package com.nd.sdp.module.bridge.module;

import android.graphics.RectF;
import android.view.View;

import com.nd.sdp.module.bridge.model.JsScreenShotInfo;

import org.json.JSONArray;

import java.util.List;

/**
 * The business side of a classroom web page (IcrNativeBusinessHelper): the page's events, screenshots, message
 * boxes, saved files and the input method, answered through the module bridge it is given.
 */
public interface INativeBusinessHelper {

    void setBridge(IModuleJsBridge bridge);

    void onEvent(String eventName, String eventData);

    String screenShot(JsScreenShotInfo jsScreenShotInfo, int gap, int quality, int screenShotX, int screenShotY);

    void notifyCurrentInputArea(RectF rectF, int scroll);

    void sendScreenShotCallback(String taskId, String filePath);

    void hideH5MessageBox();

    void showH5MessageBoxDialog(String text, String[] buttonText, boolean[] isConfirmStyles,
                                View.OnClickListener[] clickListeners, String imageUrl);

    void showH5MessageBoxToast(String text, long timeout, boolean isLeft, boolean isRight, boolean isTop,
                               boolean isBottom);

    void saveFiles(String taskId, JSONArray dataArray);

    void sendSaveFileCallback(String taskId, List<String> fileList);

    void triggerInputMethodPopup(int changeHeight);

    boolean isStylusInput();

    void onDestroy();
}
