/*
 * These tests start the app through its launcher and then write the user's school to the
 * school/class cache DAO. They open QaAcademicSchoolActivity from the intent that its static start
 * records. idle() mixes real sleeps with main-looper drains, so work done on other threads gets
 * its main-thread callbacks run before the checks. tearDown destroys the app factory and clears
 * the database manager's singleton, so each test's application gets its own database helper.
 */
package com.nd.hy.android.sdp.qa.view.qa.academic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.cache.EleQaAcademicCache;
import com.nd.hy.android.sdp.qa.db.EleQaDBManager;
import com.nd.hy.android.sdp.qa.db.dao.EleQaSchoolClassCacheDao;
import com.nd.hy.android.sdp.qa.db.eneity.academic.AcademicSchoolClassCacheItem;
import com.nd.hy.android.sdp.qa.view.model.glu.academic.UserSchoolQaVo;
import com.nd.hy.android.sdp.qa.view.utils.JsonUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The school Q&A page after the program's start: the user's school and classes from the school/class cache
 * (no glue provider is registered in this app) as tabs of questions; an expired cache is still shown and renewed;
 * without a cache the page says the user has no school.
 */
@RunWith(RobolectricTestRunner.class)
public class QaAcademicSchoolTest {

    /**
     * A school "s1" with one class "c1". It is both parsed into the view object and stored as raw
     * text, and replacing "s1" gives a second school.
     */
    private static final String SCHOOL = "{\"school_id\":\"s1\",\"school_name\":\"North school\","
            + "\"classes\":[{\"class_id\":\"c1\",\"class_name\":\"Class one\"}]}";

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
        // the database manager keeps the helper of the first application it was handed
        ReflectionHelpers.setStaticField(EleQaDBManager.class, "sInstance", null);
    }

    /**
     * Like the Q&A test's launch, this idles and then drains the start's own queued intents, so
     * openPage reads only the page's intent.
     */
    private static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start's own pages
        }
        return app;
    }

    /**
     * Twenty rounds of a 50 ms sleep plus a looper drain come to about a second of real time. An
     * interrupt ends the loop early with no further drain.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * start() only records the intent; the activity is built from the next recorded intent and
     * then idled until its loading is done.
     */
    private static QaAcademicSchoolActivity openPage(Application app) {
        QaAcademicSchoolActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        QaAcademicSchoolActivity page = Robolectric.buildActivity(QaAcademicSchoolActivity.class, intent).setup().get();
        idle();
        return page;
    }

    @Test
    public void cachedSchoolShowsItsQuestionTabs() {
        Application app = start();
        // The signed-in user's id is the key of the cached row.
        String uid = UCManagerUtil.getUserId();
        UserSchoolQaVo vo = JsonUtil.parseObj(SCHOOL, UserSchoolQaVo.class);
        // The last argument is the validity in seconds, so 3600 keeps this row valid for an hour.
        assertTrue(EleQaSchoolClassCacheDao.saveAcademicSchoolClass(app, uid, vo, SCHOOL, 3600));

        Activity page = openPage(app);

        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_mine_qa);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_content).getVisibility());
        // This cache of one school with one class gives the pager five pages.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("My questions", ((TabLayout) page.findViewById(R.id.tab_mine_qa)).getTabAt(0).getText().toString());
    }

    @Test
    public void schoolCacheKeepsOneSchoolPerUserAndRenewsAnExpiredOne() {
        Application app = start();
        String uid = UCManagerUtil.getUserId();
        UserSchoolQaVo first = JsonUtil.parseObj(SCHOOL, UserSchoolQaVo.class);
        String other = SCHOOL.replace("s1", "s2");
        UserSchoolQaVo second = JsonUtil.parseObj(other, UserSchoolQaVo.class);

        // already expired (valid for -10 s): the page still shows it and renews its expiry
        assertTrue(EleQaSchoolClassCacheDao.saveAcademicSchoolClass(app, uid, first, SCHOOL, -10));
        openPage(app);
        // The row is read back through the academic cache, under the same uid.
        AcademicSchoolClassCacheItem renewed = EleQaAcademicCache.INSTANCE().getAcademicSchoolClass(app, uid);
        // The expiry is compared in milliseconds with the current time, so a value ahead of now
        // shows the row was renewed.
        assertTrue(renewed.getExpires() > System.currentTimeMillis());

        // another school replaces the user's row
        assertTrue(EleQaSchoolClassCacheDao.saveAcademicSchoolClass(app, uid, second, other, 3600));
        // The same uid now reads "s2", because the second save replaced the row.
        assertEquals("s2", EleQaAcademicCache.INSTANCE().getAcademicSchoolClass(app, uid).getSchoolId());
        // A different uid has no row and gets null.
        assertNull(EleQaAcademicCache.INSTANCE().getAcademicSchoolClass(app, uid + "x"));
    }

    @Test
    public void withoutSchoolThePageSaysSo() {
        Application app = start();
        Activity page = openPage(app);
        // The check fails only if the content is visible and the pager has an adapter at the same
        // time.
        assertFalse(page.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE
                && ((ViewPager) page.findViewById(R.id.vp_mine_qa)).getAdapter() != null);
        // The search starts at the parent of the state layout and needs a shown TextView with the
        // no-school notice.
        assertTrue(hasText((View) page.findViewById(R.id.layout_state).getParent(),
                app.getString(R.string.ele_qa_academic_notice_you_have_no_school_or_class)));
    }

    @Test
    public void leavingThePageBeforeItsAnswersArriveIsQuiet() {
        Application app = start();
        QaAcademicSchoolActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // the main thread's crash handler: an answer that reaches a left page throws there
        final Throwable[] crash = new Throwable[1];
        // The previous handler is kept so the finally block can put it back.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                crash[0] = e;
            }
        });
        try {
            // The activity is set up, paused, stopped and destroyed at once; the idle then lets
            // answers still pending arrive after it is gone.
            Robolectric.buildActivity(QaAcademicSchoolActivity.class, intent).setup().pause().stop().destroy();
            idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        // No exception reached the handler while the page was torn down.
        assertNull(crash[0]);
    }

    /**
     * Unlike findText, a matching TextView counts only while it is shown. The search stops at the
     * first match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView) {
            return view.isShown() && text.equals(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
