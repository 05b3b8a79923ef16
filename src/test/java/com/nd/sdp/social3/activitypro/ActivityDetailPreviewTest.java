/*
 * Robolectric tests of the activity module's detail page, its sign-up page, its exhibits adapter
 * and its sign-up option editor. setUp builds the launcher activity and runs the main looper until
 * it is idle. Each page test then calls a static start method with the launcher as context, and
 * open() or an inline build turns the intent the launcher recorded into the page under test. The
 * widget tests build their object directly. Results are read back through views found by resource
 * id, through ShadowToast and through adapter observers, and tearDown calls AppFactory's onDestroy
 * after every test.
 */
package com.nd.sdp.social3.activitypro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.ApplyFormHelper;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ApplyActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.ExhibitsAdapter;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.FieldEditorProxy;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Production;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The newer activity module's detail page, opened from the program's start: the preview of a draft shows the
 * draft without asking the server; without an activity id the page says so and closes. The sign-up form sends
 * a sign-up whose optional mobile field is left empty. The exhibits list adds a later page below the first; the
 * sign-up form's option editor keeps each option's text while its rows scroll.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailPreviewTest {

    /**
     * Context for every start call; its shadow records the intents those calls start, which open()
     * reads back.
     */
    private Activity mLauncher;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the launch intent that the package manager reports for this application, the same
        // intent a home screen would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the launcher through create, start and resume, so it is a running activity
        // before any test starts a page from it.
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Runs the work queued on the main looper during launch, so it has finished before the
        // test body begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Runs after every test, and each setUp builds a new launcher afterwards.
        AppFactory.instance().onDestroy();
    }

    /**
     * Must follow a start call, because it takes the next intent off the launcher's started queue
     * and builds the page from it; with nothing started there is no intent to build from.
     */
    private ActivityDetailActivity open() {
        Intent started = shadowOf(mLauncher).getNextStartedActivity();
        ActivityDetailActivity page = Robolectric.buildActivity(ActivityDetailActivity.class, started).setup().get();
        // Lets work that the page posted while it was being created run before the test reads its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void previewShowsTheDraft() {
        // The draft carries only a name, so the title must come from the note itself.
        Note note = new Note();
        note.setName("Spring walk");
        ActivityDetailActivity.startActivityPreview(mLauncher, note);

        ActivityDetailActivity page = open();

        // The preview keeps the page open, and its title view shows the note's name, "Spring
        // walk".
        assertFalse(page.isFinishing());
        assertEquals("Spring walk", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void withoutActivityIdThePageCloses() {
        // An empty activity id with a null third argument; the page is expected to refuse it.
        ActivityDetailActivity.startActivityDetail(mLauncher, "", null);

        ActivityDetailActivity page = open();

        // The page finishes itself, and the latest toast is the empty-id string from the page's
        // own resources.
        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.act_detail_activity_id_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpFormSentWithOptionalMobileLeftEmpty() {
        // Two MOBILE fields, "Mobile" marked not-null and "Emergency contact" left optional; the
        // test expects one child per field in list order, so child 0 is "Mobile".
        ApplyField mobile = new ApplyField();
        mobile.setFieldType("MOBILE");
        mobile.setTitle("Mobile");
        mobile.setNotNull(true);
        ApplyField contact = new ApplyField();
        contact.setFieldType("MOBILE");
        contact.setTitle("Emergency contact");
        ApplyTemplate template = new ApplyTemplate();
        template.setFields(Arrays.asList(mobile, contact));
        ActivityEntity entity = new ActivityEntity();
        entity.setApplyTemplate(template);
        // Passes the entity whose template holds both fields; the page is then built from the
        // intent this call started.
        ApplyActivity.start(mLauncher, "", 1, entity);
        ApplyActivity page = Robolectric.buildActivity(ApplyActivity.class,
                shadowOf(mLauncher).getNextStartedActivity()).setup().get();

        LinearLayout fields = (LinearLayout) page.findViewById(R.id.ll_apply_fields);
        ((EditText) fields.getChildAt(0).findViewById(R.id.field_value)).setText("13812345678");
        // Only the required field gets a number, so a submit that succeeds shows that the empty
        // optional field passes the form's checks.
        Button submit = (Button) page.findViewById(R.id.btn_apply_submit);
        submit.performClick();

        // No toast means the form raised no message, and a disabled submit button is read as the
        // request being on its way.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse("the sign-up is sent", submit.isEnabled());
    }

    @Test
    public void exhibitsOfALaterPageAreInsertedBelowTheFirst() {
        // The adapter starts with one row, standing for the first page.
        ExhibitsAdapter adapter = new ExhibitsAdapter(new Production(), "");
        adapter.addDataList(Arrays.asList(new Exhibits()));
        // A final array so the anonymous observer can write into it: index 0 holds the start
        // position and index 1 holds the count.
        final int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });

        // Two more rows should be reported as inserted at position 1, after the single existing
        // row, with a count of 2; a plain notifyDataSetChanged would never call the observer,
        // leaving both values at 0.
        adapter.addDataList(Arrays.asList(new Exhibits(), new Exhibits()));

        assertEquals("inserted at", 1, inserted[0]);
        assertEquals("rows inserted", 2, inserted[1]);
    }

    @Test
    public void optionEditorKeepsEachOptionWhenItsRowsScroll() {
        List<String> values = new ArrayList<>();
        // Thirty distinct options, "Option 1" to "Option 30", so any text moved or lost between
        // rows changes the list.
        for (int i = 1; i <= 30; i++) {
            values.add("Option " + i);
        }
        ApplyField field = new ApplyField();
        field.setTitle("Colour");
        field.setOptions(values);
        // The editor that the helper returns for the RADIO type, which holds the field that its
        // view edits.
        FieldEditorProxy editor = ApplyFormHelper.getFieldProxy(mLauncher, "RADIO");
        editor.setField(field);
        View view = editor.getFieldView();
        // The view is not attached to a window, so without an exact 480×800 measure and layout
        // pass the RecyclerView would have no size and no rows to scroll.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);

        ((RecyclerView) view.findViewById(R.id.recycler_view_options)).scrollBy(0, 3000);

        // After the 3000-pixel scroll rebinds rows to other options, the field must still hold the
        // same thirty strings in the same order.
        assertEquals(values, editor.getField().getOptions());
    }
}
