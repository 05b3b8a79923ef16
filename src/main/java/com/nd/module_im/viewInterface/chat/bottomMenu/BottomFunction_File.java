package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;

/**
 * 功能：发送本地文件。文件要由文件浏览模块选出（结果 "paths"，请求码 4100）；这个模块不在应用里，
 * 所以点击只提示用户不能选文件。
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
        ToastUtils.display(context, R.string.im_chat_file_explorer_not_available);
    }

    @Override
    public String getServerConfigCode() {
        return "file";
    }
}
