/*
 * Robolectric tests that reach the note component only through AppFactory page links and events,
 * after a real sign-in on the UC login page. Before each test, setUp starts StubServer, empties
 * NoteStub, registers one account and waits until the login activity finishes. That activity is
 * then kept as the launcher context for every goPage and event call. Each check polls with
 * UcTestSupport.await until the expected view state appears. tearDown empties both stores and
 * calls onDestroy on the AppFactory instance, so each test begins from an empty note store.
 */
package com.nd.ele.android.note;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.MyNoteActivity;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList.NoteListActivity;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.NoteStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The note component as the start creates it (ele-note), signed in, against the stand-in note servers: a note
 * written on the add-note page is saved and listed under "my notes"; a note book lists its units and a unit its
 * notes; a link without the note or the book opens nothing; the course asks it for its note tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteComponentTest {
    private static final String COMPONENT_ID = "com.nd.sdp.component.ele-note";
    /**
     * Set only in setUp, to the login activity after it finished; it is the context for
     * AppFactory.goPage and triggerEventSync.
     */
    private Activity mLauncher;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The note store is emptied before each test, so the counts 1, 10 and 12 checked below
        // cover only the notes that test adds.
        NoteStub.clear();
        UcStub.addAccount("note_user", "secret", "Note User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "note_user", "secret");
        // Sign-in runs asynchronously; the login page finishing marks it done, and no page may be
        // opened before that.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // The finishing login activity is still used as the launcher context for the page links.
        mLauncher = login;
    }

    @After
    public void tearDown() {
        NoteStub.clear();
        UcStub.clear();
        // Called after the stores are cleared, at the end of every test.
        AppFactory.instance().onDestroy();
    }

    /**
     * Routes the URL from the launcher through AppFactory, takes the next started intent expected
     * for cls and opens it as that activity, which is returned.
     */
    private <T extends Activity> T goPage(String url, Class<T> cls) {
        AppFactory.instance().goPage(mLauncher, url);
        return UcTestSupport.open(UcTestSupport.nextStarted(cls), cls);
    }

    @Test
    public void aNoteWrittenOnTheAddPageIsSavedAndListedUnderMyNotes() throws Exception {
        // Checks that the id resolves to a NoteComponent before any of its pages is used.
        assertTrue(AppFactory.instance().getComponent(COMPONENT_ID) instanceof NoteComponent);

        // target_id and target_name set what the new note is attached to; the add_note link opens
        // NoteDetailActivity.
        final NoteDetailActivity add = goPage("cmp://" + COMPONENT_ID + "/add_note?target_id=c1&target_name=Engines",
                NoteDetailActivity.class);
        // The editor and header views are polled for rather than read at once, since they may not
        // exist when the page has just opened.
        UcTestSupport.await("the editor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.findViewById(R.id.et_note) != null && add.findViewById(R.id.header) != null;
            }
        });
        ((EditText) add.findViewById(R.id.et_note)).setText("Gears carry the numbers");
        ((NoteSimpleHeader) add.findViewById(R.id.header)).getRightView().performClick();
        // Pressing the header's right view saves the note. The page finishing marks the save as
        // done, and only then is the latest toast compared with the save-success string.
        UcTestSupport.await("the saved note's page to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals(add.getString(R.string.ele_note_save_success), ShadowToast.getTextOfLatestToast());

        // my_note lists the signed-in user's notes; the wait ends when NoteAdaptor holds exactly
        // the one note saved above.
        final MyNoteActivity mine = goPage("cmp://" + COMPONENT_ID + "/my_note", MyNoteActivity.class);
        UcTestSupport.await("my notes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) mine.findViewById(R.id.rv);
                return list != null && list.getAdapter() != null && ((NoteAdaptor) list.getAdapter()).getDataSize() == 1;
            }
        });
    }

    @Test
    public void aNoteBookListsItsUnitsAndAUnitItsNotes() throws Exception {
        // The note is stored directly through the data layer, blocking for its single result. It
        // is attached to unit u1 under course1, so the book is course1 and its one unit is u1.
        NoteForCreate note = new NoteForCreate();
        note.setTargetId("u1");
        note.setTargetName("Unit one");
        note.setContextId("course1");
        note.setContent("Levers and pulleys");
        NoteDataLayer.getInstance().getNoteService().addNote(note).toBlocking().single();

        // With unit_id and note_book_id both set to the course, the link opens BookListActivity;
        // one row, whose item is the unit name, is expected.
        final BookListActivity books = goPage("cmp://" + COMPONENT_ID + "/my_note_book?unit_id=course1&note_book_id=course1",
                BookListActivity.class);
        UcTestSupport.await("the book's units", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) books.findViewById(R.id.lv_books);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1
                        && "Unit one".equals(list.getAdapter().getItem(0));
            }
        });

        // The same my_note_book path with note_book_id u1, a name and no unit_id opens
        // NoteListActivity instead, listing the unit's one note.
        final NoteListActivity notes = goPage("cmp://" + COMPONENT_ID + "/my_note_book?note_book_id=u1&note_book_name=Unit%20one",
                NoteListActivity.class);
        UcTestSupport.await("the unit's notes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) notes.findViewById(R.id.rv);
                return list != null && list.getAdapter() != null && ((NoteAdaptor) list.getAdapter()).getDataSize() == 1;
            }
        });
    }

    @Test
    public void deletingOneOfElevenNotesOnTheirLastPageLeavesTenRows() throws Exception {
        // Keeps the id of the first note added; the ternary keeps that first id and ignores the
        // ten that follow.
        String oldest = null;
        // Eleven notes, one more than the ten the first page holds, so the list must load a second
        // page to show them all.
        for (int i = 0; i < 11; i++) {
            NoteForCreate note = new NoteForCreate();
            note.setTargetId("c1");
            note.setContent("Note " + i);
            String id = NoteDataLayer.getInstance().getNoteService().addNote(note).toBlocking().single().getId();
            oldest = oldest == null ? id : oldest;
        }
        MyNoteActivity mine = goPage("cmp://" + COMPONENT_ID + "/my_note", MyNoteActivity.class);
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.rv);
        UcTestSupport.await("the first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getDataSize counts notes only; the first page holds 10 of the 11.
                return ((NoteAdaptor) list.getAdapter()).getDataSize() == 10;
            }
        });
        // scrolled to its end, the list loads the last page: 11 notes and the "no more" row
        list.smoothScrollToPosition(9);
        // 12 rows means 11 notes plus the "no more" row. The idle scroll state is also required,
        // so the observer below is registered after scrolling has settled.
        UcTestSupport.await("the last page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 12 && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
            }
        });
        // A one-element array lets the anonymous observer add to it; it sums the itemCount of
        // every removal notified from here on.
        final int[] removedRows = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removedRows[0] += itemCount;
            }
        });

        // The first-added note is opened by its id on the edit_note page.
        final NoteDetailActivity edit = goPage("cmp://" + COMPONENT_ID + "/edit_note?id=" + oldest, NoteDetailActivity.class);
        final NoteSimpleHeader header = (NoteSimpleHeader) edit.findViewById(R.id.header);
        // The header's right-inside view is the delete button; it must be both shown and enabled
        // before it is clicked.
        UcTestSupport.await("the note's delete button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return header.getRightInsideView().isShown() && header.getRightInsideView().isEnabled();
            }
        });
        header.getRightInsideView().performClick();
        // The confirmation is a fragment tagged "tag_del_dialog"; its view has to exist before its
        // button can be found.
        UcTestSupport.await("the delete dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment dialog = edit.getSupportFragmentManager().findFragmentByTag("tag_del_dialog");
                return dialog != null && dialog.getView() != null;
            }
        });
        // The dialog's left button confirms the delete.
        edit.getSupportFragmentManager().findFragmentByTag("tag_del_dialog").getView()
                .findViewById(R.id.tv_left_button).performClick();
        // After the delete: 12 rows, minus the note row, minus the "no more" row, gives 10.
        UcTestSupport.await("the note deleted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing() && list.getAdapter().getItemCount() == 10;
            }
        });
        // the note's row and the "no more" row went: the list is told of both, not of one only
        assertEquals(2, removedRows[0]);
    }

    @Test
    public void aLinkThatMissesTheNoteOrTheBookOpensNothingAndSaysSo() throws Exception {
        // edit_note without an id: no NoteDetailActivity is started, and the add-note format-error
        // toast is shown.
        AppFactory.instance().goPage(mLauncher, "cmp://" + COMPONENT_ID + "/edit_note");
        assertNull(UcTestSupport.nextStarted(NoteDetailActivity.class));
        assertEquals(mLauncher.getString(R.string.ele_note_add_note_format_error), ShadowToast.getTextOfLatestToast());

        // my_note_book with unit_id but no note_book_id: no book list opens, and the book
        // format-error toast is shown.
        AppFactory.instance().goPage(mLauncher, "cmp://" + COMPONENT_ID + "/my_note_book?unit_id=u1");
        assertNull(UcTestSupport.nextStarted(BookListActivity.class));
        assertEquals(mLauncher.getString(R.string.ele_note_open_book_format_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aViewLinkWithANonNumericUserOpensNothingAndSaysSo() throws Exception {
        // user_id "abc" is not numeric; the link fails with the same format-error string as
        // add_note.
        AppFactory.instance().goPage(mLauncher, "cmp://" + COMPONENT_ID + "/view_note_detail?note_id=n1&user_id=abc");
        assertNull(UcTestSupport.nextStarted(NoteDetailActivity.class));
        assertEquals(mLauncher.getString(R.string.ele_note_add_note_format_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCourseGetsTheNoteTabFragmentOnItsRequest() {
        // triggerEventSync yields one result per responder, and entries may be null. The loop
        // passes if any result names CourseNoteFragment under class_name.
        MapScriptable[] results = AppFactory.instance().triggerEventSync(mLauncher, "event_request_new_note_class",
                new MapScriptable());
        boolean answered = false;
        for (MapScriptable result : results) {
            if (result != null && "com.nd.ele.android.note.pages.course.CourseNoteFragment".equals(result.get("class_name"))) {
                answered = true;
            }
        }
        assertTrue(answered);
    }
}
