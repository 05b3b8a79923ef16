package com.torsavio.chatroom.core.im.bean;

/**
 * How a live chat page looks: the colours and pictures of its server status line, empty list and
 * message rows, and the prefix of visitors' nicknames. Built with {@link Builder}.
 */
public class ChatFragmentAttr {
    private int serverStatusBgColorRes;
    private int serverStatusTextColorRes;
    private int emptyLayoutBgRes;
    private int emptyLayoutIconRes;
    private int emptyLayoutTipColorRes;
    private int listNameTextColorRes;
    private int listMsgTextColorRes;
    private int listMsgSecondTextColorRes;
    private String nickNamePrefix;

    /** The colour (a resource id here) as a colour value. */
    public int getServerStatusBgColorRes(android.content.Context context) {
        return getServerStatusBgColorRes() == 0 ? 0 : context.getResources().getColor(getServerStatusBgColorRes());
    }

    public int getServerStatusBgColorRes() {
        return serverStatusBgColorRes;
    }

    /** The colour (a resource id here) as a colour value. */
    public int getServerStatusTextColorRes(android.content.Context context) {
        return getServerStatusTextColorRes() == 0 ? 0 : context.getResources().getColor(getServerStatusTextColorRes());
    }

    public int getServerStatusTextColorRes() {
        return serverStatusTextColorRes;
    }

    public int getEmptyLayoutBgRes() {
        return emptyLayoutBgRes;
    }

    public int getEmptyLayoutIconRes() {
        return emptyLayoutIconRes;
    }

    /** The colour (a resource id here) as a colour value. */
    public int getEmptyLayoutTipColorRes(android.content.Context context) {
        return getEmptyLayoutTipColorRes() == 0 ? 0 : context.getResources().getColor(getEmptyLayoutTipColorRes());
    }

    public int getEmptyLayoutTipColorRes() {
        return emptyLayoutTipColorRes;
    }

    /** The colour (a resource id here) as a colour value. */
    public int getListNameTextColorRes(android.content.Context context) {
        return getListNameTextColorRes() == 0 ? 0 : context.getResources().getColor(getListNameTextColorRes());
    }

    public int getListNameTextColorRes() {
        return listNameTextColorRes;
    }

    /** The colour (a resource id here) as a colour value. */
    public int getListMsgTextColorRes(android.content.Context context) {
        return getListMsgTextColorRes() == 0 ? 0 : context.getResources().getColor(getListMsgTextColorRes());
    }

    public int getListMsgTextColorRes() {
        return listMsgTextColorRes;
    }

    /** The colour (a resource id here) as a colour value. */
    public int getListMsgSecondTextColorRes(android.content.Context context) {
        return getListMsgSecondTextColorRes() == 0 ? 0 : context.getResources().getColor(getListMsgSecondTextColorRes());
    }

    public int getListMsgSecondTextColorRes() {
        return listMsgSecondTextColorRes;
    }

    public String getNickNamePrefix() {
        return nickNamePrefix;
    }

    public static class Builder {
        private final ChatFragmentAttr attr = new ChatFragmentAttr();

        public Builder serverStatusBgColorRes(int serverStatusBgColorRes) {
            attr.serverStatusBgColorRes = serverStatusBgColorRes;
            return this;
        }

        public Builder serverStatusTextColorRes(int serverStatusTextColorRes) {
            attr.serverStatusTextColorRes = serverStatusTextColorRes;
            return this;
        }

        public Builder emptyLayoutBgRes(int emptyLayoutBgRes) {
            attr.emptyLayoutBgRes = emptyLayoutBgRes;
            return this;
        }

        public Builder emptyLayoutIconRes(int emptyLayoutIconRes) {
            attr.emptyLayoutIconRes = emptyLayoutIconRes;
            return this;
        }

        public Builder emptyLayoutTipColorRes(int emptyLayoutTipColorRes) {
            attr.emptyLayoutTipColorRes = emptyLayoutTipColorRes;
            return this;
        }

        public Builder listNameTextColorRes(int listNameTextColorRes) {
            attr.listNameTextColorRes = listNameTextColorRes;
            return this;
        }

        public Builder listMsgTextColorRes(int listMsgTextColorRes) {
            attr.listMsgTextColorRes = listMsgTextColorRes;
            return this;
        }

        public Builder listMsgSecondTextColorRes(int listMsgSecondTextColorRes) {
            attr.listMsgSecondTextColorRes = listMsgSecondTextColorRes;
            return this;
        }

        public Builder nickNamePrefix(String nickNamePrefix) {
            attr.nickNamePrefix = nickNamePrefix;
            return this;
        }

        public ChatFragmentAttr build() {
            return attr;
        }
    }
}
