/*
 * Exercises the change-password page after sign-in and the register-by-mobile page against UcStub
 * behind StubServer. Before each test the server is started, UcStub is emptied and the alice
 * account added. After each test AppFactory is destroyed. The helper change fills all three
 * password fields, resets the toast shadow, presses the button and waits for a new toast. That way
 * each assertion reads the answer to that one press. After the page actions, UcStub's recorded
 * state (hasPassword, smsCode) confirms what the server actually stored or sent.
 */
package com.nd.sdp.uc;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.sdp.uc.ui.activity.UcModifyPasswordActivity;
import com.nd.sdp.uc.ui.activity.UcRegisterActivity;
import com.nd.sdp.uc.ui.activity.UcSettingAccountSecurityActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The change-password page after sign-in (wrong old password, a new one breaking the rule, a good change, then
 * signing in with it) and the register page (mobile, a wrong SMS code refused, the code that the UC stand-in sent,
 * password; the new account signed in on the main page).
 */
@RunWith(RobolectricTestRunner.class)
public class UcPasswordAndRegisterTest {

    @Before
    public void setUp() {
        StubServer.start();
        // Emptied before alice is added, so each test sees only her account and no earlier
        // registrations.
        UcStub.clear();
        UcStub.addAccount("alice", "Secret123", "Alice");
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    /**
     * Sets the text directly on the EditText, without key events.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Fills the change-password page, presses its button and returns the toast that answers. */
    private static String change(UcModifyPasswordActivity page, String old, String newPassword) throws Exception {
        type(page, R.id.et_old_pw, old);
        type(page, R.id.et_new_pw, newPassword);
        // The confirmation always repeats the new password, so only the old password or the
        // password rule can make a press fail.
        type(page, R.id.et_check_new_pw, newPassword);
        // Without this reset, awaitToast could return the toast of the previous press at once.
        ShadowToast.reset();
        page.findViewById(R.id.btn_next).performClick();
        return UcTestSupport.awaitToast();
    }

    @Test
    public void passwordChangeIsCheckedAndTheNewPasswordSignsIn() throws Exception {
        UcTestSupport.signInToMainPage("alice", "Secret123");
        // the account security page's link opens the change-password page
        UcTestSupport.goPage("cmp://com.nd.sdp.uc_component/account_security", UcSettingAccountSecurityActivity.class)
                .findViewById(R.id.tv_modify_password).performClick();
        UcModifyPasswordActivity page = UcTestSupport.open(UcTestSupport.nextStarted(UcModifyPasswordActivity.class),
                UcModifyPasswordActivity.class);
        // Three presses on one page: the wrong old password, then a correct old password with
        // "abc", which breaks the rule, then a valid change.
        assertEquals(page.getString(R.string.uc_component_old_pw_not_correct), change(page, "Wrong123", "NewPass456"));
        assertEquals(page.getString(R.string.uc_component_password_rule), change(page, "Secret123", "abc"));
        assertEquals(page.getString(R.string.uc_component_mod_pw_success), change(page, "Secret123", "NewPass456"));
        // The server now holds the new password for alice.
        assertTrue(UcStub.hasPassword("alice", "NewPass456"));

        // Signing out and in again with NewPass456 shows that the changed password is the one that
        // works.
        UCManager.getInstance().logoutForce();
        UcTestSupport.signInToMainPage("alice", "NewPass456");
    }

    @Test
    public void registerWithTheSmsCodeTheServerSent() throws Exception {
        UcTestSupport.launch();
        final UcRegisterActivity page = UcTestSupport.goPage("cmp://com.nd.sdp.uc_component/register", UcRegisterActivity.class);
        type(page, R.id.et_mobile, "13800000001");
        page.findViewById(R.id.tvSendCode).performClick();
        UcTestSupport.await("the SMS code", () -> UcStub.smsCode("13800000001") != null);
        String code = UcStub.smsCode("13800000001");
        // Types a code that differs from the one sent: 111111 if the server sent 000000, otherwise
        // 000000.
        type(page, R.id.et_mobile_code, "000000".equals(code) ? "111111" : "000000");
        type(page, R.id.et_input_pw, "Harbor123");
        type(page, R.id.et_check_pw, "Harbor123");
        ((CheckBox) page.findViewById(R.id.cb_protocol)).setChecked(true);
        ShadowToast.reset();
        // This first press, with the wrong code, must be refused with the registration-failed
        // toast.
        page.findViewById(R.id.btn_next).performClick();
        assertEquals(page.getString(R.string.uc_component_reg_fail), UcTestSupport.awaitToast());
        // The same page is reused with only the code corrected.
        type(page, R.id.et_mobile_code, code);
        ShadowToast.reset();
        page.findViewById(R.id.btn_next).performClick();
        assertEquals(page.getString(R.string.uc_component_reg_ok), UcTestSupport.awaitToast());
        // The account is stored with the mobile number as its login name and the typed password.
        assertTrue(UcStub.hasPassword("13800000001", "Harbor123"));
        // the new account is signed in on the main page
        UcTestSupport.await("the main page", () -> UcTestSupport.nextStarted(MainContainerActivity.class) != null);
        // A positive current user id means the new account is the one now signed in.
        assertTrue(UCManager.getInstance().getCurrentUserId() > 0);
    }
}
