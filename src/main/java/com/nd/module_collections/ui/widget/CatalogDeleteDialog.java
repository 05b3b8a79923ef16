/*
 * A confirmation dialog fragment for deleting a catalog. The caller sets a message resource and a
 * delete listener before showing it. onCreateView then shows that message and wires two buttons:
 * positive notifies the listener and dismisses, and negative only dismisses.
 */
package com.nd.module_collections.ui.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * 删除目录对话框
 */
public class CatalogDeleteDialog extends DialogFragment {

    private OnDeleteClickListener onDeleteClickListener;
    /**
     * String resource id for the message text, read once in onCreateView, so setMessage must be
     * called before the view is created.
     */
    @StringRes
    private int mMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar so only the inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.collections_dict_dialog_delete_catalog, null);
        TextView message = (TextView) contentView.findViewById(R.id.message);
        message.setText(mMessage);
        contentView.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, the positive button simply closes the
                // dialog.
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onDelete();
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return contentView;
    }

    public interface OnDeleteClickListener {
        void onDelete();
    }

    public void setMessage(@StringRes int message) {
        mMessage = message;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }
}
