/*
 * Base for text actions that open a list dialog titled with the action's text. show asks the
 * subclass for item labels and listeners, matched by index, and showDialog builds and shows the
 * dialog. Choosing an item calls the listener at the same position with the clicked item view.
 */
package com.nd.module_im.im.widget.action;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseActionItem implements ActionItem {

    protected String title;

    /**
     * Holds the most recently shown dialog; each show replaces it.
     */
    private MaterialDialog dialog;

    public BaseActionItem(String title) {
        this.title = title;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void show(Context context) {
        showDialog(context, title, getItems(context), getListeners(context));
    }
    public abstract String[] getItems(Context context);

    public abstract View.OnClickListener[] getListeners(Context context);

    protected void showDialog(Context context, String title, final String[] items, final View.OnClickListener[] listeners) {
        // Shows nothing when there are no items or the listener count differs from the item count;
        // a null listener array is allowed and makes every item a no-op.
        if (items == null || items.length == 0 || (listeners != null && items.length != listeners.length)) {
            return;
        }

        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The length check and null check let a shorter or partly empty listener
                        // array leave some items without an action.
                        if (listeners != null && listeners.length > position) {
                            View.OnClickListener listener = listeners[position];
                            if (listener != null) {
                                listener.onClick(itemView);
                            }
                        }
                    }
                })
                .build();
        dialog.show();
    }
}
