/*
 * Stand-in for the maker's social mention library (utils.wbAtUtils): the span that shows an @mention
 * as one image in a text and keeps the mention's tag.
 */
package utils.wbAtUtils;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class AtImageSpan extends ImageSpan {
    private final String mTag;

    public AtImageSpan(Drawable drawable, String tag, int verticalAlignment) {
        super(drawable, verticalAlignment);
        mTag = tag;
    }

    /** The mention's tag, as written in the text the span stands for. */
    public String getTag() {
        return mTag;
    }
}
