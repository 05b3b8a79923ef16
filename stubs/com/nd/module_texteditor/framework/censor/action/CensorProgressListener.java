// Stand-in for the text editor module's censor framework (absent from the sources): hears a censor check's start,
// result and failure.
package com.nd.module_texteditor.framework.censor.action;

import com.nd.module_texteditor.framework.censor.result.CensorResult;

public interface CensorProgressListener {

    void onCensorStart();

    void onCensorResult(CensorResult censorResult);

    void onCensorFailure(Throwable throwable);
}
