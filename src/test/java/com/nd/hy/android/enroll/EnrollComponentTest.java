/*
 * Drives the enroll component under Robolectric against a stub server. setUp signs in a fresh
 * account and registers unit-1 with a required text field and an optional e-mail field. Each test
 * then reaches the component only through AppFactory page routes or events. The form tests share
 * openForm, which routes a cmp URL from a bare host activity and keeps the opened EnrollActivity
 * in mPage. Results are read back from EnrollStub as well as from the screen. The address picker
 * test uses none of this state, and tearDown clears both stubs and AppFactory so the next test
 * starts over.
 */
package com.nd.hy.android.enroll;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollBtnFragment;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.sdp.android.ele.addr.picker.addr.AddressModel;
import com.nd.sdp.android.ele.addr.picker.addr.AddressPicker;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.EnrollStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The enroll component as the start creates it: enrolling in a learning unit through its form page
 * (cmp://com.nd.sdp.component.elearn-enroll/enroll), and the enroll button it hands to a host page.
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollComponentTest {

    /**
     * Component id, used both for the getComponent check and as the host part of every cmp page
     * URL built here.
     */
    private static final String ENROLL = "com.nd.sdp.component.elearn-enroll";

    /**
     * Id the stub gives the signed-in account; enrollments are looked up by this id together with
     * the unit id.
     */
    private long mUserId;
    /**
     * Set only by openForm; the first test later polls it for isFinishing, so openForm must run
     * before that wait.
     */
    private EnrollActivity mPage;

    @Before
    public void setUp() throws Exception {
        // The stub server comes up before any stub data is written, and EnrollStub is emptied so
        // an enrollment from an earlier test cannot satisfy a later lookup.
        StubServer.start();
        EnrollStub.clear();
        mUserId = UcStub.addAccount("enroll_user", "secret", "Enroll User").userId;
        // Sign-in must be done before any form opens; the login page finishing is what the wait
        // treats as done.
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "enroll_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // unit-1 gets two fields in this order, so row 0 of the form list is the required name and
        // row 1 the e-mail; openForm waits for exactly two children and type addresses rows by
        // these indexes.
        EnrollStub.putUnit("unit-1", new JSONArray()
                .put(new JSONObject().put("code", "name").put("name", "Name").put("input_type", "text").put("required", true))
                .put(new JSONObject().put("code", "mail").put("name", "E-mail").put("input_type", "e-mail")), 0, 0, 1, false);
    }

    @After
    public void tearDown() {
        // Clearing the stubs and destroying AppFactory makes the next test create its components
        // again from the start.
        EnrollStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /** Opens the form page of unit-1 and waits for its fields. */
    private RecyclerView openForm() throws Exception {
        // Fails early if the id resolves to a different component class.
        assertTrue(AppFactory.instance().getComponent(ENROLL) instanceof EnrollComponent);
        // the form page is opened from a page (it starts no new task)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // unit_id in the query selects the unit registered in setUp.
        AppFactory.instance().goPage(host, "cmp://" + ENROLL + "/enroll?unit_id=unit-1");
        // The intent the route started is taken and the activity built from it, so the test holds
        // the real EnrollActivity.
        mPage = UcTestSupport.open(UcTestSupport.nextStarted(EnrollActivity.class), EnrollActivity.class);
        final RecyclerView list = (RecyclerView) mPage.findViewById(R.id.e_enroll_form_list);
        // Two children means both fields of unit-1 are bound; typing before that would reach rows
        // that are not there yet.
        UcTestSupport.await("the form", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        return list;
    }

    /**
     * Sets the value field of the form row at the given position; the row must already be a
     * laid-out child of the list, so it only works on rows openForm has waited for.
     */
    private static void type(RecyclerView list, int row, String text) {
        ((EditText) list.getChildAt(row).findViewById(R.id.e_enroll_value)).setText(text);
    }

    @Test
    public void enrollingFillsTheFormAndShowsTheEnrollment() throws Exception {
        RecyclerView list = openForm();
        type(list, 0, "Ada");
        type(list, 1, "ada@example.org");
        // The enroll button is looked up from the root view because it lies outside the list.
        list.getRootView().findViewById(R.id.e_enroll_enroll).performClick();

        // The record may exist before its form is attached, so the wait also requires
        // user_enroll_form, not just a non-null enrollment.
        UcTestSupport.await("the enrollment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONObject enrollment = EnrollStub.enrollmentOf(mUserId, "unit-1");
                return enrollment != null && enrollment.has("user_enroll_form");
            }
        });
        JSONObject enrollment = EnrollStub.enrollmentOf(mUserId, "unit-1");
        assertEquals(EnrollStub.STATUS_ENROLLED, enrollment.getInt("status"));
        // Settings are keyed by field code (name, mail), not by the display names Name and E-mail.
        JSONObject settings = enrollment.getJSONObject("user_enroll_form").getJSONObject("settings");
        assertEquals("Ada", settings.getString("name"));
        assertEquals("ada@example.org", settings.getString("mail"));

        // the page then shows the enrollment's form and closes
        UcTestSupport.await("the enrollment page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mPage.isFinishing();
            }
        });
        // After finishing, the page starts another EnrollActivity with is_just_show set; that
        // intent is what shows the finished enrollment.
        Intent result = UcTestSupport.nextStarted(EnrollActivity.class);
        assertNotNull(result);
        assertTrue(result.getBooleanExtra("is_just_show", false));
    }

    @Test
    public void formIsNotSentWithARequiredFieldEmptyOrABadEmail() throws Exception {
        RecyclerView list = openForm();
        View page = list.getRootView();
        // Resetting the toast shadow before each click keeps awaitToast from returning an earlier
        // message.
        ShadowToast.reset();
        // Only the optional e-mail row is filled, so the required name is the field that fails.
        type(list, 1, "ada@example.org");
        page.findViewById(R.id.e_enroll_enroll).performClick();
        assertEquals("Please fill in Name", UcTestSupport.awaitToast());

        ShadowToast.reset();
        type(list, 0, "Ada");
        // The name now passes, leaving the e-mail format as the only failure.
        type(list, 1, "not-an-address");
        page.findViewById(R.id.e_enroll_enroll).performClick();
        assertEquals("The e-mail address is not valid", UcTestSupport.awaitToast());
        // Neither rejected click may have created an enrollment for this user and unit.
        assertNull(EnrollStub.enrollmentOf(mUserId, "unit-1"));
    }

    @Test
    public void addressPickerShowsEntriesAddedBeforeItsRootIsSet() {
        // The root gets only an id, and added is passed to addData before setData sets the root;
        // the assertion checks that build still places it under that root.
        AddressModel root = new AddressModel();
        root.setId("ROOT_ID");
        AddressModel added = new AddressModel();
        added.setId("added");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new AddressPicker.Builder(host).addData(Collections.singletonList(added)).setData(root).build();
        assertTrue(root.getChildren().contains(added));
    }

    @Test
    public void enrollButtonFollowsTheUnitsEntrance() throws Exception {
        MapScriptable param = new MapScriptable();
        // The event is given the unit and a target hash code of 7.
        param.put(EnrollLaunchUtil.KEY_ELENROLL_UNIT_ID, "unit-1");
        param.put(EnrollLaunchUtil.KEY_ELENROLL_TARGET_HASHCODE, 7);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // triggerEventSync returns one answer per listener, any of which may be null, so the loop
        // keeps the fragment from whichever answer carries an EnrollBtnFragment, the last one if
        // several do.
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(host.get(), EnrollLaunchUtil.ELENROLL_GET_ENROLL_BTN, param);
        EnrollBtnFragment fragment = null;
        for (MapScriptable answer : answers) {
            if (answer != null && answer.get(EnrollLaunchUtil.KEY_RESULT_FRAGMENT) instanceof EnrollBtnFragment) {
                fragment = (EnrollBtnFragment) answer.get(EnrollLaunchUtil.KEY_RESULT_FRAGMENT);
            }
        }
        assertNotNull(fragment);
        // The fragment needs a container with an id in the host's layout; generateViewId supplies
        // a fresh one.
        FrameLayout container = new FrameLayout(host.get());
        container.setId(View.generateViewId());
        host.get().setContentView(container);
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        final Button button = (Button) fragment.getView().findViewById(R.id.e_enroll_enroll);
        // The label is polled until the entrance of unit-1 has been applied to it.
        UcTestSupport.await("the entrance", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Enroll now".equals(button.getText().toString());
            }
        });
        assertTrue(button.isEnabled());

        // another user takes the only place: the button says so and does nothing
        EnrollStub.putEnrollment("unit-1", 99L);
        // The state-change event is fired after the stub changes so the fragment picks up the new
        // enrollment.
        AppFactory.instance().triggerEvent(host.get(), EnrollLaunchUtil.ELENROLL_STATE_CHANGE, new MapScriptable());
        UcTestSupport.await("the full unit", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "All places are taken".equals(button.getText().toString());
            }
        });
        // A full unit leaves the button disabled as well as relabelled.
        assertFalse(button.isEnabled());
    }
}
