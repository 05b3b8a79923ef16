// Stand-in for the box-message parser's helpers (com.nd.android.sdp.im.boxparser.library.utils), absent from the
// sources: the members its callers use.
package com.nd.android.sdp.im.boxparser.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.jsoup.nodes.Element;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Utils {
    private Utils() {
    }

    /** Density-independent pixels in pixels of the screen. */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Sets up the image loader that loads the box's pictures, once. */
    public static void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /** The declarations of the element's style attribute ("color: red; width: auto"), names in lower case. */
    public static Map<String, String> getStyles(Element element) {
        Map<String, String> styles = new LinkedHashMap<>();
        if (element == null) {
            return styles;
        }
        for (String declaration : element.attr("style").split(";")) {
            int colon = declaration.indexOf(':');
            if (colon > 0) {
                styles.put(declaration.substring(0, colon).trim().toLowerCase(), declaration.substring(colon + 1).trim());
            }
        }
        return styles;
    }

    /** A CSS colour as an int, or null. */
    public static Integer parseColor(String color) {
        return TextUtils.isEmpty(color) ? null : net.nightwhistler.htmlspanner.css.CSSCompiler.parseCSSColor(color);
    }

    /** The text with the XML entities (&amp;amp; &amp;lt; &amp;gt; &amp;quot; &amp;apos;) written out. */
    public static String unescapeXml(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&#39;", "'").replace("&amp;", "&");
    }
}
