// Stand-in for the problem-player SDK (com.nd.hy.android.problem): sets a fragment's arguments.
package com.nd.hy.android.problem.util.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public class FragmentBuilder<T extends Fragment> {

    private final T mFragment;
    private final Bundle mArguments;

    private FragmentBuilder(T fragment) {
        mFragment = fragment;
        Bundle arguments = fragment.getArguments();
        mArguments = arguments == null ? new Bundle() : arguments;
    }

    public static <T extends Fragment> FragmentBuilder<T> create(T fragment) {
        return new FragmentBuilder<>(fragment);
    }

    public FragmentBuilder<T> putString(String key, String value) {
        mArguments.putString(key, value);
        return this;
    }

    public FragmentBuilder<T> putInt(String key, int value) {
        mArguments.putInt(key, value);
        return this;
    }

    public FragmentBuilder<T> putBoolean(String key, boolean value) {
        mArguments.putBoolean(key, value);
        return this;
    }

    public FragmentBuilder<T> putSerializable(String key, Serializable value) {
        mArguments.putSerializable(key, value);
        return this;
    }

    public T build() {
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
