/*
 * Base for dialog fragments whose subclasses supply only a layout id. onCreate applies a frameless
 * custom style, createView inflates the subclass layout, and getAnimStyle supplies a bottom-entry
 * animation style. An optional listener set through setDismissListener is called after the
 * superclass has handled the dismissal.
 */
package com.nd.hy.ele.common.widget.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseDialogFragment extends AbsRxHermesDialogFragment {

    protected abstract int getLayoutId();

    protected OnDialogDismissListener mDismissListener;

    public BaseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here in onCreate, before the dialog is built, or it has no effect.
        setStyle(STYLE_NO_FRAME, R.style.ElecwDlgCustom);
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated with no parent, so the layout_ attributes on its root element are
        // not applied.
        return layoutInflater.inflate(getLayoutId(), null);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElecwDlgAnimFromBottom;
    }

    public void setDismissListener(OnDialogDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }
}
