// Stand-in for com.nd.android.im.filecollection.ui.base.dialog.MenuDialog of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItem;

import java.util.List;

/**
 * The long-press menu of a collection's entry: the entry's name as title, one row per menu entry.
 */
public class MenuDialog {

    private final Context mContext;
    private final ICSEntity mEntity;
    private final List<IMenuItem> mItems;

    public MenuDialog(Context pContext, ICSEntity pEntity, List<IMenuItem> pItems) {
        mContext = pContext;
        mEntity = pEntity;
        mItems = pItems;
    }

    public void show() {
        CharSequence[] titles = new CharSequence[mItems.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = mContext.getString(mItems.get(i).getTitleID());
        }
        new AlertDialog.Builder(mContext)
                .setTitle(mEntity.getName())
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mItems.get(which).onClick(mEntity);
                    }
                })
                .show();
    }
}
