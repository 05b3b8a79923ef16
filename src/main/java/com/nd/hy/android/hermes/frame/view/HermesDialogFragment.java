package com.nd.hy.android.hermes.frame.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog fragment whose view comes from createView; afterCreate runs once the view is in place, and the
 * dialog window takes the animation style of getAnimStyle (none when 0).
 */
public abstract class HermesDialogFragment extends DialogFragment {

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onAfterViewReady(savedInstanceState);
    }

    /** Runs afterCreate; subclasses that wait for the application defer it. */
    protected void onAfterViewReady(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null && getAnimStyle() != 0) {
            window.setWindowAnimations(getAnimStyle());
        }
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }
}
