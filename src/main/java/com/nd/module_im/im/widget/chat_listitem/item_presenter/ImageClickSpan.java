/*
 * Clickable span for an inline image in a message's text. On click it gathers every ImageClickSpan
 * in the same TextView, orders them by index, turns each source into a preview URL and a full-size
 * URL, and opens a full-screen gallery at the clicked image. The TextView is held through a weak
 * reference, so the span does not keep it alive, and once it is collected clicks do nothing.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.widget.chat_listitem.gallery.ChatImageGallery;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatImageData;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.provider.ChatImageViewProvider;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageClickSpan extends ClickableSpan implements Comparable<ImageClickSpan> {
    private WeakReference<TextView> mTextView;
    private String src;
    private String mLocalMsgId;
    private String mime;
    /**
     * Position of this image among the message's images; compareTo orders spans by it.
     */
    private int mIndex;
    public ImageClickSpan(TextView textView, String localMsgId, String src, String mime, int index) {
        super();
        this.src = src;
        this.mime = mime;
        mTextView = new WeakReference<>(textView);
        mLocalMsgId = localMsgId;
        mIndex = index;
    }

    @Override
    public void onClick(View v) {
        // A non-null tag on the clicked view cancels this one click: the tag is cleared and no
        // gallery opens, so the next click goes through.
        if (v.getTag() != null) {
            v.setTag(null);
        } else {
            TextView textView = mTextView.get();
            if (textView != null) {
                Activity activity = StyleUtils.contextWrapperToActivity(textView.getContext());
                // No gallery is started for a missing or finishing activity.
                if (activity == null || activity.isFinishing())
                    return;

                List<GalleryData> sources = new ArrayList<>();
                // Expects the view's text to be a Spannable; the spans are sorted so gallery order
                // follows their indices.
                Spannable text = (Spannable)textView.getText();
                ImageClickSpan[] spans = text.getSpans(0, text.length(), ImageClickSpan.class);
                Arrays.sort(spans);

                int index = 0;
                for (int i = 0; i < spans.length; ++i) {
                    ImageClickSpan span = spans[i];
                    String previewUrl = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(),
                            span.src, IMConst.DEFAULT_THUMB_SIZE);
                    // The preview uses the thumbnail size and the full image the big size; GIF
                    // sources, matched case-insensitively on mime, use getFullImageUrlWithoutExt.
                    String sourceUrl = "gif".equalsIgnoreCase(span.mime)
                            ? IMStringUtils.getFullImageUrlWithoutExt(TransmitConfig.getServiceName(),
                            span.src, IMConst.DEFAULT_BIG_SIZE)
                            : IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(),
                            span.src, IMConst.DEFAULT_BIG_SIZE);
                    // Spans with an empty source URL are skipped, so the position is taken from the
                    // list size rather than the loop counter i, which can run ahead of it.
                    if (!TextUtils.isEmpty(sourceUrl)) {
                        sources.add(ChatImageData.create(previewUrl == null ? null : Uri.parse(previewUrl),
                                Uri.parse(sourceUrl),
                                mLocalMsgId));
                        // Example: with three sorted spans where the first has an empty source and
                        // this is the third, i is 2 but index becomes 1; if this span itself is
                        // skipped, index stays 0.
                        if (span == this) {
                            index = sources.size() - 1;
                        }
                    }
                }

                Gallery.with(activity)
                        .data(sources)
                        .position(index)
                        .loader(Loader.with(activity)
                                .plugin(ChatImageGallery.createLongClickPlugin())
                                .gesture(ChatImageGallery.createGestureOptions())
                                .register(ChatImageData.class, new ChatImageViewProvider<>()))
                        .start();
            }
        }
    }

    @Override
    public int compareTo(@NonNull ImageClickSpan another) {
        // Sorts ascending by mIndex, so index 1 comes before 3 because 1 - 3 is negative.
        return another == null ? -1 : mIndex - another.mIndex;
    }
}
