/*
 * Reads and edits one text of a group. get ends in onGetSuccess and modify in onModifySuccess;
 * errors reach the view as toast messages.
 */
package com.nd.module_im.group.presenter;

/**
 * 群公告/群介绍：读取与修改
 */
public interface IGroupMessagePresenter {

    void get();

    void modify(String content);

    void cannelAll();

    interface View {
        void toast(String msg);

        void onGetSuccess(String msg);

        void onModifySuccess(String msg);
    }
}
