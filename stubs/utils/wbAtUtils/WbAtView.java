/*
 * Stand-in for the maker's social mention library (utils.wbAtUtils): builds a mention tag for a user, reads
 * the shown name back from a tag, and inserts a mention into an edit box (shown as "@name", kept as the tag).
 */
package utils.wbAtUtils;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;

import utils.ContentUtils;

public final class WbAtView {

    private WbAtView() {
    }

    /** The mention tag of a user: {@code <m uid="UID">@NAME</m>}. */
    public static String getMTagString(String name, long uid) {
        return "<m uid=\"" + uid + "\">@" + (name == null ? "" : name) + "</m>";
    }

    /** The shown part ("@NAME") of a mention tag; other text comes back with each tag replaced by its name. */
    public static String getOnlyAtContent(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        Matcher m = WbRegexUtils.AT_M_TAG_PATTERN.matcher(text);
        while (m.find()) {
            Matcher name = WbRegexUtils.AT_USER_PATTERN.matcher(m.group());
            m.appendReplacement(sb, Matcher.quoteReplacement(name.find() ? name.group() : ""));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Inserts a mention tag at the cursor of the edit box, shown as its name. */
    public static void insertAtName(Context context, String mTag, EditText editText) {
        if (editText == null || mTag == null) {
            return;
        }
        TextView tv = new TextView(context);
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, editText.getTextSize());
        tv.setText(getOnlyAtContent(mTag));
        SpannableString ss = new SpannableString(mTag);
        ss.setSpan(new AtImageSpan(ContentUtils.getImageSpanDrawble(context, tv), mTag, DynamicDrawableSpan.ALIGN_BOTTOM),
                0, mTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        editable.insert(start, ss);
    }
}
