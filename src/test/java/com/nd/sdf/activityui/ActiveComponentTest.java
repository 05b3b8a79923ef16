/*
 * Exercises the activity component for a guest against Social3Stub served by StubServer. setUp
 * starts the server and puts three activities, two in org scope 7 and one in scope 8, then starts
 * the launcher; tearDown clears the activities and destroys AppFactory. Pages open from cmp URLs
 * through AppFactory.goPage, are picked up with UcTestSupport.nextStarted and open, and
 * UcTestSupport.await polls a condition while their loads run. showsText searches a view tree for
 * text so tests can check what a page renders, and openDetail combines these steps to return a
 * detail page whose data has loaded.
 */
package com.nd.sdf.activityui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.activity.MainListActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.Social3Stub;
import com.nd.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activity component as the program's start creates it, for a guest: the list of a scope's activities, an
 * activity's detail with signing up and cancelling, and the max-id event, on the activity server's stand-in; then
 * the sign-up rules (once, within the limit).
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveComponentTest {

    /**
     * Page names and their query strings are appended to this base, for example
     * actDetail?actId=1001.
     */
    private static final String CMP = "cmp://com.nd.social.activity/";

    private Activity mLauncher;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // apply_num 3 is what the detail page shows as 3 signed up before any sign-up.
        Social3Stub.putActivity(activity("1001", "Spring walk", "org", "7", "100").put("apply_num", 3));
        Social3Stub.putActivity(activity("1005", "Chess club", "org", "7", "200")
                .put("joined_users", new JSONArray().put("100")));
        // Scope id 8 keeps this one out of the scope-7 list, which is why that list expects
        // exactly two entries.
        Social3Stub.putActivity(activity("1003", "Other org's party", "org", "8", "100"));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Social3Stub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * The id goes under both id and activity_id. apply_num starts at 0, and because JSONObject.put
     * returns the same object, callers override fields by chaining further puts.
     */
    private static JSONObject activity(String id, String name, String scopeType, String scopeId, String creator)
            throws Exception {
        return new JSONObject().put("id", id).put("activity_id", id).put("name", name).put("geo_name", "Park")
                .put("description", name + " for everyone").put("scope_type", scopeType).put("scope_id", scopeId)
                .put("creator", creator).put("apply_num", 0);
    }

    private static boolean showsText(View view, String text) {
        // String.valueOf turns a null text into the word null, so a view with no text never throws
        // here.
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        // Depth-first search that stops at the first matching view; any other kind of view counts
        // as not showing the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static RecyclerView list(Activity page) {
        return (RecyclerView) page.findViewById(R.id.pr);
    }

    private static ActDetailActivity openDetail(Activity from, String activityId) throws Exception {
        // The activity id travels in the actId query parameter; without it no detail page opens,
        // as the last test checks.
        AppFactory.instance().goPage(from, CMP + "actDetail?actId=" + activityId);
        final ActDetailActivity detail = UcTestSupport.open(UcTestSupport.nextStarted(ActDetailActivity.class),
                ActDetailActivity.class);
        // Loading is over once the apply button is enabled or the name field no longer shows the
        // loading text, whichever happens first.
        UcTestSupport.await("the activity's detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((Button) detail.findViewById(R.id.act_detail_apply)).isEnabled()
                        || !detail.getString(R.string.act_list_loading).equals(
                        ((TextView) detail.findViewById(R.id.act_detail_name)).getText().toString());
            }
        });
        // The name shown is the failure message, so a detail that loaded with the button still
        // disabled reports what the page displayed.
        assertTrue(((TextView) detail.findViewById(R.id.act_detail_name)).getText().toString(),
                ((Button) detail.findViewById(R.id.act_detail_apply)).isEnabled());
        return detail;
    }

    @Test
    public void listShowsTheScopeActivitiesAndLeadsToTheirDetail() throws Exception {
        assertTrue(AppFactory.instance().getComponent(ActiveComponent.COMPONENT_ID) instanceof ActiveComponent);
        // the largest activity id shown so far in the process ("" before any)
        String before = String.valueOf(AppFactory.instance().triggerEventSync(mLauncher, "active_get_max_data",
                new MapScriptable())[0].get("max_data"));
        AppFactory.instance().goPage(mLauncher, CMP + "actList?scopeType=org&scopeId=7");
        final MainListActivity page = UcTestSupport.open(UcTestSupport.nextStarted(MainListActivity.class),
                MainListActivity.class);
        UcTestSupport.await("the scope's activities", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows are expected, 1001 and 1005, because 1003 belongs to scope 8.
                return list(page) != null && list(page).getAdapter().getItemCount() == 2;
            }
        });
        RecyclerView list = list(page);
        // A RecyclerView creates its child rows only when measured and laid out; without a 480 by
        // 1600 pass there would be no children to search or click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertTrue(showsText(list, "Chess club"));
        assertTrue(showsText(list, "Spring walk"));

        // The first laid-out row is the Chess club, so the detail it opens carries id 1005.
        list.getChildAt(0).performClick();
        ActDetailActivity detail = UcTestSupport.open(UcTestSupport.nextStarted(ActDetailActivity.class),
                ActDetailActivity.class);
        assertEquals("1005", detail.getIntent().getStringExtra(ActDetailActivity.EXTRA_ACTIVITY_ID));

        MapScriptable[] max = AppFactory.instance().triggerEventSync(mLauncher, "active_get_max_data", new MapScriptable());
        // Worked example: a before of "" gives 1005, and a before of "2000" from an earlier test
        // gives 2000, since the value only grows.
        long expected = before.isEmpty() ? 1005 : Math.max(1005, Long.parseLong(before));
        assertEquals(String.valueOf(expected), max[0].get("max_data"));
    }

    @Test
    public void detailSignsUpAndCancels() throws Exception {
        ActDetailActivity detail = openDetail(mLauncher, "1001");
        final View page = detail.getWindow().getDecorView();
        assertTrue(showsText(page, "Spring walk"));
        assertTrue(showsText(page, "3 signed up"));

        final Button apply = (Button) detail.findViewById(R.id.act_detail_apply);
        apply.performClick();
        // The count moves from 3 to 4 once the server accepts; waiting for both keeps the check
        // from reading a half-updated page.
        UcTestSupport.await("the sign-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apply.isEnabled() && showsText(page, "4 signed up");
            }
        });
        // After a sign-up the same button offers the cancel action, and after the cancellation
        // below it offers to sign up again.
        assertEquals(detail.getString(R.string.act_detail_cancel_apply), apply.getText().toString());

        apply.performClick();
        UcTestSupport.await("the cancellation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apply.isEnabled() && showsText(page, "3 signed up");
            }
        });
        assertEquals(detail.getString(R.string.act_detail_apply), apply.getText().toString());
    }

    @Test
    public void signUpIsRefusedTwiceAndWhenFull() throws Exception {
        // Limit 1 with one sign-up already makes this activity full before the click.
        Social3Stub.putActivity(activity("1010", "Small talk", "org", "7", "200").put("apply_limit", 1)
                .put("apply_num", 1));
        ActDetailActivity full = openDetail(mLauncher, "1010");
        final Button apply = (Button) full.findViewById(R.id.act_detail_apply);
        apply.performClick();
        UcTestSupport.await("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apply.isEnabled() && ShadowToast.getLatestToast() != null;
            }
        });
        assertTrue(showsText(full.getWindow().getDecorView(), "1 signed up"));
        // The toast shows the server's refusal text, and the count above stays at 1.
        assertEquals("the server's reason", "The activity is full", ShadowToast.getTextOfLatestToast());

        ActDetailActivity detail = openDetail(mLauncher, "1001");
        final Button again = (Button) detail.findViewById(R.id.act_detail_apply);
        again.performClick();
        UcTestSupport.await("the sign-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.isEnabled() && showsText(again.getRootView(), "4 signed up");
            }
        });
        // Reopening the detail, the page offers to sign up again, yet the click is refused with a
        // toast and the count stays at 4. The second sign-up is therefore rejected by the server,
        // not hidden by the page.
        ActDetailActivity second = openDetail(mLauncher, "1001");
        final Button twice = (Button) second.findViewById(R.id.act_detail_apply);
        assertEquals(second.getString(R.string.act_detail_apply), twice.getText().toString());
        // The toast from the full activity is still the latest one, so it is reset first;
        // otherwise the wait would end at once.
        ShadowToast.reset();
        twice.performClick();
        UcTestSupport.await("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return twice.isEnabled() && ShadowToast.getLatestToast() != null;
            }
        });
        assertTrue(showsText(second.getWindow().getDecorView(), "4 signed up"));
    }

    @Test
    public void detailWithoutAnActivityIdOpensNothing() {
        // Without actId nothing is started, so nextStarted answers null.
        AppFactory.instance().goPage(mLauncher, CMP + "actDetail");
        assertNull(UcTestSupport.nextStarted(ActDetailActivity.class));
    }
}
