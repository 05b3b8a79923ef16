// Stand-in for the rich editor SDK's censor listener (absent from the sources): besides the check's progress, told
// whether the content may go on, or was intercepted (defaultHandled: the words must be changed first).
package com.nd.richeditor.sdk.censor;

import android.text.SpannableStringBuilder;

import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;

public interface RichCensorProgressListener extends CensorProgressListener {

    void onNext(SpannableStringBuilder editData);

    void onIntercept(SpannableStringBuilder editData, boolean defaultHandled);
}
