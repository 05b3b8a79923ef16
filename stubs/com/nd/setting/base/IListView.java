// Stand-in for the settings module's list base (com.nd.setting.base), absent from the sources:
// a screen that shows a list its presenter loads.
package com.nd.setting.base;

import java.util.List;

public interface IListView<T> {
    void setList(List<T> list);

    void error(Throwable throwable);

    void showProgress(String message);

    void hideProgress();
}
