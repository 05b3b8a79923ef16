/*
 * Builds the attachment view that matches a favorite's content type and attaches the click
 * listener to it, returning null for any other type. The content itself is not set here:
 * setAttachInfo is not called.
 */
package com.nd.module_collections.ui.widget.attachView;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.module_collections.sdk.bean.Favorite;

public class AttachViewFactory {
    public static View createAttachView(Context context, Favorite favorite, AttachViewFactory.onAttachActionListener listener) {
        RelativeLayout view = null;
        // Matching is exact and case-sensitive on "AUDIO" and "VIDEO"; a null content_type throws
        // on equals.
        String type = favorite.content_type;
        if (type.equals("AUDIO")) {
            view = new AttachAudioView(context);
        } else if (type.equals("VIDEO")) {
            view = new AttachVideoView(context);
        }
        if (view != null && view instanceof AttachViewFactory.AttachView) {
            AttachViewFactory.AttachView attachView = (AttachViewFactory.AttachView) view;
            attachView.setAttachActionListener(listener);
        }
        return view;
    }

    /**
     * 点击附件的回调接口
     */
    public interface onAttachActionListener {
        /**
         * Returning true marks the click as handled, so the audio tile then skips its own play or
         * download step.
         */
        boolean onAttachItemClick(View view, Favorite favorite);
    }

    public interface AttachView {
        void setAttachInfo(Favorite favorite);

        void setAttachActionListener(onAttachActionListener attachActionListener);

        void onAttachItemClick();
    }
}
