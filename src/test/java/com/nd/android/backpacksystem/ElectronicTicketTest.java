/*
 * Drives the backpack's electronic-ticket pages end to end under Robolectric against the stub
 * server. setUp starts the stub server and launches the app's launcher activity. It also registers
 * one item type in ShopStub that every ticket in these tests refers to through CONCERT. tearDown
 * resets ShopStub and UcStub and destroys the app factory so the next test starts afresh. Each
 * test signs in, seeds tickets in ShopStub, opens the ticket page through its component address,
 * and waits with awaitRows until the list holds the expected number of rows.
 */
package com.nd.android.backpacksystem;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.backpacksystem.activity.ElectronicTicketActivity;
import com.nd.android.backpacksystem.activity.ElectronicTicketDetailActivity;
import com.nd.android.backpacksystem.manager.ElectronicTicketManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.stub.ShopStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backpack's electronic tickets, from the start: the ticket page lists the user's tickets and opens one with
 * its code; a verifier's checks (verified, already used) are listed on the verification page.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectronicTicketTest {

    /**
     * Type id shared by the item type registered in setUp and by every ticket the tests put, so
     * each ticket row can show the title "Concert ticket".
     */
    private static final int CONCERT = 8;

    /**
     * Launcher activity kept as the context from which goPage starts the ticket pages.
     */
    private Activity mLauncher;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Runs the work the launch posted to the main looper, so startup has finished before the
        // item type is registered.
        shadowOf(Looper.getMainLooper()).idle();
        // Registers the CONCERT item type with an empty icon path and a note; its title is the
        // text the list row is later expected to show.
        ShopStub.putItemType(new JSONObject().put("type_id", CONCERT).put("title", "Concert ticket")
                .put("icon_path", "").put("note", "Row 5"));
    }

    @After
    public void tearDown() {
        ShopStub.reset();
        UcStub.clear();
        // Destroying the app factory last lets the next setUp build a new one from a fresh launch.
        AppFactory.instance().onDestroy();
    }

    /**
     * Creates the account in UcStub and signs in through the login page. It blocks until the login
     * activity is finishing, which counts as the sign-in being done. It returns the account so a
     * caller can use its userId as a ticket owner.
     */
    private UcStub.Account signIn() throws Exception {
        UcStub.Account account = UcStub.addAccount("ticket_user", "secret", "Ticket User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "ticket_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return account;
    }

    /**
     * Polls through UcTestSupport.await until the page's pull-to-refresh list exists, has an
     * adapter and holds exactly count rows, then returns the inner ListView. A one-element array
     * carries the list out of the anonymous Callable, which can only capture final locals. For
     * example, awaitRows(page, 2) keeps waiting while the adapter has 0 or 1 rows.
     */
    private static ListView awaitRows(final Activity page, final int count) throws Exception {
        final ListView[] list = new ListView[1];
        UcTestSupport.await(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PullToRefreshListView view = (PullToRefreshListView) page.findViewById(R.id.bp_ptr_listview);
                // The view can still be missing while the page builds its layout, so the holder is
                // set to null instead of the cast failing.
                list[0] = view == null ? null : view.getRefreshableView();
                return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == count;
            }
        });
        return list[0];
    }

    @Test
    public void ticketPageListsTheTicketsAndOpensOneWithItsCode() throws Exception {
        UcStub.Account user = signIn();
        // Ticket owned by the signed-in user, with code "C0NCERT-1" and 0 as its last argument;
        // the detail page must later show this exact code.
        ShopStub.putTicket(user.userId, CONCERT, "C0NCERT-1", 0);

        // Opens the ticket page by its component address, the way the app reaches it, rather than
        // starting the activity directly.
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.backpack/electronicTicket");
        ElectronicTicketActivity page = UcTestSupport.open(UcTestSupport.nextStarted(ElectronicTicketActivity.class),
                ElectronicTicketActivity.class);
        ListView list = awaitRows(page, 1);
        // Binds row 0 straight from the adapter with no recycled view, so the name field is filled
        // from the ticket's item type.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Concert ticket", ((TextView) row.findViewById(R.id.bp_electronic_ticket_list_view_item_name)).getText().toString());

        // Clicking the row must start the detail activity, which nextStarted then picks up and
        // open builds.
        row.performClick();
        ElectronicTicketDetailActivity detail = UcTestSupport.open(
                UcTestSupport.nextStarted(ElectronicTicketDetailActivity.class), ElectronicTicketDetailActivity.class);
        assertEquals("C0NCERT-1", ((TextView) detail.findViewById(R.id.bp_electronic_ticket_detail_code)).getText().toString());
    }

    @Test
    public void aTicketIsVerifiedOnceAndTheChecksAreListed() throws Exception {
        signIn();
        // The ticket belongs to another user (777), so the signed-in user checks it as a verifier
        // and not as its owner.
        long owner = 777L;
        ShopStub.putTicket(owner, CONCERT, "VIP-7", 0);

        // The first manual check must succeed and return an item whose log type is 12.
        Item verified = ElectronicTicketManager.INSTANCE.manualVerifyElectronicTicket("VIP-7").toBlocking().single();
        assertEquals(Integer.valueOf(12), verified.getLogType());
        Throwable second = null;
        // A second check of the same code, this time by QR, must fail; toBlocking().single()
        // rethrows the stream's error as a RuntimeException, which is caught to record the
        // refusal.
        try {
            ElectronicTicketManager.INSTANCE.qrCodeVerifyElectronicTicket("VIP-7", false).toBlocking().single();
        } catch (RuntimeException e) {
            second = e;
        }
        assertTrue("a used ticket is refused", second != null);

        // The same activity opened with type=verify lists the checks made instead of the user's
        // tickets.
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.backpack/electronicTicket?type=verify");
        ElectronicTicketActivity page = UcTestSupport.open(UcTestSupport.nextStarted(ElectronicTicketActivity.class),
                ElectronicTicketActivity.class);
        // Two rows, newest first: row 0 is the refused QR check ("already used") and row 1 is the
        // first, successful check.
        ListView list = awaitRows(page, 2);
        assertEquals(page.getString(R.string.bp_ticket_verify_already_used),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.bp_verify_result)).getText().toString());
        assertEquals(page.getString(R.string.bp_ticket_verify_success),
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.bp_verify_result)).getText().toString());
    }

    @Test
    public void aReusedHistoryRowShowsTheValidityOfItsOwnTicket() throws Exception {
        signIn();
        // DATED-1 is valid until one day (86400000 ms) after now; OPEN-2 has 0 there and is
        // verified last, so it becomes the newest row.
        ShopStub.putTicket(777L, CONCERT, "DATED-1", System.currentTimeMillis() + 86400000L);
        ShopStub.putTicket(778L, CONCERT, "OPEN-2", 0);
        ElectronicTicketManager.INSTANCE.manualVerifyElectronicTicket("DATED-1").toBlocking().single();
        ElectronicTicketManager.INSTANCE.manualVerifyElectronicTicket("OPEN-2").toBlocking().single();

        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.backpack/electronicTicket?type=verify");
        ElectronicTicketActivity page = UcTestSupport.open(UcTestSupport.nextStarted(ElectronicTicketActivity.class),
                ElectronicTicketActivity.class);
        ListView list = awaitRows(page, 2);
        // the newest check (no validity) hides the line; the row, reused for the dated ticket, kept it hidden
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals(android.view.View.GONE, row.findViewById(R.id.bp_verify_result_ticket_time).getVisibility());
        // Row 0's view is passed back as convertView so the adapter rebinds that same view for the
        // dated ticket; the validity line must become visible again and carry text.
        row = list.getAdapter().getView(1, row, list);
        TextView validity = (TextView) row.findViewById(R.id.bp_verify_result_ticket_time);
        assertEquals("the dated ticket shows its validity", android.view.View.VISIBLE, validity.getVisibility());
        assertTrue(validity.getText().length() > 0);
    }
}
