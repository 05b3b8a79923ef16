/*
 * Handles the dismiss_chatroom event by deleting a chat room through the room manager for the
 * given type. The delete runs as an Rx stream on RxJavaUtils' default schedulers, so the method
 * returns null at once and the outcome arrives later. When the delete reports true, the room's
 * cached notice is removed and a toast is shown. A false result does nothing, and an error is only
 * printed. A null context or map skips the whole call.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.data.cache.ChatRoomNoticeCache;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.functions.Action1;

public class DismissChatRoomReceiver extends ReceiveEvent_Base {
    public DismissChatRoomReceiver() {
        super("com.nd.social.im/dismiss_chatroom", "com.nd.social.im/dismiss_chatroom", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(final Context context, MapScriptable pMapScriptable) {
        if (context != null && pMapScriptable != null) {
            String roomId = CommonUtils.getStringFromMap(pMapScriptable, "roomId");
            int roomType = CommonUtils.getIntFromMap(pMapScriptable, "roomType");

            // The int room type from the map picks which manager handles the delete, so the same
            // room id under a different type goes to a different manager.
            ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.getType(roomType))
                    .getChatRoomOperator()
                    .deleteChatRoom(roomId)
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new Action1<Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Boolean deleted) {
                            handleDeleted(deleted);
                        }

                        public void handleDeleted(Boolean deleted) {
                            // The Boolean is unboxed; only a true result clears the notice cache
                            // and shows the toast.
                            if (deleted) {
                                // Removes the cached notice so that none is kept for the deleted
                                // room.
                                ChatRoomNoticeCache.INSTANCE.remove(roomId);

                                // Uses the context captured from the event, which may no longer be
                                // on screen when the result arrives.
                                ToastUtils.display(context, R.string.chatroom_room_kicked_destory);
                            }
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {
                            // Errors are only logged; the user sees no message on failure.
                            ThrowableExtension.printStackTrace(throwable);
                        }
                    });
        }
        return null;
    }
}
