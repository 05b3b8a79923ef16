/*
 * On click, chooses a timestamped JPEG file in the activity's external pictures directory, or in
 * its internal files directory when that is unavailable. It hands the file's Uri to the injected
 * action and then asks a camera app to write the photo there. Label, icon and the "camera" server
 * code are fixed.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Keep;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.android.common.res.StyleUtils;

import java.io.File;

import rx.functions.Action1;

/**
 * 功能：拍照并发送。照片写到应用的图片目录，文件的 Uri 先交给底部栏（cameraAction），
 * 拍完后聊天页按请求码 18 取这个文件去预览、发送。
 */
@Keep
public class BottomFunction_Camera extends BottomFunctionBase {
    private final Action1<Uri> mCameraAction;

    public BottomFunction_Camera(Action1<Uri> cameraAction) {
        mCameraAction = cameraAction;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_camera);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_camera;
    }

    @Override
    public void onClick(Context context) {
        // Starting for a result needs an Activity; when the context does not resolve to one, the
        // click does nothing.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity == null) {
            return;
        }
        EventAspect.triggerEvent("IM_talk_input", "拍照");
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback on the next line.
        File dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // A millisecond timestamp gives each click its own file; for example, a click at 1000 ms
        // writes camera_1000.jpg.
        File file = new File(dir != null ? dir : activity.getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        if (mCameraAction != null) {
            // The action receives the plain file Uri before the capture starts, so the result can
            // be matched to this file. It is called even when no camera app is found below.
            mCameraAction.call(Uri.fromFile(file));
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app gets a content Uri from the file provider rather than the file Uri, plus
        // write permission, so it can write into this app's directory.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, NdFileProvider.getProviderUriForFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // When no app handles image capture, nothing is started.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, ChatFragment.REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public String getServerConfigCode() {
        return "camera";
    }
}
