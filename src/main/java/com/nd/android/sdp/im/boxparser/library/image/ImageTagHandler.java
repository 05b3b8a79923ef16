/*
 * Turns img tags into inline image spans for HtmlSpanner. width and height are read as a number
 * followed by a two-character unit and scaled with Utils.dp2px. The config's ImageUrlGetter can
 * supply a default image resource and rewrite the URL. The DrawableLoader loads the image, which
 * is then bounded to the host view or screen width. An ImageSpan is pushed over the placeholder,
 * plus an ImageHrefSpan when data-href is set. ImageLoader2 loads bitmaps through Monet and falls
 * back to the resource drawable.
 */
package com.nd.android.sdp.im.boxparser.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.span.ImageHrefSpan;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.monet.wrapper.Monet;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

public class ImageTagHandler extends TagNodeHandler {
    private final DrawableLoader drawableLoader;
    private View view;

    public ImageTagHandler(View view, DrawableLoader drawableLoader) {
        this.view = view;
        this.drawableLoader = drawableLoader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {

        String src = node.getAttributeByName("src");
        String widthString = node.getAttributeByName("width");
        int width = 0;
        if (!TextUtils.isEmpty(widthString)) {
            try {
                // Drops the last two characters as the unit, so "120px" gives 120. Values like
                // "12" or "5" throw and are caught, leaving the size 0.
                width = Integer.parseInt(widthString.substring(0, widthString.length() - 2));
                width = (int) Utils.dp2px(view.getContext(), width);
            } catch (NumberFormatException | StringIndexOutOfBoundsException e1) {
                e1.printStackTrace();
            }
        }

        String heightString = node.getAttributeByName("height");
        int height = 0;
        if (!TextUtils.isEmpty(heightString)) {
            try {
                height = Integer.parseInt(heightString.substring(0, heightString.length() - 2));
                height = (int) Utils.dp2px(view.getContext(), height);
            } catch (NumberFormatException | StringIndexOutOfBoundsException e1) {
                e1.printStackTrace();
            }
        }

        // Placeholder character that the ImageSpan covers; the span range start..builder.length
        // includes it.
        builder.append("\uFFFC");

        int resource = 0;
        // Skipped when there is no getter or src is empty; the URL may then depend on the view's
        // current width.
        ImageUrlGetter imageLocalPicMap = Config.getConfig(view).getImageUrlGetter();
        if (imageLocalPicMap != null && !TextUtils.isEmpty(src)) {
            resource = imageLocalPicMap.getDefaultImg(src);
            src = imageLocalPicMap.getImageUrl(src, view.getWidth());
        }
        // Falls back to the config default image when the getter is absent or returned 0.
        if (resource == 0) {
            resource = Config.getConfig(view).getDefaultImg();
        }
        // True when the view is not measured yet (width 0) or the image is no wider than the view;
        // otherwise the image is fitted to the view width.
        boolean needDraw = view.getWidth() == 0 || view.getWidth() >= width;

        Drawable drawable = drawableLoader.load(src, resource, width, height);
        if (needDraw) {

            int horizontal = 50;
            int widthSize = (int) Utils.dp2px(view.getContext(), horizontal);
            // Caps the width at screen width minus 50dp. With a 1080px screen and 50dp = 150px,
            // the cap is 930, so a 1200x600 image becomes 930x465.
            int maxWidth = view.getContext().getResources().getDisplayMetrics().widthPixels - widthSize;

            if (width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            // Without width and height attributes both stay 0, giving the drawable empty bounds.
            drawable.setBounds(0, 0, width, height);
        } else {
            // 换行显示得调整宽高
            if (width != 0) {
                // Keeps the aspect ratio at the view width: with a 500px view, an 800x400 image
                // becomes 500x250.
                height = height * view.getWidth() / width;
            } else {
                height = view.getWidth();
            }
            drawable.setBounds(0, 0, view.getWidth(), height);
        }

        // The ImageSpan and any link span cover the same range.
        spanStack.pushSpan(new ImageSpan(drawable), start, builder.length());

        String dataHref = node.getAttributeByName("data-href");
        if (!TextUtils.isEmpty(dataHref)) {
            spanStack.pushSpan(new ImageHrefSpan(dataHref), start, builder.length());
        }
    }

    public static class ImageLoader2 implements DrawableLoader {
        private final Context context;

        public ImageLoader2(Context context) {
            this.context = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Drawable load(String src, int resourceId, int width, int height) {
            Bitmap bitmap = null;
            try {
                bitmap = Monet.with(context).load(src).get(width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                return new BitmapDrawable(context.getResources(), bitmap);
            }
            return ContextCompat.getDrawable(context, resourceId);
        }
    }

    /**
     * Supplies the drawable for an img tag, given the resolved src, a fallback resource and the
     * target size in pixels (0 when unknown).
     */
    public interface DrawableLoader {
        Drawable load(String src, int resourceId, int width, int height);
    }
}
