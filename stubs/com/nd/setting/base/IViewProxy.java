// Stand-in for the settings module's list base (com.nd.setting.base), absent from the sources:
// a list row view that shows one element.
package com.nd.setting.base;

import android.view.View;

public interface IViewProxy<T> {
    View getView();

    void setData(T data, int position, int total, Object extraData);
}
