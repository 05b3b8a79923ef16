/*
 * On click, starts LocalFileExplorerActivity for a result from the chat's Activity. Label, icon
 * and the "file" server code are fixed.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * 功能：发送本地文件。文件由文件浏览模块选出（结果 "paths"，请求码 4100），结果回到聊天。
 */
@Keep
public class BottomFunction_File extends BottomFunctionBase {

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_file);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_file;
    }

    @Override
    public void onClick(Context context) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        // A context that does not resolve to an Activity makes the click do nothing; the
        // Activity's result handler must match request code 4100.
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, LocalFileExplorerActivity.class), 4100);
        }
    }

    @Override
    public String getServerConfigCode() {
        return "file";
    }
}
