package com.nd.hy.android.e.train.certification.library.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One tab of the train page: its title, the fragment class it shows and the fragment's arguments.
 */
public class TrainTabItem {

    private final int titleResId;
    private final Class<? extends Fragment> fragmentClazz;
    private final Bundle arguments;

    public TrainTabItem(int titleResId, Class<? extends Fragment> fragmentClazz, Bundle arguments) {
        this.titleResId = titleResId;
        this.fragmentClazz = fragmentClazz;
        this.arguments = arguments;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public Class<? extends Fragment> getFragmentClazz() {
        return fragmentClazz;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
