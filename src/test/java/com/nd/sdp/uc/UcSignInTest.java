/*
 * Covers the sign-in page that the launcher opens: a good password, a login agreement shown
 * without a tick box, wrong credentials, third-party sign-in, and the country code sent by SMS
 * sign-in. Before each test StubServer is started and UcStub is emptied. Alice is then added, and
 * her userId is compared with UCManager's current user after a good sign-in. Outcomes are read
 * from toasts, from the next started Activity, from UCManager and from log lines, each polled with
 * UcTestSupport.await because the requests answer on the main thread. The SMS test wraps the UC
 * host's handler to capture a request body and restores it in finally.
 */
package com.nd.sdp.uc;

import android.content.Intent;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The program's launcher page is UcComponent's sign-in page: a good sign-in through the stand-in UC server
 * reaches the main page; a wrong password or account is refused with its message; third-party sign-in is not
 * available here.
 */
@RunWith(RobolectricTestRunner.class)
public class UcSignInTest {

    /**
     * Kept so the tests can compare its userId with the signed-in user's.
     */
    private UcStub.Account mAlice;

    @Before
    public void setUp() {
        StubServer.start();
        UcStub.clear();
        mAlice = UcStub.addAccount("alice", "Secret123", "Alice");
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void goodSignInReachesTheMainPage() throws Exception {
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        // The sign-in page finishing marks the end of a successful sign-in.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // The success toast is already shown once the page finishes, so it is read without
        // waiting.
        assertEquals(login.getString(R.string.uc_component_login_success_chs), ShadowToast.getTextOfLatestToast());
        assertEquals(mAlice.userId, UCManager.getInstance().getCurrentUserId());
        Intent main = UcTestSupport.nextStarted(MainContainerActivity.class);
        assertNotNull("the main page opens", main);
        // The main page is opened on its "tab" page.
        assertEquals("tab", main.getStringExtra("pageid"));
    }

    @Test
    public void signInWithAnAgreementWithoutItsBoxReachesTheMainPage() throws Exception {
        // the editable agreement, stored as the UC server sent it, shown without a box to tick (checkout mode 0)
        UcComponentUtils.getLoginPageConfig().setProperty("show_modifiable_user_login_agreement", "true");
        // The stored agreement has checkout mode 0, meaning no box to tick, and its language comes
        // from ClientResourceUtils so it equals the language the app asks for.
        PreferencesConfig.getInstance(RuntimeEnvironment.getApplication()).setAgreementResponse("{\"items\":[{"
                + "\"display\":1,\"checkout_mode\":0,\"protocol_content\":\"I have read \",\"update_time\":1,"
                + "\"language\":\"" + ClientResourceUtils.getAppMafAcceptLanguage() + "\",\"items\":[{\"ag_id\":1,"
                + "\"ag_name\":\"Terms\",\"hyperlink\":\"https://uc.portal.example/terms\"}]}]}");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        // The page must not answer with the agreement tip, which would mean it demanded a tick.
        assertNotEquals(login.getString(R.string.uc_component_user_agreement_tip), ShadowToast.getTextOfLatestToast());
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(mAlice.userId, UCManager.getInstance().getCurrentUserId());
        assertNotNull("the main page opens", UcTestSupport.nextStarted(MainContainerActivity.class));
    }

    @Test
    public void wrongPasswordOrAccountIsRefusedWithItsMessage() throws Exception {
        UcLoginActivity login = UcTestSupport.launch();

        // Lower-case s makes the password wrong for an existing account; bob below does not exist
        // at all.
        UcTestSupport.signIn(login, "alice", "secret123");
        assertEquals(login.getString(R.string.uc_component_password_not_correct), UcTestSupport.awaitToast());
        UcTestSupport.signIn(login, "bob", "Secret123");
        assertEquals(login.getString(R.string.uc_component_account_not_exist), UcTestSupport.awaitToast());
        // an empty password is refused on the page, before any request
        UcTestSupport.signIn(login, "alice", "");
        // Read without waiting, since the empty-password toast is shown during the click itself.
        assertEquals(login.getString(R.string.uc_component_login_empty_psw), ShadowToast.getTextOfLatestToast());

        // None of the three attempts leaves a user signed in, keeps the page open and starts no
        // main page.
        assertNull(UCManager.getInstance().getCurrentUser());
        assertTrue(!login.isFinishing());
        assertNull(UcTestSupport.nextStarted(MainContainerActivity.class));
    }

    @Test
    public void thirdPartySignInIsNotAvailable() throws Exception {
        UcLoginActivity login = UcTestSupport.launch();
        // the page offers the program's platform (WeChat); its app is not there
        View wechat = login.getWindow().getDecorView().findViewWithTag("weixin");
        assertNotNull("the WeChat button", wechat);
        ShadowToast.reset();
        wechat.performClick();
        assertEquals(login.getString(R.string.uc_component_apk_not_installed), UcTestSupport.awaitToast());

        // a third-party token handed over by another component is refused by the UC server
        MapScriptable param = new MapScriptable();
        param.put("open_id", "o1");
        param.put("app_id", "wx1");
        param.put("source_plat", "weixin");
        param.put("third_access_token", "t1");
        // Clearing the log first means only messages from this attempt are matched below.
        ShadowLog.clear();
        AppFactory.instance().triggerEvent(login, "thirdparty_login_finish", param);
        // UcComponent signs in with the token; the UC server refuses it
        final AtomicReference<String> outcome = new AtomicReference<>();
        UcTestSupport.await("the third-party sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scans UcComponent's log lines and keeps the last one starting with "third
                // login", whether it reports success or failure.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UcComponent")) {
                    if (item.msg.startsWith("third login")) {
                        outcome.set(item.msg);
                    }
                }
                return outcome.get() != null;
            }
        });
        // The message must say failed, and nobody is signed in afterwards.
        assertEquals("third login failed", outcome.get());
        assertNull(UCManager.getInstance().getCurrentUser());
        assertNull(UcTestSupport.nextStarted(MainContainerActivity.class));
    }

    @Test
    public void smsSignInSendsTheCountryCodeOfTheMobileNumber() throws Exception {
        UcTestSupport.launch();
        // The current UC handler is kept so the wrapper can forward to it and finally can restore
        // it.
        final StubServer.Handler uc = StubServer.handler(UcStub.HOST_UC);
        final AtomicReference<String> sent = new AtomicReference<>();
        // Records the body of the SMS sign-in request, then lets the original handler answer every
        // request as before.
        StubServer.route(UcStub.HOST_UC, request -> {
            if (request.path.endsWith("/tokens/actions/sms_login")) {
                sent.set(request.body);
            }
            return uc.handle(request);
        });
        try {
            // Signs in with a mobile number, code and country code; the callbacks ignore the
            // outcome, since only the request body is checked.
            UCManager.getInstance().smsLogin("61234567", "1234", "+852", "", new LoginCallback() {
                @Override
                public void onSuccess(CurrentUser user) {
                }

                @Override
                public void onCanceled() {
                }

                @Override
                public void onFailed(AccountException e) {
                }
            });
            UcTestSupport.await("the SMS sign-in", () -> sent.get() != null);
            // The body is parsed as JSON and its country_code must be "+852" as given.
            assertEquals("+852", new JSONObject(sent.get()).getString("country_code"));
        } finally {
            // Restored even when the assertion fails, so later requests go straight to the
            // original handler.
            StubServer.route(UcStub.HOST_UC, uc);
        }
    }
}
