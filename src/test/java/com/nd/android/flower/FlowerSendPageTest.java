/*
 * Checks the send-flower page that the flower component opens for a result. setUp starts the stub
 * server and the launcher, which then serves as the caller. Each test signs in, puts flowers in
 * the user's ShopStub balance, and opens the page for receiver 4242 by address. A successful send
 * finishes the page with RESULT_OK and the count sent. A refused send leaves the page open and
 * both balances unchanged.
 */
package com.nd.android.flower;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nd.android.backpacksystem.sdk.contants.Contants;
import com.nd.android.flower.activity.FlowerSendActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The flower component as the program's start creates it: the send-flower page (as the reward page opens it) sends
 * the user's flowers to another user through the backpack server.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowerSendPageTest {
    private static final int FLOWER = Contants.ITEM_TYPE.ITEM_TYPE_FLOWER;

    /**
     * Launcher activity passed as the context of goPageForResult, so the send page returns its
     * result to it.
     */
    private Activity mLauncher;

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ShopStub.reset();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * Creates the account, signs in through the login page and waits until that page is finishing
     * before returning the account.
     */
    private UcStub.Account signIn() throws Exception {
        UcStub.Account account = UcStub.addAccount("flower_user", "secret", "Flower User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "flower_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return account;
    }

    private FlowerSendActivity openSendPage(int count) {
        // Fixed receiver 4242 and nickname Rose; flowercount is the number the page must show in
        // its count field, and showSuccessTip=false is passed as it stands.
        return openSendPage("uid=4242&nickname=Rose&flowercount=" + count + "&showSuccessTip=false");
    }

    private FlowerSendActivity openSendPage(String query) {
        // the send page as the reward page asks for it, for a result
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.flower/sendFlower?" + query), new ICallBackListener() {
            @Override
            public int getRequestCode() {
                // Request code under which the launcher asks for the send page's result.
                return 1;
            }

            @Override
            public Activity getActivityContext() {
                return mLauncher;
            }
        });
        // Drains the main looper so the started activity is recorded before nextStarted looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return UcTestSupport.open(UcTestSupport.nextStarted(FlowerSendActivity.class), FlowerSendActivity.class);
    }

    @Test
    public void theSendFlowerPageSendsTheUsersFlowers() throws Exception {
        // The component registered for "com.nd.social.flower" at startup must be a
        // FlowerComponent.
        assertTrue(AppFactory.instance().getComponent("com.nd.social.flower") instanceof FlowerComponent);
        final UcStub.Account user = signIn();
        // 5 flowers held and 3 sent: 4242 should end with 3 and the user with 2.
        ShopStub.putItem(user.userId, FLOWER, 5);

        final FlowerSendActivity page = openSendPage(3);
        assertEquals("3", ((EditText) page.findViewById(R.id.flower_send_count)).getText().toString());
        page.findViewById(R.id.flower_send_button).performClick();
        // The page finishing is taken as the send having completed.
        UcTestSupport.await("the flowers sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result intent carries the count actually sent under "flowercount".
        assertEquals(3, shadowOf(page).getResultIntent().getIntExtra("flowercount", 0));
        assertEquals(3, ShopStub.itemCount(4242, FLOWER));
        assertEquals(2, ShopStub.itemCount(user.userId, FLOWER));
    }

    @Test
    public void sendingMoreFlowersThanHeldIsRefusedAndThePageStays() throws Exception {
        final UcStub.Account user = signIn();
        // 1 flower held against 2 asked, so the send must be refused.
        ShopStub.putItem(user.userId, FLOWER, 1);
        ShadowToast.reset();

        FlowerSendActivity page = openSendPage(2);
        page.findViewById(R.id.flower_send_button).performClick();
        // A toast appearing is taken as the refusal; earlier toasts were cleared above so only
        // this one counts.
        UcTestSupport.await("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertFalse(page.isFinishing());
        assertEquals(0, ShopStub.itemCount(4242, FLOWER));
        assertEquals(1, ShopStub.itemCount(user.userId, FLOWER));
    }

    @Test
    public void aSendPageAddressWhoseUidIsNotANumberStillOpensThePage() throws Exception {
        // an address carrying uid=abc crashed the caller with a NumberFormatException instead of opening the page
        signIn();
        FlowerSendActivity page = openSendPage("uid=abc&nickname=Rose");
        // The page must open and stay open even though the uid is not a number.
        assertFalse(page.isFinishing());
    }
}
