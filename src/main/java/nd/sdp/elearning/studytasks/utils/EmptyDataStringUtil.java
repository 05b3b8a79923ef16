/*
 * Builds the two-line text shown when there is no data, taking both lines from string resources
 * and styling the second one smaller and colored.
 */
package nd.sdp.elearning.studytasks.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.util.AppContextUtils;

public class EmptyDataStringUtil {

    public static SpannableStringBuilder get() {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AppContextUtils.getContext().getString(R.string.esv_load_empty_text1));
        // The newline puts the second resource text on its own line.
        spannableStringBuilder.append("\n");

        SpannableString spannableString2 = new SpannableString(AppContextUtils.getContext().getString(R.string.esv_load_empty_text2));
        // The second line is drawn at 86% of the first line's size and in color4; the color span
        // is inclusive at its start, so text inserted right before it would take the color too.
        spannableString2.setSpan(new RelativeSizeSpan(0.86f), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(AppContextUtils.getContext().getResources().getColor(R.color.color4)), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(spannableString2);

        return spannableStringBuilder;
    }
}
