/*
 * Stand-in for the maker's social common library's ContentUtils: turns a post's text into what a text view
 * shows (mention tags as clickable "@name", web links clickable), counts a text's weighted length, and
 * draws a text view into a picture for an image span.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

public final class ContentUtils {
    private static final Pattern WEB_URL = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    /** What a tap on a mention or a link of a resolved text does. */
    public interface IClickContentListener {
        void clickUrl(Context context, String url);

        void clickTag(Context context, String tag);

        void clickAt(Context context, long uid);
    }

    /** A link without underline. */
    public static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /** The link over a picture in the text. */
    public static class URLImageClickSpan extends URLSpanNoUnderline {
        public URLImageClickSpan(String url) {
            super(url);
        }
    }

    /** A picture in the text standing for a link; drawn pressed while selected. */
    public static class UrlImageSpan extends ImageSpan {
        private final String mUrl;
        private final boolean mSelected;

        public UrlImageSpan(Drawable drawable, String url, boolean selected) {
            super(drawable, ImageSpan.ALIGN_BOTTOM);
            mUrl = url;
            mSelected = selected;
        }

        public String getUrl() {
            return mUrl;
        }

        public boolean isSelected() {
            return mSelected;
        }
    }

    private ContentUtils() {
    }

    /**
     * Replaces the picture span of a link by one drawn selected or not (the pressed state) and answers the
     * new span; {@code drawable} replaces the picture when given.
     */
    public static UrlImageSpan setUrlImageSpan(TextView widget, UrlImageSpan span, Spannable buffer, boolean selected,
                                               Drawable drawable) {
        int start = buffer.getSpanStart(span);
        int end = buffer.getSpanEnd(span);
        if (start < 0 || end < 0) {
            return span;
        }
        Drawable d = drawable != null ? drawable : span.getDrawable();
        d.setAlpha(selected ? 128 : 255);
        UrlImageSpan newSpan = new UrlImageSpan(d, span.getUrl(), selected);
        buffer.removeSpan(span);
        buffer.setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (widget != null) {
            widget.invalidate();
        }
        return newSpan;
    }

    /** Draws the text view (measured to its text) into a picture. */
    public static Drawable getImageSpanDrawble(Context context, TextView tv) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tv.measure(spec, spec);
        int width = Math.max(tv.getMeasuredWidth(), 1);
        int height = Math.max(tv.getMeasuredHeight(), 1);
        tv.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        tv.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * The weighted length of a text (a character outside ASCII counts 1, an ASCII one 0.5; a mention
     * counts as its shown name) and the index in the text where {@code max} is passed (the text's length when
     * it is not): {count, index}.
     */
    public static float[] getWordCount(String source, boolean isTweet, int max) {
        String text = source == null ? "" : WbAtView.getOnlyAtContent(source);
        float count = 0;
        int cut = text.length();
        for (int i = 0; i < text.length(); i++) {
            count += text.charAt(i) < 128 ? 0.5f : 1f;
            if (count > max && cut == text.length()) {
                cut = i;
            }
        }
        return new float[]{count, cut};
    }

    /** The shown form of a text: each mention tag as its name. */
    /** The text as shown in a list row: mention tags as "@name" (emoticon codes stay as written). */
    public static SpannableString resolveSmiley(Context context, String source) {
        return new SpannableString(TextUtils.isEmpty(source) ? "" : getOnlyAtContent(source));
    }

    public static String getOnlyAtContent(String source) {
        return WbAtView.getOnlyAtContent(source);
    }

    /** The text with its mentions, links and #topics# tappable through the listener (as {@link #resolveAll}). */
    /** The text as shown, with mentions, links and topics resolved at the default sizes. */
    public static SpannableString resolveAll(Context context, String source, IClickContentListener listener) {
        return resolveAll(context, source, 0, 0, listener);
    }

    public static SpannableString resolveSmileyAtUrl(Context context, String source, IClickContentListener listener) {
        return resolveAll(context, source, 0, 0, listener);
    }

    /**
     * The text as shown: each mention tag becomes "@name" that calls {@code listener.clickAt}, each web
     * link calls {@code listener.clickUrl}, each #topic# {@code listener.clickTag}; without listener the text is plain.
     */
    public static SpannableString resolveAll(final Context context, String source, int textSize, int drawableSize,
                                             final IClickContentListener listener) {
        if (TextUtils.isEmpty(source)) {
            return new SpannableString("");
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Matcher m = WbRegexUtils.AT_M_TAG_PATTERN.matcher(source);
        int last = 0;
        while (m.find()) {
            sb.append(source, last, m.start());
            String tag = m.group();
            Matcher uidM = WbRegexUtils.AT_UID_PATTERN.matcher(tag);
            final long uid = uidM.find() ? Long.parseLong(uidM.group()) : 0L;
            String name = WbAtView.getOnlyAtContent(tag);
            int start = sb.length();
            sb.append(name);
            if (listener != null) {
                sb.setSpan(new URLSpanNoUnderline("uid:" + uid) {
                    @Override
                    public void onClick(View widget) {
                        listener.clickAt(context, uid);
                    }
                }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = m.end();
        }
        sb.append(source, last, source.length());
        if (listener != null) {
            Matcher url = WEB_URL.matcher(sb.toString());
            while (url.find()) {
                final String link = url.group();
                sb.setSpan(new URLSpanNoUnderline(link) {
                    @Override
                    public void onClick(View widget) {
                        listener.clickUrl(context, link);
                    }
                }, url.start(), url.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Matcher tag = WbRegexUtils.HASHTAGS_PATTERN.matcher(sb.toString());
            while (tag.find()) {
                final String topic = tag.group();
                sb.setSpan(new URLSpanNoUnderline(topic) {
                    @Override
                    public void onClick(View widget) {
                        listener.clickTag(context, topic);
                    }
                }, tag.start(), tag.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return new SpannableString(sb);
    }
}
