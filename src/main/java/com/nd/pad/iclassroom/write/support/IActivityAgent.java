package com.nd.pad.iclassroom.write.support;

import android.view.View;

/**
 * The page-like life of a native tool presenter (BasicActivity): its layout, its start data, created, laid out,
 * destroyed, and its views.
 */
public interface IActivityAgent {

    int getLayoutId();

    void initData(String initData);

    void onCreate(String initData);

    void onLayoutComplete(String initData);

    void onDestroy();

    View findViewById(int id);
}
