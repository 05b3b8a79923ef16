/*
 * Exercises the flower screens reached from a user's flower circle: the flower manager, the rebate
 * page and the rules page. setUp starts the stub server, resets GlobalSetting.flowerLeft, launches
 * the app, and creates and signs in one account. tearDown deletes that user's stored flower
 * records through SendFlowerDataDao and then resets the stubs and the app factory. Tests build
 * received-flower records with received, store them with saveRecords, and open pages the way a
 * user would, by tapping the circle and then the manager's buttons. Balances are read back from
 * ShopStub to see which flowers moved.
 */
package com.nd.android.flower;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.contants.Contants;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.SendFlowerDataDao;
import com.nd.android.flower.activity.FlowerRebateActivity;
import com.nd.android.flower.activity.FlowerRebateTipActivity;
import com.nd.android.flower.activity.FlowerSendActivity;
import com.nd.android.flower.activity.SendFlowerManagerActivity;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.widget.FlowerCircleWidget;
import com.nd.app.factory.zjyx.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.stub.ShopStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's own flowers, reached as the program reaches them: the flower circle on the user's own card opens the
 * flower screen, which opens the flowers to give back and the rules of the gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowerRebateTest {
    /**
     * Item type of flowers, used for every balance put into and read from ShopStub.
     */
    private static final int FLOWER = Contants.ITEM_TYPE.ITEM_TYPE_FLOWER;

    /**
     * Account signed in by setUp; its userId owns the flowers and is the receiver of every record
     * built by received.
     */
    private UcStub.Account mUser;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Resets the static flower count in GlobalSetting so a value left by an earlier test does
        // not carry over.
        GlobalSetting.flowerLeft = 0;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        mUser = UcStub.addAccount("rebate_user", "secret", "Rebate User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "rebate_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Deletes the user's records while mUser is still known, since records stored through the
        // DAO would otherwise remain for the next test.
        SendFlowerDataDao.getInstance().deleteOneUserFlowerData(String.valueOf(mUser.userId));
        ShopStub.reset();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * Builds a record of mount flowers sent by from to the signed-in user, with the given id and
     * status and a fixed level of 2. In these tests, records with status 0 are listed for the
     * rebate and the record with status 1 is not, as the rebate assertions show.
     */
    private SendFlowerData received(String id, long from, int mount, int status) {
        SendFlowerData data = new SendFlowerData();
        data.setId(id);
        data.setFromUid(String.valueOf(from));
        data.setToUid(String.valueOf(mUser.userId));
        data.setMount(mount);
        data.setStatus(status);
        data.setLevel(2);
        return data;
    }

    /** The records as the flower messages bring them, saved through the flower service. */
    private void saveRecords(SendFlowerData... records) throws Exception {
        // Collects whichever callback fires, the summary map or the error, so the wait below ends
        // on either outcome; the outcome itself is not asserted.
        final List<Object> done = new ArrayList<>();
        List<SendFlowerData> list = new ArrayList<>();
        for (SendFlowerData data : records) {
            list.add(data);
        }
        FlowerService.saveRebateRecords(list, new FlowerService.SummaryCallback() {
            @Override
            public void onSummary(java.util.Map<String, Integer> pMap) {
                done.add(pMap);
            }

            @Override
            public void onError(Throwable pThrowable) {
                done.add(pThrowable);
            }
        });
        UcTestSupport.await("the records saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !done.isEmpty();
            }
        });
    }

    /** The flower circle of a user's card; it sits on a social page (its skin set up as the page is created). */
    private static FlowerCircleWidget circleOf(long uid, boolean showMessage) {
        // A plain social activity hosts the circle, built with setup() so the page is created
        // before the widget is made on it.
        SocialBaseCompatActivity card = Robolectric.buildActivity(SocialBaseCompatActivity.class).setup().get();
        FlowerCircleWidget circle = new FlowerCircleWidget(card);
        card.setContentView(circle);
        // Binds the circle to uid; showMessage is true only where a test checks the message text,
        // and the other arguments are passed as true, false and "".
        circle.initData(uid, true, showMessage, false, "");
        return circle;
    }

    /** The flower circle of the user's own card, tapped: the user's flower screen. */
    private SendFlowerManagerActivity openOwnFlowers() {
        // Tapping the count on the user's own circle starts the flower manager screen; on another
        // user's circle the same tap starts the send page, as the first test checks.
        circleOf(mUser.userId, false).findViewById(R.id.flower_circle_text).performClick();
        return UcTestSupport.open(UcTestSupport.nextStarted(SendFlowerManagerActivity.class),
                SendFlowerManagerActivity.class);
    }

    private FlowerRebateActivity openRebatePage() throws Exception {
        SendFlowerManagerActivity manager = openOwnFlowers();
        manager.findViewById(R.id.flower_manager_rebate).performClick();
        final FlowerRebateActivity page = UcTestSupport.open(
                UcTestSupport.nextStarted(FlowerRebateActivity.class), FlowerRebateActivity.class);
        ((ViewPager) page.findViewById(R.id.vp_flower_rebate)).setCurrentItem(2, false);
        // Waits for both the balance and the filled third-tab list, so the rebate click in the
        // tests acts on loaded data.
        UcTestSupport.await("the balance and the third tab's list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FlowerService.getFlowerLeft(page) > 0 && thirdList(page) != null
                        && thirdList(page).getCount() > 0;
            }
        });
        return page;
    }

    /**
     * Finds the list by its state rather than by child index: the first flower_rebate_list that
     * has at least one item and every item checked. It returns null when no child matches yet,
     * which keeps the caller's wait polling.
     */
    private static ListView thirdList(FlowerRebateActivity page) {
        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_flower_rebate);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ListView list = (ListView) child.findViewById(R.id.flower_rebate_list);
            if (list != null && list.getCheckedItemCount() == list.getCount() && list.getCount() > 0) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void theFlowerCircleShowsTheFlowersReceivedAndTheMessageAndOpensTheSendPageForOthers() throws Exception {
        // Logs a gift of 6 flowers from user 777 to the signed-in user, so the user's own circle
        // must then show "6".
        ShopStub.logGift(777, mUser.userId, FLOWER, 6, "", "");
        final List<Object> saved = new ArrayList<>();
        // Saves the ask-for-flowers message; the callback records "saved" when no DaoException
        // came back, otherwise the exception, so a failed save shows up in the assertion below.
        FlowerService.sendMessageByType(RuntimeEnvironment.getApplication(), FlowerService.FLOWER_ASK_SET_TYPE,
                "Roses please", "", new FlowerService.FlowerMsgCallback() {
                    @Override
                    public void onResult(FlowerMsgSet flowerMsgSet, DaoException exception) {
                        saved.add(exception == null ? "saved" : exception);
                    }
                });
        UcTestSupport.await("the message saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !saved.isEmpty();
            }
        });
        assertEquals("saved", saved.get(0));

        final FlowerCircleWidget own = circleOf(mUser.userId, true);
        UcTestSupport.await("the count and the message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count and the message load separately, so the wait polls for both texts
                // together.
                return "6".equals(text(own, R.id.flower_circle_text)) && "Roses please".equals(text(own, R.id.flower_msg_text));
            }
        });

        // Circle of another user (4242); its tap must start the send page carrying that uid as the
        // flower_uid extra.
        circleOf(4242, false).findViewById(R.id.flower_circle_text).performClick();
        Intent send = UcTestSupport.nextStarted(FlowerSendActivity.class);
        assertEquals(4242, send.getLongExtra("flower_uid", 0));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theRebatePageGivesEachSenderBackAsManyFlowersAsTheySent() throws Exception {
        // The user holds 10 flowers; the two status-0 records ask for 2 + 3 = 5 back, and the
        // status-1 record from 503 is not listed.
        ShopStub.putItem(mUser.userId, FLOWER, 10);
        saveRecords(received("r1", 501, 2, 0), received("r2", 502, 3, 0), received("r3", 503, 4, 1));

        FlowerRebateActivity page = openRebatePage();
        assertEquals(2, thirdList(page).getCount());
        // The equal-rebate button gives each listed sender back as many flowers as they sent.
        page.findViewById(R.id.tv_equivalent_rebate).performClick();
        UcTestSupport.await("the flowers given back", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Done once 501 holds 2, 502 holds 3 and the DAO query used by these tests returns
                // no records left to give back.
                return ShopStub.itemCount(501, FLOWER) == 2 && ShopStub.itemCount(502, FLOWER) == 3
                        && SendFlowerDataDao.getInstance().getRebateFlowerData(
                        String.valueOf(mUser.userId), 0, 10, 2).isEmpty();
            }
        });
        // 10 held minus 5 given back leaves 5; sender 503 gets nothing, and the toast reports the
        // total of 5.
        assertEquals(5, ShopStub.itemCount(mUser.userId, FLOWER));
        assertEquals(0, ShopStub.itemCount(503, FLOWER));
        assertEquals(page.getString(R.string.flower_send_flower_success, 5), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tooFewFlowersForTheRebateAreRefusedAndNothingMoves() throws Exception {
        // 4 flowers held against the 2 + 3 = 5 needed, so the rebate must be refused.
        ShopStub.putItem(mUser.userId, FLOWER, 4);
        saveRecords(received("r1", 501, 2, 0), received("r2", 502, 3, 0));
        // Clears earlier toasts so the assertion reads only the refusal's toast.
        ShadowToast.reset();

        FlowerRebateActivity page = openRebatePage();
        page.findViewById(R.id.tv_equivalent_rebate).performClick();
        // Only the main looper is drained here, because the refusal is expected on the page itself
        // with nothing sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.flower_not_enough_flower), ShadowToast.getTextOfLatestToast());
        // The balance stays at 4 and both records are still listed for the rebate.
        assertEquals(4, ShopStub.itemCount(mUser.userId, FLOWER));
        assertEquals(2, SendFlowerDataDao.getInstance().getRebateFlowerData(
                String.valueOf(mUser.userId), 0, 10, 2).size());
    }

    @Test
    public void theRulesShowOnlyTheDailyLimitsTheServerConfigures() throws Exception {
        // Only the daily receive limit is configured, so the rules page must show that limit and
        // hide the birthday section and its separator line.
        ShopStub.putConfig("DAY_PER_RECEIVE_FLOWER_COUNT", 10);
        final SendFlowerManagerActivity manager = openOwnFlowers();
        UcTestSupport.await("the configuration fetched", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server key DAY_PER_RECEIVE_FLOWER_COUNT is read back locally under
                // "day_per_receive_count"; the wait ends once the fetched value of 10 is there.
                return FlowerService.getConfigInt(manager, "day_per_receive_count") == 10;
            }
        });
        manager.findViewById(R.id.flower_manager_rebate_tip).performClick();
        FlowerRebateTipActivity tip = UcTestSupport.open(
                UcTestSupport.nextStarted(FlowerRebateTipActivity.class), FlowerRebateTipActivity.class);
        assertEquals(View.VISIBLE, tip.findViewById(R.id.ll_rebate_tip).getVisibility());
        // The tip text is read through the window's decor view and must contain the configured
        // limit of 10.
        assertTrue(text(tip.getWindow().getDecorView(), R.id.tv_rebate_tip).contains("10"));
        assertEquals(View.GONE, tip.findViewById(R.id.ll_rebate_birth_tip).getVisibility());
        assertEquals(View.GONE, tip.findViewById(R.id.view_rebate_tip_line).getVisibility());
    }
}
