/*
 * Pairs a presenter that requests the all-notes list, its sorted variants and the avatar summary
 * with a view that supplies the paging values and receives the page results, totals, praise and
 * excerpt updates and network errors.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;

interface AllNoteContract {

    interface Presenter extends NotePresenter {

        void fetchAllNotes();

        /**
         * 自定义接口获取所有笔记头像显示的信息
         */
        void fetchNoteUserListVo();

        /**
         * 获取最新最热笔记
         */
        void getNewestOrHottestNotes(int sortType);
    }

    interface View extends BaseView {

        int getPageIndex();

        int getPageSize();

        /**
         * When replaceOrAdd is true the implementing fragment swaps the whole list for this page;
         * otherwise it appends the page.
         */
        void showAllNotes(PageResult<NoteVo> data, boolean replaceOrAdd);

        /**
         * 刷新取消点赞状态
         */
        void showCancelPraise(String noteId);

        /**
         * 刷新摘录笔记状态
         */
        void showExcerpt(String noteId);

        void showNetError();

        /**
         * 刷新点赞状态
         */
        void showPraise(String noteId);

        void showTotalNum(int num);

        /**
         * 显示笔记列表头像
         */
        void showUsersAvatar(NoteUserListVo avatarList);
    }
}
