/*
 * Displays invitation images through the shared Universal Image Loader singleton, using display
 * options from the content service avatar manager. The tile views call loadImage, which picks
 * placeholder options and hands off to displayImage3. Each of those two layers catches exceptions
 * and logs them, so an exception thrown while starting a load is not passed to the caller.
 */
package com.nd.module_im.group.invitation;

import android.util.Log;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 加载及显示图片
 */
final public class InvitationImageUtils {

    public InvitationImageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取图片显示设置options
     *
     * @param defaultImg     默认的图片
     * @param isJpgOrPicture 否is jpg
     */
    public static DisplayImageOptions getDisplayOptions(int defaultImg, boolean isJpgOrPicture) {
        return ContentServiceAvatarManager.getDisplayOptions(false, defaultImg);
    }

    /**
     * 显示图片
     *
     * @param uri    指定uri，如http://、file:///、content://前缀的地址
     * @param view   加载显示图片的view
     * @param loader 加载listener
     */
    public static void loadImage(String uri, ImageView view, ImageLoadingListener loader) {
        try {
            // The editwidget default thumbnail is passed as the default image for the options,
            // matching the placeholder the tile views set themselves.
            DisplayImageOptions options = getDisplayOptions(R.drawable.editwidget_thumb_image_default, true);
            displayImage3(uri, view, options, loader);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TmImageLoaderUtils", e.toString());
        }

    }

    /**
     * 显示图片
     *
     * @param uri
     * @param view
     * @param options 显示设置
     * @param loader  加载listener
     */
    public static void displayImage3(String uri, ImageView view, DisplayImageOptions options, ImageLoadingListener loader) {

        try {
            // The loader runs the actual load asynchronously, so this catch only covers exceptions
            // thrown while starting it, such as an uninitialized ImageLoader; the listener may be
            // null, as the tile views pass.
            ImageLoader.getInstance().displayImage(uri, view, options, loader);
        } catch (Exception e) {
            Log.e("TmImageLoaderUtils", "displayeImage error : " + e.toString());
        }
    }
}
