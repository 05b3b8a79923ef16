// Stand-in for the text editor module's censor framework (com.nd.module_texteditor.framework.censor, absent from
// the sources): an editor whose text can be checked for sensitive words by a censor delegate, and then shown
// replaced or highlighted.
package com.nd.module_texteditor.framework.censor;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;

public interface AbstractCensorTextEditor<T> extends CensorEditor<T> {

    Context getContext();

    void setSourceId(String sourceId);

    String getSourceId();

    void setCensorActionDelegate(T censorActionDelegate);

    void setCensorMode(String censorMode);

    String getCensorMode();

    /** 17: check the words, 18: check as a title. */
    int getCheckStragtegy();

    void setCheckStragtegy(int censorCheckStragtegy);

    /** Checks the text with the delegate; the listener hears the start, the result or the failure. */
    void getEditDataWithCensorCheckAsync(CensorProgressListener censorProgressListener);

    /** Shows the checked text (words replaced), keeping what was typed. */
    void setCensorContent(String needCheckContent, String rawContent);

    /** Shows the checked text with the words between highlight tags coloured. */
    void setCensorContentWithHighlight(String needCheckContent, String highlightTag);

    void toastCensorError(String errorMessage);

    SpannableStringBuilder getEditData();

    String getRawContent();

    void setCensorHighlightTextColor(String censorHighlightTextColor);

    String getCensorHighlightTextColor();

    int getCensorHighlightTextSize();
}
