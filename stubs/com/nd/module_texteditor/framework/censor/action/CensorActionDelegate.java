// Stand-in for the text editor module's censor framework (absent from the sources): checks an editor's text for
// sensitive words (E the editor, B the censor service's answer) and turns the answer into a CensorResult.
package com.nd.module_texteditor.framework.censor.action;

import com.nd.module_texteditor.framework.censor.result.CensorResult;

public interface CensorActionDelegate<E, B> {

    void requestEditorCensor(E editor, CensorProgressListener listener);

    CensorResult dispatchCensorResult(E editor, String rawContent, B bean);

    /** The censor scope (word list) to check against. */
    String getScopeCode();

    /** 17: replace the words, 18: highlight them. */
    int getReplaceStrategy();

    /** The tag put around a highlighted word. */
    String getHighlightTag();

    void onDestroy();
}
