// Stand-in for the text editor module's censor framework (com.nd.module_texteditor.framework.censor, absent from
// the sources): an editor (a text editor, or a rich editor of several) whose text a censor delegate checks.
package com.nd.module_texteditor.framework.censor;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;

public interface CensorEditor<T> {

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

    void toastCensorError(String errorMessage);

    SpannableStringBuilder getEditData();

    String getRawContent();

    void setCensorHighlightTextColor(String censorHighlightTextColor);
}
