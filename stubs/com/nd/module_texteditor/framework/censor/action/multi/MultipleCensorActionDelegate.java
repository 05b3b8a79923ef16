// Stand-in for the text editor module's censor framework (absent from the sources): checks the texts of several
// editors in one request.
package com.nd.module_texteditor.framework.censor.action.multi;

import com.nd.module_texteditor.framework.censor.action.CensorActionDelegate;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;

import java.util.List;

public interface MultipleCensorActionDelegate<E, B> extends CensorActionDelegate<E, B> {

    void requestMultipleEditorCensor(List<E> editors, CensorProgressListener listener);
}
