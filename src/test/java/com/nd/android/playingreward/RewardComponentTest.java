/*
 * Runs the reward component under Robolectric, starting the program through its launcher activity
 * so that components come up as they do at a real start. Tests sign in on the program's sign-in
 * page and create awards through the reward service on a single worker thread. They then open
 * component pages with AppFactory.goPage or goPageForResult and check the intents started, toasts,
 * dialogs, result codes and the statistics provider. One test registers this class on EventBus to
 * collect the pay results the component relays into mPayResults. tearDown stops the worker, resets
 * the shop and account data and destroys AppFactory.
 */
package com.nd.android.playingreward;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.nd.android.playingreward.view.activity.RewardActivity;
import com.nd.android.playingreward.view.activity.RewardReceiveListActivity;
import com.nd.android.playingreward.view.activity.RewardRmbActivity;
import com.nd.android.playingreward.view.bean.MapDataHolder;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardsPostResultInfo;
import com.nd.sdp.android.palyingrewardsdk.service.IPlayRewardService;
import com.nd.sdp.android.palyingrewardsdk.service.PlayRewardServiceFactory;
import com.nd.sdp.android.ndpayment.view.PaymentOrderDetailAcvitity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.ShopStub;
import com.nd.stub.UcStub;
import com.nd.stub.StubServer;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reward component as the program's start creates it: the received-rewards page lists the paid awards of
 * the award server, the reward statistics provider and the pay-result event answer.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardComponentTest {

    /**
     * Service calls block on network answers, so they run here instead of on the main thread; a
     * single thread keeps them in submission order.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    /**
     * Filled only by onEvent, while this object is registered on EventBus.
     */
    private final List<MapDataHolder> mPayResults = new ArrayList<>();
    /**
     * The launcher is both the context for goPage and the activity each ICallBackListener hands
     * back.
     */
    private Activity mLauncher;

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The package's own launch intent, so the launcher starts as it would from the home
        // screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Runs every task the start posted to the main looper, so that component setup has
        // finished before a test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        mWorker.shutdownNow();
        // Order and account data are cleared after the worker is stopped, so no pending call
        // recreates them.
        ShopStub.reset();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /** EventBus subscriber: the pay results the component relays. */
    public void onEvent(MapDataHolder holder) {
        // EventBus calls onEvent for each posted MapDataHolder; the test idles the main looper
        // before reading the list.
        mPayResults.add(holder);
    }

    /** The received-rewards page is for a signed-in user: signs in on the program's sign-in page. */
    private UcStub.Account signIn() throws Exception {
        // Fixed credentials; each call adds the account anew, and every test calls signIn at most
        // once.
        UcStub.Account account = UcStub.addAccount("reward_user", "secret", "Reward User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "reward_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return account;
    }

    /**
     * Builds a flower award on a bb_forum object from user 7 to user 5; to_uid=5 in the page URI
     * below matches these awards.
     */
    private AwardInfo award(String objectId, int amount) {
        AwardInfo award = new AwardInfo();
        award.setObjectType("bb_forum");
        award.setObjectId(objectId);
        award.setToUid(5);
        award.setFromUid(7);
        award.setCurrency("flower");
        award.setAmount(amount);
        return award;
    }

    private AwardsPostResultInfo create(final AwardInfo award) throws Exception {
        try {
            return mWorker.submit(new Callable<AwardsPostResultInfo>() {
                @Override
                public AwardsPostResultInfo call() throws Exception {
                    // createAwards runs on the worker and blocks it until the server answers.
                    return PlayRewardServiceFactory.INSTANCE.getPlayRewardService().createAwards(award);
                }
            }).get();
        } catch (ExecutionException e) {
            // Rethrows the task's own exception instead of the ExecutionException wrapper, so
            // callers can catch DaoException directly.
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void receivedRewardsPageListsThePaidAwards() throws Exception {
        assertTrue(AppFactory.instance().getComponent(RewardComponent.COMPONENT_ID) instanceof RewardComponent);
        signIn();
        // Two awards on post-1, of 30 and 40; only the first is marked paid, so both the list and
        // the provider must count exactly one award.
        AwardsPostResultInfo paid = create(award("post-1", 30));
        create(award("post-1", 40));
        assertNotNull(paid.getCharge());
        // the payment stand-in never pays: the test itself marks the first order as paid
        ShopStub.markOrderPaid(paid.getAward().getOrderId());

        // The query carries to_uid, object_type and object_id, the same values as the awards
        // created above.
        AppFactory.instance().goPage(mLauncher,
                "cmp://com.nd.social.playingreward/prAwardList?to_uid=5&object_type=bb_forum&object_id=post-1");
        final RewardReceiveListActivity page = UcTestSupport.open(
                UcTestSupport.nextStarted(RewardReceiveListActivity.class), RewardReceiveListActivity.class);
        UcTestSupport.await("the awards", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_content);
                // The list and its adapter are checked for null because the wait can poll before
                // the page has built them.
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
            }
        });

        // the statistics provider counts the paid awards of the object on the trade server
        final IKvDataProvider provider = AppFactory.instance().getDataCenter()
                .getKvProvider(RewardComponent.COMPONENT_ID);
        // The provider is read on the worker since its count comes from the server; "1" is the
        // paid award on post-1.
        assertEquals("1", mWorker.submit(new Callable<String>() {
            @Override
            public String call() {
                return provider.getString("post-1");
            }
        }).get());
    }

    @Test
    public void awardServerRefusesWrongAwards() throws Exception {
        IPlayRewardService service = PlayRewardServiceFactory.INSTANCE.getPlayRewardService();
        assertNotNull(service);
        AwardInfo self = award("post-2", 10);
        self.setFromUid(5);
        // Both an amount of 0 and an award whose fromUid equals its toUid (5) must be refused with
        // a DaoException; a normal return fails the test.
        for (AwardInfo wrong : new AwardInfo[]{award("post-2", 0), self}) {
            try {
                create(wrong);
                fail("an award of nothing or to oneself is refused");
            } catch (DaoException expected) {
                // refused by the server
            }
        }
        // a page without any of its parameters opens nothing
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.social.playingreward/prAwardList");
        // With no query parameters, no received-rewards page may be started.
        assertNull(UcTestSupport.nextStarted(RewardReceiveListActivity.class));
    }

    @Test
    public void rewardPanelRefusesARewardToOneself() throws Exception {
        UcStub.Account me = signIn();
        ICallBackListener listener = new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return mLauncher;
            }

            @Override
            public int getRequestCode() {
                // Request code 1 identifies this call if a result ever comes back.
                return 1;
            }
        };
        // Cleared first, so the latest toast can only come from this goPageForResult.
        ShadowToast.reset();
        // The receiver id is the signed-in user's own id, which must produce the deny-self toast
        // and open no reward panel.
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.playingreward/rewardPanel?reward_biz_type=microblog"
                + "&reward_recv_user_id=" + me.userId + "&reward_id=post-3&reward_summary=hello"), listener);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reward_red_envelope_deny_self),
                ShadowToast.getTextOfLatestToast());
        assertNull(UcTestSupport.nextStarted(RewardActivity.class));
    }

    @Test
    public void rewardPanelWithoutATypeShowsTheConfiguredTypes() throws Exception {
        signIn();
        ICallBackListener listener = new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return mLauncher;
            }

            @Override
            public int getRequestCode() {
                return 1;
            }
        };
        // Receiver 99 differs from the signed-in user and no reward_type is given, so the panel
        // must start and offer a choice of types.
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.playingreward/rewardPanel?reward_biz_type=microblog"
                + "&reward_recv_user_id=99&reward_id=post-4&reward_summary=hello"), listener);
        Intent panel = UcTestSupport.nextStarted(RewardActivity.class);
        assertNotNull("the panel opens with the configured types", panel);
        UcTestSupport.open(panel, RewardActivity.class);
        // The type grid lives in the dialog the panel shows, not in the activity's own layout.
        GridView types = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
        // no type configured for the component: its built-in flower, coin and gift, all of them created at start
        assertEquals(3, types.getAdapter().getCount());
    }

    @Test
    public void payResultEventIsRelayedOnlyForRewards() {
        EventBus.getDefault().register(this);
        try {
            // A pay result from another component comes first, then one from this component with a
            // success code; only the second may be relayed.
            MapScriptable other = new MapScriptable();
            other.put("source_component_id", "com.nd.social.socialshop");
            AppFactory.instance().triggerEvent(mLauncher, "payment_event_pay_result", other);
            MapScriptable mine = new MapScriptable();
            mine.put("source_component_id", RewardComponent.COMPONENT_ID);
            mine.put("code", "PAYMENT/PAY_SUCCESS");
            AppFactory.instance().triggerEvent(mLauncher, "payment_event_pay_result", mine);
            // Idles the main looper so that relayed events have reached onEvent before counting.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, mPayResults.size());
            // The relayed holder carries the event's code unchanged.
            assertEquals("PAYMENT/PAY_SUCCESS", mPayResults.get(0).getMapData().get("code"));
        } finally {
            // Unregistered in finally, so a failed assertion never leaves this test object
            // subscribed for the following tests.
            EventBus.getDefault().unregister(this);
        }
    }

    /** The reward panel for the one type 4 (RMB), as a caller asks for it: it opens the RMB page at once. */
    private RewardActivity openRmbReward() {
        // reward_type=4 asks for a single type, so the panel is expected to start the RMB page
        // with no type choice.
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.playingreward/rewardPanel?reward_biz_type=microblog"
                + "&reward_type=4&reward_recv_user_id=99&reward_id=post-5&reward_summary=hello"), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return mLauncher;
            }

            @Override
            public int getRequestCode() {
                return 1;
            }
        });
        // Opens the panel from its started intent; the RMB page it starts is picked up by the
        // caller.
        return UcTestSupport.open(UcTestSupport.nextStarted(RewardActivity.class), RewardActivity.class);
    }

    /** Types the amount on the RMB page, presses reward and returns the payment page the order opens. */
    private Intent rewardInRmb(RewardRmbActivity page, String amount) throws Exception {
        ((EditText) page.findViewById(R.id.edt_reward_money)).setText(amount);
        page.findViewById(R.id.btn_reward).performClick();
        // A one-element array lets the anonymous Callable hand the intent back, since it cannot
        // assign a local variable.
        final Intent[] payPage = new Intent[1];
        UcTestSupport.await("the payment page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Assigns inside the condition, so the intent that ends the wait is the one
                // returned.
                return (payPage[0] = UcTestSupport.nextStarted(PaymentOrderDetailAcvitity.class)) != null;
            }
        });
        return payPage[0];
    }

    @Test
    public void anRmbRewardLeftUnpaidAnswersTheCallerAFailure() throws Exception {
        // the trade server kept the order unpaid, yet the reward panel showed its success dialog
        signIn();
        RewardActivity panel = openRmbReward();
        // The started intent is kept, because it must be passed back with the RMB page's result
        // below.
        Intent started = UcTestSupport.nextStarted(RewardRmbActivity.class);
        final RewardRmbActivity page = UcTestSupport.open(started, RewardRmbActivity.class);
        rewardInRmb(page, "1");
        // the payment engine answers "success": the order status is polled and stays unpaid
        MapScriptable result = new MapScriptable();
        result.put("source_component_id", RewardComponent.COMPONENT_ID);
        result.put("code", "PAYMENT/PAY_SUCCESS");
        // Reports a payment success for this component; the wait that follows must see the RMB
        // page close.
        AppFactory.instance().triggerEvent(mLauncher, "payment_event_pay_result", result);
        UcTestSupport.await("the RMB page closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        // Delivers the closed RMB page's result code and intent to the panel, as the system would
        // on return.
        shadowOf(panel).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue("the panel answers at once, with no success dialog", panel.isFinishing());
        // With the order still unpaid, the panel's result to the caller must not be RESULT_OK.
        assertNotEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
    }

    @Test
    public void anRmbAmountOfYuanAndCentsIsSentInFullCents() throws Exception {
        // 0.29 typed on the RMB page was sent as an order of 28 cents
        signIn();
        openRmbReward();
        RewardRmbActivity page = UcTestSupport.open(UcTestSupport.nextStarted(RewardRmbActivity.class), RewardRmbActivity.class);
        Intent payPage = rewardInRmb(page, "0.29");
        // The amount in pay_params must be 29 cents: 0.29 × 100 evaluated as a double is
        // 28.999999999999996, which only rounding, not truncation, turns into 29.
        assertEquals(29, new JSONObject(payPage.getStringExtra("pay_params")).getInt("amount"));
    }
}
