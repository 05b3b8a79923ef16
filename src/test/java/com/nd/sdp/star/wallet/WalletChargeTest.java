/*
 * Robolectric tests of the wallet's top-up page, its main page and its coin data provider, run
 * against the account and wallet stubs. setUp starts the stub server and the launcher, and
 * signIn() adds an account and logs in through the login page. openChargePage() registers a pay
 * channel through an app-factory event, asks the payment SDK to open the e-money top-up, and waits
 * until the goods grid holds four items. The top-up test walks an order from the grid to the
 * payment component, then polls the page's pay-state check until the stub marks the order paid.
 * tearDown resets the wallet and account stubs and destroys the app factory.
 */
package com.nd.sdp.star.wallet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndpayment.sdk.NdPaymentSDK;
import com.nd.sdp.android.ndpayment.widget.PaymentTranslentActivity;
import com.nd.sdp.star.wallet.base.WalletComponent;
import com.nd.sdp.star.wallet.module.activity.WalletChargeActivity;
import com.nd.sdp.star.wallet.module.activity.WalletChargeResultActivity;
import com.nd.sdp.star.wallet.module.activity.WalletConfigAbleMainActivity;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;
import com.nd.stub.WalletStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet's top-up page as the payment SDK opens it (it loads the wallet SDK by name): the goods of the wallet
 * server, a signed charge order handed to the payment component, and a balance that grows only once the payment
 * is made.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletChargeTest {

    /**
     * Context for app-factory events, payment SDK calls and page links; every page under test is
     * started from it.
     */
    private Activity mLauncher;

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Built only after the stub server has started, so requests made at launch can be
        // answered.
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Each test adds its own account and balances, so both stubs are emptied after it.
        WalletStub.reset();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * Returns the account so that tests can check the wallet stub's balance by its userId.
     */
    private UcStub.Account signIn() throws Exception {
        UcStub.Account account = UcStub.addAccount("wallet_user", "secret", "Wallet User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "wallet_user", "secret");
        // Waits until the login page finishes, which is taken as the sign-in having completed.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return account;
    }

    private WalletChargeActivity openChargePage() throws Exception {
        // a pay channel as a pay component registers it
        MapScriptable<String, Object> channel = new MapScriptable<>();
        channel.put("payment_channel", "CHANNEL_WECHAT");
        channel.put("channel_name", "WeChat Pay");
        // Fired before openRechargePage, so the channel already exists when the top-up page
        // starts.
        AppFactory.instance().triggerEvent(mLauncher, "payment_event_reg_pay_channel", channel);

        // Opens the top-up for the CHANNEL_EMONEY code; the SDK starts the wallet's page itself.
        NdPaymentSDK.getInstance().openRechargePage(mLauncher, "CHANNEL_EMONEY");
        // nextStarted finds the WalletChargeActivity intent that the SDK started, and open builds
        // the page from it.
        final WalletChargeActivity page = UcTestSupport.open(UcTestSupport.nextStarted(WalletChargeActivity.class),
                WalletChargeActivity.class);
        final GridView goods = (GridView) page.findViewById(R.id.module_wallet_charge_num_grid_view);
        UcTestSupport.await("the goods", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is checked for null first because the check runs before the goods
                // have arrived; the test expects exactly four goods.
                return goods.getAdapter() != null && goods.getAdapter().getCount() == 4;
            }
        });
        return page;
    }

    /** Lets the page's pay-state check (once a second) run once more. */
    private static void pollOnce() throws InterruptedException {
        // Moves the looper's clock on by 250 ms and runs the tasks due by then, so four calls
        // cover one one-second check; the short real sleep gives requests made off the main thread
        // time to answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Thread.sleep(50);
    }

    @Test
    public void aTopUpIsOrderedAndCountsOnlyOnceItsPaymentIsMade() throws Exception {
        UcStub.Account user = signIn();
        final WalletChargeActivity page = openChargePage();
        // The balance shown before any top-up is "0".
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_top_balance_value)).getText().toString());

        GridView goods = (GridView) page.findViewById(R.id.module_wallet_charge_num_grid_view);
        goods.performItemClick(null, 1, 1);  // 60 coins for 6.00
        // The fee label shows the price of the item just chosen.
        assertTrue(((TextView) page.findViewById(R.id.module_wallet_charge_payrmb_fee)).getText().toString()
                .contains("6.00"));
        page.findViewById(R.id.module_wallet_charge_confirm_pay_btn).performClick();

        // the signed order goes to the payment component, whose billing stand-in never pays
        Intent payment = null;
        // The payment intent may appear only after work off the main thread, so the test polls for
        // up to 15 s of real time, every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (payment == null && System.currentTimeMillis() < end) {
            payment = UcTestSupport.nextStarted(PaymentTranslentActivity.class);
            Thread.sleep(20);
        }
        assertNotNull("the payment component is asked to pay the order", payment);
        // Ordering alone adds nothing to the balance.
        assertEquals(0, WalletStub.balance(user.userId));

        // the payment SDK's result reaches the wallet; the page checks the order, unpaid, and keeps checking
        MapScriptable<String, Object> result = new MapScriptable<>();
        // A success result from the payment SDK, naming the wallet component as its source.
        result.put("result", true);
        result.put("code", "PAYMENT/PAY_SUCCESS");
        result.put("source_component_id", "com.nd.sdp.component.wallet");
        NdPaymentSDK.getInstance().notifyPaymentResult(result);
        // Twenty polls at 250 ms each come to about five one-second checks; the page must still be
        // open, because the server still has the order unpaid.
        for (int i = 0; i < 20; i++) {
            pollOnce();
        }
        assertFalse(page.isFinishing());

        // Marks the latest order paid on the wallet stub, so the next check the page makes should
        // find it paid.
        WalletStub.markChargePaid(WalletStub.lastOrderId());
        end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s of real time until the page finishes itself.
        while (!page.isFinishing() && System.currentTimeMillis() < end) {
            pollOnce();
        }
        assertTrue("the paid order ends on the result page", page.isFinishing());
        // The result page receives the coin count as the string "60", and the stored balance is
        // 60, matching the item chosen at index 1.
        Intent done = UcTestSupport.nextStarted(WalletChargeResultActivity.class);
        assertEquals("60", done.getStringExtra("charge_nd_num"));
        assertEquals(60, WalletStub.balance(user.userId));
    }

    @Test
    public void theWalletMainPageListsTheBalanceAndOpensItsTopUp() throws Exception {
        // The wallet component is registered under its id as a WalletComponent.
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.wallet") instanceof WalletComponent);
        signIn();
        // the wallet's pages as the live and chat room pages open them
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.sdp.component.wallet/wallet_home_page");
        WalletConfigAbleMainActivity main = UcTestSupport.open(
                UcTestSupport.nextStarted(WalletConfigAbleMainActivity.class), WalletConfigAbleMainActivity.class);
        final ListView balances = (ListView) main.findViewById(R.id.module_wallet_main_balance_list);
        UcTestSupport.await("the balances", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the one balance the stub serves has been listed.
                return balances.getAdapter().getCount() == 1;
            }
        });
        // Each list item is the balance's name, two spaces, then the amount.
        assertEquals("Coins  0", balances.getAdapter().getItem(0));

        // Tapping the only balance starts the top-up with that balance item as RECHARGE_DATA,
        // whose code must be the stub's e-money code.
        balances.performItemClick(null, 0, 0);
        Intent topUp = UcTestSupport.nextStarted(WalletChargeActivity.class);
        assertEquals(WalletStub.EMONEY_CODE,
                ((EmoneyBalanceItem) topUp.getParcelableExtra("RECHARGE_DATA")).getCode());
        // The recharge link carries RECHARGE_CODE in its query, and the intent it starts must hold
        // WalletStub.EMONEY_CODE under that key.
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.sdp.component.wallet/recharge?RECHARGE_CODE=CHANNEL_EMONEY");
        assertEquals(WalletStub.EMONEY_CODE,
                UcTestSupport.nextStarted(WalletChargeActivity.class).getStringExtra("RECHARGE_CODE"));
    }

    @Test
    public void theWalletCoinProviderTellsTheSignedInUsersBalance() throws Exception {
        UcStub.Account user = signIn();
        // Seeds a balance of 60 for the signed-in user before the provider is read.
        WalletStub.putBalance(user.userId, 60);
        // The provider is looked up by the wallet component's id followed by ":coin".
        final IKvDataProvider coin = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.wallet:coin");
        // A thread-safe list, because onChange may run on a thread other than the one running the
        // await checks.
        final List<String> told = new CopyOnWriteArrayList<>();
        // Observes under the user's id as a string, so only changes for that user are recorded.
        coin.addObserver(String.valueOf(user.userId), new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase provider, String key, String value) {
                told.add(value);
            }
        });
        UcTestSupport.await("the balance told", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The value returned here is ignored; the read is repeated on each check until the
                // observer has been told "60".
                coin.getString("emoneybalance");
                return told.contains("60");
            }
        });
        // Once the observer has heard of the change, reads of the balance give 60 and the name
        // "Coins".
        assertEquals(60, (int) coin.getInt("emoneybalance"));
        assertEquals("Coins", coin.getString("emoneyname"));
    }
}
