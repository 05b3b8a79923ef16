/*
 * Shows a message's prepared menu items as a list dialog. The item the user taps then handles the
 * message. If no multi-select callback is given, the batch "More" item is first removed from the
 * caller's list. An empty list gives no dialog, and the method returns null.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageLongClickMenuHelper {

    public MessageLongClickMenuHelper() {
    }

    /**
     * 弹出长按菜单
     * @param context  当前context
     * @param message  点击的消息
     * @param itemList 列表项
     * @param multiChoiseCallback 处理批量删除和转发的一些协议
     *
     */
    public static MaterialDialog showLongClickMenus(final Context context,
                                              final ISDPMessage message,
                                              final List<IChatListLongClickMenu> itemList,
                                              final MultiCheckCallback multiChoiseCallback) {

        // A null or empty list returns null before the soft keyboard is hidden.
        if (itemList == null || itemList.size() == 0) {
            return null;
        }

        MaterialDialog dialog = null;
        //取消键盘焦点
        ActivityUtil.hideSoftInput(context);

        // Without a callback, the "More" item would have no way to start multi-select, so it is
        // removed. This changes the list that was passed in.
        if (multiChoiseCallback == null) {
            removeMenuItemMore(itemList);
        }

        // The list is checked again because removing "More" can leave it empty.
        if (itemList.size() == 0) {
            return null;
        }

        // The labels are built in list order, so a tapped position indexes the same item in
        // itemList.
        String[] strArray = getMenuItemLabels(context, itemList);
        dialog = new MaterialDialog.Builder(context).items(strArray).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                IChatListLongClickMenu menu = itemList.get(position);
                // The "More" item receives the callback only when it is tapped, just before its
                // onClick runs.
                if (menu instanceof MenuItemMore) {
                    ((MenuItemMore) menu).setMultiCallback(multiChoiseCallback);
                }
                menu.onClick(context, message);
            }
        }).negativeText(R.string.im_chat_cancel).show();

        if (dialog != null) {
            // Tags the dialog's view with the message it was opened for.
            dialog.getView().setTag(message);
        }
        return dialog;
    }

    /**
     * Removes only the first "More" item found and stops there.
     */
    private static void removeMenuItemMore(List<IChatListLongClickMenu> itemList) {
        for (Iterator<IChatListLongClickMenu> it = itemList.iterator();it.hasNext();) {
            IChatListLongClickMenu menu = it.next();
            if (menu instanceof MenuItemMore) {
                it.remove();
                return;
            }
        }
    }

    /**
     * The result has the same size and order as itemList, with one label per item.
     */
    private static String[] getMenuItemLabels(Context context, List<? extends IChatListLongClickMenu> itemList) {
        String[] strArray = new String[itemList.size()];
        for (int i = 0; i < strArray.length; i++) {
            strArray[i] = itemList.get(i).getLabel(context);
        }

        return strArray;
    }
}
