package com.nd.android.backpacksystem;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nd.android.backpacksystem.activity.BackpackActivity;
import com.nd.android.backpacksystem.activity.BackpackComponent;
import com.nd.android.backpacksystem.activity.MybagActivity;
import com.nd.android.backpacksystem.adapter.ItemGridAdapter;
import com.nd.android.backpacksystem.widget.SendItemActionDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.ShopStub;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backpack component as the program's start creates it: the backpack page lists the user's items from the
 * backpack server, a gift bag opens into its items, an item is given to another user.
 */
@RunWith(RobolectricTestRunner.class)
public class BackpackComponentTest {

    /**
     * Type ids of the two item types that setUp registers in ShopStub.
     */
    private static final int ROSE = 11;
    private static final int GIFT_BAG = 12;

    private Activity mLauncher;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launch intent runs the program's start; idling the main looper lets the
        // work it posted finish before a test begins.
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The gift bag type lists three roses as its contents, which is why opening one bag in the
        // first test raises the rose count from 2 to 5.
        ShopStub.putItemType(new JSONObject().put("type_id", ROSE).put("title", "Rose").put("send_button_show_flag", 1));
        ShopStub.putItemType(new JSONObject().put("type_id", GIFT_BAG).put("title", "Bag of roses")
                .put("send_button_show_flag", 2)
                .put("gift_bag_items", new JSONArray().put(new JSONObject().put("item_type_id", ROSE).put("amount", 3))));
    }

    @After
    public void tearDown() {
        // Drops the seeded items and accounts and destroys AppFactory, so the next setUp builds
        // everything again.
        ShopStub.reset();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * Adds an account to UcStub, signs it in on the login page and waits until that page finishes;
     * the returned account gives the userId that items are seeded under.
     */
    private UcStub.Account signIn() throws Exception {
        UcStub.Account account = UcStub.addAccount("bag_user", "secret", "Bag User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "bag_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return account;
    }

    /**
     * Polls until the page's grid has an ItemGridAdapter whose getRealCount equals count; the
     * grid's adapter may still be null before the first load.
     */
    private static void awaitGrid(final Activity page, final int count) throws Exception {
        UcTestSupport.await(count + " items in the backpack", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the page may reload after a delay (a bag opened): let the clock run on while waiting
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                PullToRefreshGridView grid = (PullToRefreshGridView) page.findViewById(R.id.bp_ptr_listview);
                return grid != null && grid.getRefreshableView().getAdapter() != null
                        && ((ItemGridAdapter) grid.getRefreshableView().getAdapter()).getRealCount() == count;
            }
        });
    }

    @Test
    public void backpackPageListsTheItemsAndAGiftBagOpensIntoItsItems() throws Exception {
        // The component id must resolve to BackpackComponent once the start has run.
        assertTrue(AppFactory.instance().getComponent("com.nd.social.backpack") instanceof BackpackComponent);
        final UcStub.Account user = signIn();
        ShopStub.putItem(user.userId, ROSE, 2);
        // putItem returns the new item's id, used below as the itemid of the openGiftBag address.
        int bag = ShopStub.putItem(user.userId, GIFT_BAG, 1);

        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.backpack/backpackMain");
        BackpackActivity page = UcTestSupport.open(UcTestSupport.nextStarted(BackpackActivity.class), BackpackActivity.class);
        // Two cells: the stack of roses and the bag.
        awaitGrid(page, 2);

        AppFactory.instance().goPage(page, "cmp://com.nd.social.backpack/openGiftBag?itemid=" + bag);
        UcTestSupport.await("the bag opened", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 2 roses seeded plus 3 from the bag make 5.
                return ShopStub.itemCount(user.userId, ROSE) == 5;
            }
        });
        assertEquals(0, ShopStub.itemCount(user.userId, GIFT_BAG));
        // the page reloads half a second after the bag is opened: the empty bag is gone
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Only the rose cell is left once the emptied bag is gone.
        awaitGrid(page, 1);
    }

    @Test
    public void anItemIsGivenToAnotherUser() throws Exception {
        final UcStub.Account user = signIn();
        ShopStub.putItem(user.userId, ROSE, 2);

        // uid=4242 names the receiver; the gift below must reach that user.
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.backpack/myPack?uid=4242");
        MybagActivity page = UcTestSupport.open(UcTestSupport.nextStarted(MybagActivity.class), MybagActivity.class);
        awaitGrid(page, 1);
        GridView grid = ((PullToRefreshGridView) page.findViewById(R.id.bp_ptr_listview)).getRefreshableView();
        // Tapping the first cell opens the send dialog; the counts below show one rose moves: 4242
        // gets 1 and the user keeps 1 of 2.
        grid.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSend).performClick();
        UcTestSupport.await("the gift", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShopStub.itemCount(4242, ROSE) == 1;
            }
        });
        assertEquals(1, ShopStub.itemCount(user.userId, ROSE));
    }

    @Test
    public void aPresentNeedsAReceiverAndAnItemThatMayBeGiven() throws Exception {
        UcStub.Account user = signIn();
        ShopStub.putItem(user.userId, GIFT_BAG, 1);

        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.backpack/myPack");
        // Without a uid the address starts no MybagActivity.
        assertNull("no receiver, no page", UcTestSupport.nextStarted(MybagActivity.class));

        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.backpack/myPack?uid=4242");
        MybagActivity page = UcTestSupport.open(UcTestSupport.nextStarted(MybagActivity.class), MybagActivity.class);
        awaitGrid(page, 1);
        ShadowToast.reset();
        ((PullToRefreshGridView) page.findViewById(R.id.bp_ptr_listview)).getRefreshableView().performItemClick(null, 0, 0);
        // the gift bag's type says it may not be sent: refused, no send dialog
        assertEquals(page.getString(R.string.bp_can_not_support_present), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SendItemActionDialog);
        // The bag stays with the user.
        assertEquals(1, ShopStub.itemCount(user.userId, GIFT_BAG));
    }

    @Test
    public void theGiftTabListsTheGiftsReceived() throws Exception {
        UcStub.Account user = signIn();
        // One gift from 4242 to the user and one the other way; the received tab must list only
        // the first, hence the count of 1 below.
        ShopStub.logGift(4242, user.userId, ROSE, 2, "Happy birthday", "");
        ShopStub.logGift(user.userId, 4242, ROSE, 1, "sent, not received", "");

        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.backpack/backpackMain");
        final BackpackActivity page = UcTestSupport.open(UcTestSupport.nextStarted(BackpackActivity.class), BackpackActivity.class);
        ((ViewPager) page.findViewById(R.id.bp_viewpager)).setCurrentItem(1);
        UcTestSupport.await("the gift received", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // find searches depth-first from the decor view, so this is the first ListView in
                // the page's tree.
                ListView list = find(page.getWindow().getDecorView(), ListView.class);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        ListView list = find(page.getWindow().getDecorView(), ListView.class);
        // Builds row 0 straight from the adapter to read its blessing text.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Happy birthday", ((TextView) row.findViewById(R.id.tvGiftBlessing)).getText().toString());
    }

    @Test
    public void theBackpackPageOpensFromTheApplicationContext() throws Exception {
        // UcTestSupport.goPage opens the address without an activity, and the page it starts must
        // still load its one item.
        ShopStub.putItem(signIn().userId, ROSE, 1);
        // opened from the application (no activity), the page crashed the app instead of opening
        awaitGrid(UcTestSupport.goPage("cmp://com.nd.social.backpack/backpackMain", BackpackActivity.class), 1);
    }

    @Test
    public void aTapJustRightOfTheSwitchMiddleOpensTheRightTab() throws Exception {
        UcStub.Account user = signIn();
        ShopStub.putItem(user.userId, ROSE, 1);
        ShopStub.logGift(4242, user.userId, ROSE, 2, "Happy birthday", "");
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.backpack/backpackMain");
        final BackpackActivity page = UcTestSupport.open(UcTestSupport.nextStarted(BackpackActivity.class), BackpackActivity.class);
        awaitGrid(page, 1);
        final View switchView = page.findViewById(R.id.bp_switch_view);
        UcTestSupport.await("the switch laid out", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return switchView.getWidth() > 0;
            }
        });
        // a tap on the right half, where the left-side bar overlaps the middle, switched right and straight back
        float x = switchView.getWidth() * 8 / 15f, y = switchView.getHeight() / 2f;
        // x, set above, is 8/15 of the width, just right of the middle: a 300 px switch is tapped
        // at x 160. The down and up events share one time, making a plain tap.
        long now = SystemClock.uptimeMillis();
        switchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        switchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Idling a second lets the switch and the ViewPager settle before the current tab is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("the right tab opens", 1, ((ViewPager) page.findViewById(R.id.bp_viewpager)).getCurrentItem());
        UcTestSupport.await("the gift received", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = find(page.getWindow().getDecorView(), ListView.class);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
    }

    /**
     * Depth-first search of the view tree, the root included, for the first view of the class;
     * null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
