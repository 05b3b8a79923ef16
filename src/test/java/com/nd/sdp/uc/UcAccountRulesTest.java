/*
 * Robolectric tests of the account component's change-password page, its initial-password mode,
 * token expiry and revocation, and the avatar page. setUp starts the stub server, clears the
 * accounts, adds alice and signs her in up to the main page. Tests then open pages by their
 * component link through UcTestSupport.goPage. change() fills the three password fields, taps next
 * and returns the toast that follows, which is how each rule's outcome is read. The token tests
 * set the stub to expire or revoke tokens before a request, then check the signed-in user, the
 * stored password and whether the invalid-token dialog was started.
 */
package com.nd.sdp.uc;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.ui.activity.AvatarHandlerActivity;
import com.nd.sdp.uc.ui.activity.UcInvalidTokenDialogActivity;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.sdp.uc.ui.activity.UcModifyPasswordActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules of a signed-in account, on UcComponent's change-password page (cmp://com.nd.sdp.uc_component/
 * modify_password): the page's password rules and the server's, and what becomes of the sign-in when its
 * token expires (refreshed, the request goes through) or is no longer valid (signed out, told so).
 */
@RunWith(RobolectricTestRunner.class)
public class UcAccountRulesTest {

    /**
     * The change-password page's link; adding is_initialization_password=true opens the page in
     * its initial-password mode.
     */
    private static final String MODIFY_PASSWORD = "cmp://com.nd.sdp.uc_component/modify_password";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Cleared first, so alice is the only account when the sign-in runs.
        UcStub.clear();
        UcStub.addAccount("alice", "Secret123", "Alice");
        UcTestSupport.signInToMainPage("alice", "Secret123");
    }

    @After
    public void tearDown() {
        // Destroys the app factory after every test, so the sign-in made by one test does not
        // carry into the next.
        AppFactory.instance().onDestroy();
    }

    private static String change(UcModifyPasswordActivity page, String oldPassword, String newPassword,
                                 String again) throws Exception {
        ((EditText) page.findViewById(R.id.et_old_pw)).setText(oldPassword);
        ((EditText) page.findViewById(R.id.et_new_pw)).setText(newPassword);
        ((EditText) page.findViewById(R.id.et_check_new_pw)).setText(again);
        // Cleared before the tap, so the toast awaited below is the one this tap produces, not an
        // earlier test's.
        ShadowToast.reset();
        page.findViewById(R.id.btn_next).performClick();
        return UcTestSupport.awaitToast();
    }

    @Test
    public void passwordRulesOfThePageAndTheServer() throws Exception {
        UcModifyPasswordActivity page = UcTestSupport.goPage(MODIFY_PASSWORD, UcModifyPasswordActivity.class);

        // In order: a mismatched repeat, a 5-character password, a 25-character password, a wrong
        // old password, and a new password equal to the old; the first three are caught by the
        // page's rule messages, while the old password is held by the server.
        assertEquals(page.getString(R.string.uc_component_pw_not_match), change(page, "Secret123", "Better456", "Better457"));
        assertEquals(page.getString(R.string.uc_component_password_rule), change(page, "Secret123", "abc12", "abc12"));
        assertEquals(page.getString(R.string.uc_component_password_rule),
                change(page, "Secret123", "abcdefghij0123456789abcde", "abcdefghij0123456789abcde"));
        assertEquals(page.getString(R.string.uc_component_old_pw_not_correct), change(page, "Wrong123", "Better456", "Better456"));
        assertEquals(page.getString(R.string.uc_component_pw_same), change(page, "Secret123", "Secret123", "Secret123"));
        // After these five refusals the page stays open and the stub still holds the original
        // password.
        assertFalse(page.isFinishing());
        assertTrue(UcStub.hasPassword("alice", "Secret123"));

        // A valid change shows the success toast, closes the page and stores the new password.
        assertEquals(page.getString(R.string.uc_component_mod_pw_success), change(page, "Secret123", "Better456", "Better456"));
        assertTrue(page.isFinishing());
        assertTrue(UcStub.hasPassword("alice", "Better456"));
    }

    @Test
    public void initialPasswordLinkOpensTheInitialPasswordPage() throws Exception {
        UcModifyPasswordActivity page = UcTestSupport.goPage(MODIFY_PASSWORD + "?is_initialization_password=true",
                UcModifyPasswordActivity.class);

        // In this mode both the title and the tip show the initial-password strings instead of the
        // change-password ones.
        assertEquals(page.getString(R.string.uc_component_mod_init_pw), page.getTitle().toString());
        assertEquals(page.getString(R.string.uc_component_mod_init_pw_hint),
                ((TextView) page.findViewById(R.id.tv_tip)).getText().toString());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestGoesThrough() throws Exception {
        // The current access token, kept so the test can show that the refresh replaced it.
        String token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        // With true, the expired token can still be refreshed; the false case further down is the
        // one whose refresh token is no longer valid.
        UcStub.expireTokens(true);
        UcModifyPasswordActivity page = UcTestSupport.goPage(MODIFY_PASSWORD, UcModifyPasswordActivity.class);

        // The change succeeds, the user stays signed in with a new access token, and no
        // invalid-token dialog is started.
        assertEquals(page.getString(R.string.uc_component_mod_pw_success), change(page, "Secret123", "Better456", "Better456"));
        assertTrue(UcStub.hasPassword("alice", "Better456"));
        assertNotNull(UCManager.getInstance().getCurrentUser());
        assertNotEquals(token, UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken());
        assertNull(UcTestSupport.nextStarted(UcInvalidTokenDialogActivity.class));
    }

    @Test
    public void invalidOrUnrefreshableTokenSignsOutAndSaysSo() throws Exception {
        // revoked (e.g. signed in elsewhere)
        UcStub.revokeTokens();
        UcModifyPasswordActivity page = UcTestSupport.goPage(MODIFY_PASSWORD, UcModifyPasswordActivity.class);
        // The outcome is read from the state afterwards, not from the toast.
        change(page, "Secret123", "Better456", "Better456");
        // A revoked token signs the user out, starts the invalid-token dialog and leaves the
        // password unchanged.
        assertNull(UCManager.getInstance().getCurrentUser());
        UcInvalidTokenDialogActivity dialog = UcTestSupport.open(
                UcTestSupport.nextStarted(UcInvalidTokenDialogActivity.class), UcInvalidTokenDialogActivity.class);
        assertTrue(UcStub.hasPassword("alice", "Secret123"));
        // the dialog's button leads to the sign-in page, where the user signs in again
        dialog.findViewById(R.id.btn_ok).performClick();
        // The dialog's button starts the login page, where alice signs in again so the next case
        // starts from a signed-in user.
        final UcLoginActivity login = UcTestSupport.open(UcTestSupport.nextStarted(UcLoginActivity.class), UcLoginActivity.class);
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", login::isFinishing);
        assertNotNull(UCManager.getInstance().getCurrentUser());

        // expired, and its refresh token no longer valid
        UcStub.expireTokens(false);
        // An expired token whose refresh fails also signs the user out and starts the dialog, and
        // the password stays unchanged.
        page = UcTestSupport.goPage(MODIFY_PASSWORD, UcModifyPasswordActivity.class);
        change(page, "Secret123", "Better456", "Better456");
        assertNull(UCManager.getInstance().getCurrentUser());
        assertNotNull(UcTestSupport.nextStarted(UcInvalidTokenDialogActivity.class));
        assertTrue(UcStub.hasPassword("alice", "Secret123"));
    }

    @Test
    public void anotherUsersAvatarOpensTheGalleryWithoutTheMenu() {
        // The current user's id plus one is always a different id, so the avatar link opens
        // someone else's avatar.
        AvatarHandlerActivity avatar = UcTestSupport.goPage("cmp://com.nd.sdp.uc_component/avatar/"
                + (UCManager.getInstance().getCurrentUserId() + 1), AvatarHandlerActivity.class);
        // The page finishes at once, and none of the dialogs it showed is still visible.
        assertTrue(avatar.isFinishing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("no menu is left on the finishing page", dialog.isShowing());
        }
    }
}
