package com.nd.android.im.chatroom_ui.presenter.hall;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

import java.util.List;

/**
 * The rooms of one category of the hall: the first page on refresh, the next ones on load more.
 */
public interface IChatRoomHallPresenter {

    void refresh(ChatRoomCategory category);

    void loadMore(ChatRoomCategory category);

    boolean isLoading();

    void release();

    interface Callback {
        void onRefreshSuccess(List<IChatRoom> data);

        void onLoadMoreSuccess(List<IChatRoom> data);

        void onRefreshFailed(Throwable tr);

        void onLoadMoreFailed(Throwable tr);

        /** The number of rooms shown, the offset of the next page. */
        int getDataCount();

        List<IChatRoom> getData();
    }
}
