/*
 * The Builder fills a new fragment's fields and build() returns it; show() then adds the fragment
 * under TAG through the FragmentManager that was given to the Builder. onCreateDialog builds an
 * AlertDialog from four string resources, leaves out any part whose resource is 0, and wraps each
 * View listener so that it receives the pressed Button. The resource ids survive recreation
 * through the saved state, but the listeners and the FragmentManager do not.
 */
package com.nd.hy.ele.common.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * A confirm dialog with a title, a message and a negative and a positive button; a button's listener (when given)
 * runs with the button, then the dialog closes.
 */
public class CommonConfirmDialogFragment extends DialogFragment {

    public static final String TAG = "CommonConfirmDialogFragment";

    private static final String KEY_TITLE_RES = "title_res";
    private static final String KEY_MESSAGE_RES = "message_res";
    private static final String KEY_NEGATIVE_RES = "negative_res";
    private static final String KEY_POSITIVE_RES = "positive_res";

    private FragmentManager mFragmentManager;
    private int mTitleRes;
    private int mMessageRes;
    private int mNegativeRes;
    private int mPositiveRes;
    private View.OnClickListener mNegativeListener;
    private View.OnClickListener mPositiveListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation the fragment is a new instance whose fields are 0, so the saved ids
        // bring the texts back. A field's current value is only the fallback for a missing key.
        if (savedInstanceState != null) {
            mTitleRes = savedInstanceState.getInt(KEY_TITLE_RES, mTitleRes);
            mMessageRes = savedInstanceState.getInt(KEY_MESSAGE_RES, mMessageRes);
            mNegativeRes = savedInstanceState.getInt(KEY_NEGATIVE_RES, mNegativeRes);
            mPositiveRes = savedInstanceState.getInt(KEY_POSITIVE_RES, mPositiveRes);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (mTitleRes != 0) {
            builder.setTitle(mTitleRes);
        }
        if (mMessageRes != 0) {
            builder.setMessage(mMessageRes);
        }
        // A button is added only when its text resource is set, so a listener given with text 0 is
        // never attached.
        if (mNegativeRes != 0) {
            builder.setNegativeButton(mNegativeRes, clickOf(mNegativeListener));
        }
        if (mPositiveRes != 0) {
            builder.setPositiveButton(mPositiveRes, clickOf(mPositiveListener));
        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the four ids are written here; listeners cannot be stored in a Bundle.
        outState.putInt(KEY_TITLE_RES, mTitleRes);
        outState.putInt(KEY_MESSAGE_RES, mMessageRes);
        outState.putInt(KEY_NEGATIVE_RES, mNegativeRes);
        outState.putInt(KEY_POSITIVE_RES, mPositiveRes);
    }

    private DialogInterface.OnClickListener clickOf(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a null listener, the button only closes the dialog.
                if (listener != null) {
                    // which is the pressed button's id (BUTTON_POSITIVE or BUTTON_NEGATIVE), so
                    // getButton hands the listener the button that was tapped.
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }

    public void show() {
        // Relies on the manager set by the Builder, which is not saved, so this method is meant
        // for an instance made by the Builder.
        show(mFragmentManager, TAG);
    }

    /**
     * Listeners are not saved with the state, so the host gives a restored dialog its positive
     * action again before the dialog is created.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public static class Builder {

        /**
         * Each Builder owns a single fragment, so build() returns the same instance every time,
         * and a setter called after build() still changes it.
         */
        private final CommonConfirmDialogFragment mFragment = new CommonConfirmDialogFragment();

        public Builder(FragmentManager fragmentManager) {
            mFragment.mFragmentManager = fragmentManager;
        }

        public Builder setTitle(int titleRes) {
            mFragment.mTitleRes = titleRes;
            return this;
        }

        public Builder setMessage(int messageRes) {
            mFragment.mMessageRes = messageRes;
            return this;
        }

        public Builder setNegativeButton(int textRes, View.OnClickListener listener) {
            mFragment.mNegativeRes = textRes;
            mFragment.mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, View.OnClickListener listener) {
            mFragment.mPositiveRes = textRes;
            mFragment.mPositiveListener = listener;
            return this;
        }

        public CommonConfirmDialogFragment build() {
            return mFragment;
        }
    }
}
