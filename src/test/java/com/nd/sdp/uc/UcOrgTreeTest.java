/*
 * Seeds StubServer's UcStub with one organisation, its nodes and members, signs in, and drives the
 * org tree, node picker and user picker pages by locating rows through their visible text. Each
 * test starts the server, fills UcStub, and signs in through UcTestSupport. It then opens a page
 * either from the UC setting list or from the org adapter. tearDown clears UcStub and destroys
 * AppFactory so that nothing carries over to the next test. The helpers click and find walk the
 * window's view tree, and click first waits until the text has appeared.
 */
package com.nd.sdp.uc;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.im.orgtree_ui.activity.OrgTreeActivity;
import com.nd.android.im.orgtree_ui.activity.SelectNodeActivity;
import com.nd.android.im.orgtree_ui.activity.SelectUsersActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.ui.activity.UcSettingActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The org tree and the node picker of the UC setting page load the user's organisation and, opened, its nodes
 * from the organisation that the UC stand-in serves; the org tree's member row shows the member (with no user info
 * view server here, its user info view falls back to the uid as the name).
 */
@RunWith(RobolectricTestRunner.class)
public class UcOrgTreeTest {

    @After
    public void tearDown() {
        // Runs after every test, failed or not, so accounts, nodes and the signed-in app never
        // carry over into the next one.
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    @Test
    public void orgTreeAndNodePickerListTheOrganisationsNodes() throws Exception {
        StubServer.start();
        UcStub.setOrganization(500, "Harbor School");
        // Node 501 has parent 0, so it sits right under the organisation, and 502 has parent 501,
        // so Maths is a child of Teachers: the path Harbor School, Teachers, Maths that each pass
        // clicks through.
        UcStub.addOrgNode(501, 0, "Teachers");
        UcStub.addOrgNode(502, 501, "Maths");
        UcStub.Account member = UcStub.addAccount("org_user", "Secret123", "Org User");
        // The member belongs to node 501, so his row can only appear once Teachers is opened.
        UcStub.addMember(member, 501);
        UcTestSupport.signInToMainPage("org_user", "Secret123");
        // Row 3 of the setting list opens OrgTreeActivity and row 5 opens SelectNodeActivity, as
        // the class chosen below shows; the setting page is opened anew on each pass.
        for (int row : new int[]{3, 5}) {
            UcSettingActivity setting = UcTestSupport.goPage("cmp://com.nd.sdp.uc_component/setting", UcSettingActivity.class);
            ListView list = (ListView) setting.findViewById(android.R.id.list);
            // The row's view, position and id are all given so the list's item click listener sees
            // that row.
            list.performItemClick(list.getChildAt(row), row, row);
            Class<? extends Activity> cls = row == 3 ? OrgTreeActivity.class : SelectNodeActivity.class;
            // nextStarted skips any other started activities until one of the expected class, and
            // open then builds and sets it up.
            Activity page = UcTestSupport.open(UcTestSupport.nextStarted(cls), cls);
            click(page, "Harbor School");
            click(page, "Teachers");
            if (row == 3) {
                // Checked only in the org tree: the view whose text is the uid must be laid out
                // (non-zero width) and not fully transparent, since the top byte of the colour is
                // its alpha, e.g. 0xFF333333 >>> 24 is 255.
                UcTestSupport.await("the member's row", () -> {
                    View name = find(page.getWindow().getDecorView(), String.valueOf(member.userId));
                    return name != null && name.getWidth() > 0 && ((TextView) name).getCurrentTextColor() >>> 24 != 0;
                });
            }
            // Clicking Maths shows the child node under Teachers was listed too.
            click(page, "Maths");
        }
    }

    @Test
    public void aNodeWithADisplayOrderIsListedInTheOrgTree() throws Exception {
        // a node field called order made the org's sync fail on its SQL, so none of the nodes was listed
        StubServer.start();
        UcStub.setOrganization(500, "Harbor School");
        // The two extra arguments give node 501 a field named order with the value 1.
        UcStub.addOrgNode(501, 0, "Teachers", "order", 1);
        UcStub.addMember(UcStub.addAccount("org_user", "Secret123", "Org User"), 501);
        UcTestSupport.signInToMainPage("org_user", "Secret123");
        UcSettingActivity setting = UcTestSupport.goPage("cmp://com.nd.sdp.uc_component/setting", UcSettingActivity.class);
        ListView list = (ListView) setting.findViewById(android.R.id.list);
        // Row 3 of the setting list opens the org tree, as in the test above.
        list.performItemClick(list.getChildAt(3), 3, 3);
        OrgTreeActivity page = UcTestSupport.open(UcTestSupport.nextStarted(OrgTreeActivity.class), OrgTreeActivity.class);
        click(page, "Harbor School");
        // Only the Teachers row's appearance is awaited, which shows the organisation's nodes
        // loaded.
        UcTestSupport.await("the Teachers row", () -> find(page.getWindow().getDecorView(), "Teachers") != null);
    }

    @Test
    public void aUserPickedAgainWithHisDepartmentIsReturnedByTheUserPicker() throws Exception {
        // a user dropped from the picked strip left his department ticked, so ticking it dropped him and OK returned nobody
        StubServer.start();
        UcStub.setOrganization(500, "Harbor School");
        UcStub.addOrgNode(501, 0, "Teachers");
        // The signed-in user sits at node 0, the organisation itself, while bob is under Teachers,
        // so bob is the only member reached by opening Teachers.
        UcStub.addMember(UcStub.addAccount("org_user", "Secret123", "Org User"), 0);
        UcStub.Account bob = UcStub.addAccount("bob", "Secret123", "Bob");
        UcStub.addMember(bob, 501);
        UcTestSupport.signInToMainPage("org_user", "Secret123");
        UcSettingActivity setting = UcTestSupport.goPage("cmp://com.nd.sdp.uc_component/setting", UcSettingActivity.class);
        // as the IM's pickers open it
        OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSelNodesActivity(setting, 1, 0, null, null, null);
        SelectUsersActivity page = UcTestSupport.open(UcTestSupport.nextStarted(SelectUsersActivity.class),
                SelectUsersActivity.class);
        click(page, "Harbor School");
        click(page, "Teachers");
        String uid = String.valueOf(bob.userId);
        // Bob's row shows his uid as its text; clicking it picks him.
        click(page, uid);
        RecyclerView picked = (RecyclerView) page.findViewById(R.id.rvSelectedMembers);
        // Picking him adds one item to the picked strip; tapping that item drops him again.
        UcTestSupport.await("bob in the picked strip", () -> picked.getChildCount() == 1);
        picked.getChildAt(0).performClick();
        UcTestSupport.await("the strip emptied", () -> picked.getChildCount() == 0);
        View teachers = find(page.getWindow().getDecorView(), "Teachers");
        // Climbs from the Teachers text to the first ancestor holding the check box, which is the
        // department's whole row.
        while (teachers.findViewById(R.id.ccb_check) == null) {
            teachers = (View) teachers.getParent();
        }
        // Ticking the department must pick bob again, so OK below returns him.
        teachers.findViewById(R.id.ccb_check).performClick();
        page.findViewById(R.id.btn_finish_select).performClick();
        // The finish button sets the page's result; its uids extra must be a list holding exactly
        // bob's uid.
        assertEquals(Collections.singletonList(uid), shadowOf(page).getResultIntent().getSerializableExtra("uids"));
    }

    /** Waits for the row with the text and taps it. */
    private static void click(final Activity page, final String text) throws Exception {
        // Rows come from background loads answering on the main thread, so the text is awaited
        // first; the view is then looked up again because the condition keeps no result.
        UcTestSupport.await(text, () -> find(page.getWindow().getDecorView(), text) != null);
        View view = find(page.getWindow().getDecorView(), text);
        // The text view inside a row is not itself clickable, so the click goes to its nearest
        // clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first from the given view, returning the first TextView whose text equals the string
     * character for character (contentEquals also accepts styled text), or null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the condition ends the loop at once for views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
