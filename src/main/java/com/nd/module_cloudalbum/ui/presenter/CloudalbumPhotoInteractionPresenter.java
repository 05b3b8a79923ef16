/*
 * Defines the contract for comments and praises on one photo. Reads take only a photo id, while
 * writes take the whole Photo. Each request is void, so results return through the nested View:
 * the fetched comment and praise lists, confirmation that a comment was added or deleted, and a
 * boolean praise state.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.ui.presenter.basic.BasePresenter;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseView;

import java.util.ArrayList;

public interface CloudalbumPhotoInteractionPresenter extends BasePresenter {

    interface View extends BaseView {
        void gotCommentList(ArrayList<Comment> commentArrayList);

        /**
         * Praises come back as a list of plain strings rather than beans.
         */
        void gotPraiseList(ArrayList<String> uidArrayList);

        void commentAdded(Comment comment);

        void commentDeleted();

        void praisePosted(boolean isPraise);

        /**
         * 显示/关闭加载动画
         * @param isLoading
         */
        void loading(boolean isLoading);

        void errorToast(String msg);

        /**
         * Summary:等待服务器结果，避免多次点击触发
         */
        void pending();

        /**
         * Summary:清除等待标志
         */
        void cleanPending();

        void toast(@StringRes int strId);
    }

    void getCommentList(String photoId);

    void getPraiseList(String photoId);

    void addComment(Photo photo, Comment comment11);

    void deleteComment(Photo photo, String commentId);

    void postPraise(Photo photo, PraiseAction action);
}
