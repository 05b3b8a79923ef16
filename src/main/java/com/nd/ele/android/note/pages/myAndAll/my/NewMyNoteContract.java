package com.nd.ele.android.note.pages.myAndAll.my;

import com.nd.ele.android.note.base.BaseView;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;

/**
 * "My notes": the user, the count of the user's notes and the notes a page at a time.
 */
public interface NewMyNoteContract {

    interface View extends BaseView {

        int getPageIndex();

        int getPageSize();

        /**
         * A page of the user's notes; replaceOrAdd is true for the first page.
         */
        void showMyAllNotes(PageResult<NoteVo> data, boolean replaceOrAdd);

        void showMyNotesNum(int num);

        void showUserInfo(UcUserDisplayFacade info);

        void showNetError();
    }

    interface Presenter extends NotePresenter {

        /**
         * Loads the page of the user's notes the view asks for.
         */
        void fetchMyAllNotes();
    }
}
