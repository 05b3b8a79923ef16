/*
 * Declares the two sides of the course notes list: the view exposes paging values and receives
 * notes, counts, user info, avatars and network errors, and the presenter loads them. In the shown
 * fragment, setHasStudyYet is called before start, and detachView is called when the view is
 * destroyed.
 */
package com.nd.ele.android.note.pages.course;

import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;

/**
 * 笔记列表契约类
 * <li><b>view</b>：视图</li>
 * <li><b>presenter</b>：操作器</li>
 */
public interface CourseNoteContract {
    /**
     * 笔记列表View
     */
    interface View extends BaseView {
        /**
         * 获取页码
         * @return 页码
         */
        int getPageIndex();
        /**
         * 获取每页个数
         * @return 每页个数
         */
        int getPageSize();

        /**
         * 显示笔记列表
         * @param data 笔记列表
         */
        void showNotes(PageResult<NoteVo> data, boolean replaceOrAdd);

        /**
         * 显示用户信息，包括显示名称、头像
         * @param info 用户信息
         */
        void showUserInfo(UcUserDisplayFacade info);

        /**
         * 显示笔记总数
         */
        void showTotalNum(int data);

        /**
         * Called when a request fails, so the view can pick between a full-page error, an in-list
         * error row and a toast.
         */
        void showNetError();

        /**
         * Receives the user ids whose avatars the list shows above the notes.
         */
        void showUsersAvatar(NoteUserListVo avatarList);
    }

    /**
     * 笔记列表Presenter
     */
    interface Presenter extends NotePresenter {
        /**
         * Chooses which list is loaded: the user's own notes when true, all notes when false.
         */
        void setHasStudyYet(boolean hasStudyYet);
        /**
         * Loads the next page of the current user's notes; the fragment calls this for paging when
         * the course has been studied.
         */
        void getMyNotes();
        void fetchNoteUserListVo();
        /**
         * Loads the next page of everyone's notes; the fragment calls this for paging when the
         * course has not been studied.
         */
        void fetchAllNotes();
        void fetchCurrentUserInfo();
        /**
         * Called from onDestroyView so the presenter stops calling back into a destroyed view.
         */
        void detachView();

    }
}
