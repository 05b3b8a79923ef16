/*
 * Robolectric tests of the error book. They cover the list of an online exam's wrong questions,
 * which is scoped by user, exam and mastered flag; a row opening its detail, where it can be
 * marked mastered; and the online exams tab's layout. Wrong questions are seeded in the stub after
 * a sign-in like the other tests'. openList launches the list the way the player's page does.
 * Since nothing lays out the views on its own, layOut measures them at a fixed phone size inside
 * each await. firstOf finds fragments even when they are nested in other fragments, and awaitIds
 * waits for the list to show an exact ordered set of ids.
 */
package com.nd.ele.android.exp.wq.wqlist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.detail.WqDetailContainerActivity;
import com.nd.ele.android.exp.wq.detail.fragment.WqDetailFragment;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.FilterConditions;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;
import com.nd.ele.android.exp.wq.wrongset.WqSetFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;
import com.nd.stub.WqStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WqListTest {

    private UcLoginActivity mLauncher;
    private UcStub.Account mAccount;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        WqStub.clear();
        mAccount = UcStub.addAccount("wq_user", "secret", "Wq User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "wq_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        mLauncher = login;
    }

    @After
    public void tearDown() {
        WqStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    @Test
    public void anOnlineExamsErrorBookListsTheUsersWrongQuestionsAndItsFilterPicksTheMasteredOnes() throws Exception {
        // The fourth record belongs to another user id, one more than the account's.
        WqStub.putWrongQuestion(mAccount.userId, "wq-1", "online_exam", "online-1", "Monthly test", 1, 3, 4, "1+1=?", "careless");
        WqStub.putWrongQuestion(mAccount.userId, "wq-2", "online_exam", "online-1", "Monthly test", 1, 5, 5, "2+2=?");
        WqStub.putWrongQuestion(mAccount.userId, "wq-3", "online_exam", "online-2", "Other test", 1, 1, 1, "3+3=?");
        WqStub.putWrongQuestion(mAccount.userId + 1, "wq-4", "online_exam", "online-1", "Monthly test", 1, 9, 9, "4+4=?");
        WqStub.putWrongQuestion(mAccount.userId, "wq-5", "online_exam", "online-1", "Monthly test", 1, 2, 2, "5+5=?");
        // wq-5 is flagged mastered directly on the stub's record. The first list then excludes
        // wq-3 by exam, wq-4 by user and wq-5 as mastered, which leaves wq-2 with 5 ahead of wq-1
        // with 3.
        WqStub.wrongQuestion("wq-5").put("mastered", true);

        final WqListFragment list = openList();
        // The header shows the exam name passed to launch in openList.
        assertEquals("Monthly test", ((TextView) list.getView().findViewById(R.id.tv_header_center)).getText().toString());
        // the list starts on the questions not mastered yet, of this exam and this user, most wrong first
        awaitIds(list, "wq-2", "wq-1");

        // A filter event whose first argument is true switches the list to the mastered questions,
        // and of this user's online-1 records only wq-5 is mastered.
        EventBus.postEvent("ele_exp_wq_event_refresh_filter_condition", new FilterConditions(true, null,
                new ArrayList<TagStat>(), new ArrayList<TagStat>(), null, null));
        awaitIds(list, "wq-5");
    }

    @Test
    public void aRowOpensTheQuestionsDetailWhereItCanBeMarkedMastered() throws Exception {
        WqStub.putWrongQuestion(mAccount.userId, "wq-1", "online_exam", "online-1", "Monthly test", 1, 3, 4, "1+1=?", "careless");
        WqStub.putWrongQuestion(mAccount.userId, "wq-2", "online_exam", "online-1", "Monthly test", 1, 5, 5, "2+2=?");
        final WqListFragment list = openList();
        awaitIds(list, "wq-2", "wq-1");
        final RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.rv_questions);
        // layOut runs on each poll so the RecyclerView binds its rows. Position 1 is wq-1, as the
        // order is wq-2 then wq-1.
        UcTestSupport.await("the rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layOut(rows);
                return rows.findViewHolderForAdapterPosition(1) != null;
            }
        });
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The row click starts the detail activity, and the detail fragment is awaited inside it.
        WqDetailContainerActivity detail = UcTestSupport.open(UcTestSupport.nextStarted(WqDetailContainerActivity.class),
                WqDetailContainerActivity.class);
        final WqDetailFragment page = (WqDetailFragment) awaitFragment(detail, WqDetailFragment.class);
        UcTestSupport.await("the question's detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // "3 of 4" comes from the 3 and 4 stored for wq-1 by putWrongQuestion.
                return "Answered wrong 3 of 4 times".equals(
                        ((TextView) page.getView().findViewById(R.id.tv_wrong_count)).getText().toString());
            }
        });
        page.getView().findViewById(R.id.btn_mastered).performClick();
        UcTestSupport.await("the question marked mastered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // optBoolean gives false while the flag is absent, so the await lasts until the
                // detail page's request sets mastered on the stub's record.
                return WqStub.wrongQuestion("wq-1").optBoolean("mastered");
            }
        });
    }

    @Test
    public void theErrorBooksOnlineExamsTabListsTheExamWithItsWrongAnswer() throws Exception {
        WqStub.putWrongQuestion(mAccount.userId, "wq-1", "online_exam", "online-1", "Monthly test", 1, 3, 4, "1+1=?");
        WqStub.putWrongQuestion(mAccount.userId, "wq-2", "online_exam", "online-2", "Other test", 1, 1, 1, "2+2=?");
        // the study centre's "My wrong answers" tile opens the error book on all its tabs
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.sdp.component.elearning-exam-player/wq_set?type=index");
        final WqSetActivity book = UcTestSupport.open(UcTestSupport.nextStarted(WqSetActivity.class), WqSetActivity.class);
        ((ViewPager) book.findViewById(R.id.vp_wrong_questions)).setCurrentItem(2);
        final RecyclerView[] rows = new RecyclerView[1];
        UcTestSupport.await("the online exams' rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layOut(book.getWindow().getDecorView());
                for (Fragment tab : book.getSupportFragmentManager().getFragments()) {
                    rows[0] = tab.getView() == null ? null : (RecyclerView) tab.getView().findViewById(R.id.rv_list);
                    if (rows[0] != null && tab.getArguments().getSerializable(WqSetFragment.COMPONENT) == Component.ONLINE_EXAM) {
                        // The list must have been laid out with a height and hold both exams'
                        // rows, online-1 and online-2, one row each.
                        return rows[0].getHeight() > 0 && rows[0].getAdapter().getItemCount() == 2;
                    }
                }
                return false;
            }
        });
        // both exams' rows show at once, each tappable as a whole
        RecyclerView.ViewHolder second = rows[0].findViewHolderForAdapterPosition(1);
        // The second row's bottom within the list's height shows both rows fit without scrolling.
        assertTrue("the second row in the list's bounds", second != null && second.itemView.getBottom() <= rows[0].getHeight());
        // ll_root filling the whole item height is what makes the entire row tappable.
        assertEquals(second.itemView.getHeight(), second.itemView.findViewById(R.id.ll_root).getHeight());
        // Back must end before the title starts, and the title must end before More starts.
        assertTrue("the header's Back, title and More side by side", book.findViewById(R.id.btn_header_left).getRight() <= book.findViewById(
                R.id.tv_header_center).getLeft() && book.findViewById(R.id.tv_header_center).getRight() <= book.findViewById(R.id.btn_header_right).getLeft());
    }

    /** Opens the list as the exam player's page wq_online_exam_list?exam_name=&online_exam_id= does (ExpPlatformHelper). */
    private WqListFragment openList() {
        // The online_exam tag with value online-1 scopes the list to that exam's wrong questions.
        ArrayList<TagParam> tagParams = new ArrayList<>();
        tagParams.add(new TagParam().setType("online_exam").setValue("online-1"));
        WqListActivity.launch(mLauncher, "Monthly test", null, null, Component.ONLINE_EXAM, tagParams, null);
        // The list fragment may sit inside another fragment, so firstOf searches the children as
        // well.
        return (WqListFragment) firstOf(UcTestSupport.open(UcTestSupport.nextStarted(WqListActivity.class),
                WqListActivity.class).getSupportFragmentManager().getFragments(), WqListFragment.class);
    }

    /**
     * Lays the activity out on each poll and waits until a fragment of the class exists with a
     * view. It then looks the fragment up again to return it, since the Callable cannot hand it
     * out.
     */
    private static Fragment awaitFragment(final FragmentActivity activity, final Class<?> cls) throws Exception {
        UcTestSupport.await(cls.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layOut(activity.getWindow().getDecorView());
                Fragment found = firstOf(activity.getSupportFragmentManager().getFragments(), cls);
                return found != null && found.getView() != null;
            }
        });
        return firstOf(activity.getSupportFragmentManager().getFragments(), cls);
    }

    /** Measures and lays out a view at a phone's size (the test's window draws no frames of its own). */
    private static void layOut(View view) {
        // Exact 1080 by 1920 specs force that size whatever the views ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The first fragment of the class among these and their children. */
    private static Fragment firstOf(List<Fragment> fragments, Class<?> cls) {
        for (Fragment fragment : fragments) {
            if (cls.isInstance(fragment)) {
                return fragment;
            }
            // Order is depth-first: a fragment, then its children, before the next sibling.
            // Children are searched only for fragments that are added.
            Fragment child = fragment.isAdded() ? firstOf(fragment.getChildFragmentManager().getFragments(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static void awaitIds(final WqListFragment list, String... ids) throws Exception {
        // List equality compares order too, so a list of wq-1, wq-2 would not match wq-2, wq-1.
        // Any extra or missing id also keeps the await waiting.
        final List<String> expected = java.util.Arrays.asList(ids);
        UcTestSupport.await("the wrong questions " + expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = new ArrayList<>();
                for (WrongQuestion wrongQuestion : list.getWrongQuestions()) {
                    shown.add(wrongQuestion.getWrongQuestionId());
                }
                return expected.equals(shown);
            }
        });
    }
}
