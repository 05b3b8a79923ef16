// Stand-in for the maker's photo viewer (com.nd.android.sdp.common.photoviewpager), absent from the sources:
// opens the viewer (PhotoViewPagerActivity) on a list of pages.
package com.nd.android.sdp.common.photoviewpager;

import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

public final class PhotoViewPagerManager {
    private PhotoViewPagerManager() {
    }

    /** Opens the viewer from a tapped picture, at the page of that picture. */
    public static void startView(android.support.v4.app.FragmentActivity activity, android.widget.ImageView fromView,
                                 ArrayList<? extends Info> infos, int defaultPosition,
                                 PhotoViewOptions.OnFinishListener onFinishListener) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, PhotoViewPagerActivity.class);
        intent.putExtra(PhotoViewPagerActivity.EXTRA_INFOS, infos);
        intent.putExtra(PhotoViewPagerActivity.EXTRA_POSITION, defaultPosition);
        PhotoViewPagerActivity.sOnFinishListener = onFinishListener;
        activity.startActivity(intent);
    }

    /**
     * Opens the viewer over the activity's own screen (a FragmentActivity) and answers its page, or
     * opens the viewer's own screen and answers null.
     */
    public static PhotoViewPagerFragment startView(android.app.Activity activity, android.widget.ImageView fromView,
                                                   ArrayList<? extends Info> infos, int defaultPosition,
                                                   PhotoViewOptions.OnFinishListener onFinishListener, Callback callback) {
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        if (!(activity instanceof android.support.v4.app.FragmentActivity)) {
            startView(activity, infos, new PhotoViewOptions.Builder().defaultPosition(defaultPosition)
                    .onFinishListener(onFinishListener).callback(callback).build());
            return null;
        }
        PhotoViewPagerFragment fragment = PhotoViewPagerFragment.newInstance(infos, defaultPosition);
        ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).addToBackStack(null).commit();
        return fragment;
    }

    public static void startView(Context context, ArrayList<? extends Info> infos, PhotoViewOptions options) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, PhotoViewPagerActivity.class);
        intent.putExtra(PhotoViewPagerActivity.EXTRA_INFOS, infos);
        intent.putExtra(PhotoViewPagerActivity.EXTRA_POSITION, options == null ? 0 : options.getDefaultPosition());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PhotoViewPagerActivity.sOnFinishListener = options == null ? null : options.getOnFinishListener();
        context.startActivity(intent);
    }
}
