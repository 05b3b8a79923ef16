/*
 * Drives scan-to-sign-in from a signed-in main page. The first code goes through the real scan
 * path: a camera picture is set, the 更多 menu's scan item is clicked and the capture page is built.
 * Later codes are handed straight to the scanned-content event. Each confirmation page is built
 * from the intent the scan started and waited on until its server answer shows. Every page
 * controller goes into one list, and tearDown ends them all before destroying the app and clearing
 * the QR stub.
 */
package com.nd.module_im.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.qrcode.activity.LoginConfirmActivity;
import com.nd.qrcode.zxing.activity.CaptureActivity;
import com.nd.sdp.im.qr.core.QRCodeLibHelper;
import com.nd.sdp.im.qr.view.ZXingView;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.ImStub;
import com.nd.stub.QrLoginStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.nd.sdp.uc.UcTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan to sign in, signed in from the sign-in page: a sign-in code scanned from the chat list's 更多 -> 扫描二维码
 * opens the confirmation page naming the code's app; 确认登录 tells the QR sign-in server Gina's id, 取消 tells it
 * nothing, and an unknown code shows the failure text with 重新扫描, which opens the scan page again.
 */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {
    /**
     * The scanned text is this prefix plus a token, and the confirmation page gets the whole text
     * as its bundlekey_scanurl extra.
     */
    private static final String PREFIX = "http://im.qrcode.example/s/login/";
    /**
     * Controllers in build order; tearDown ends each of them.
     */
    private final List<ActivityController<?>> mPages = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // The camera picture is static, so it is reset here to keep it out of other tests.
        ZXingView.setCameraPicture(null);
        for (ActivityController<?> page : mPages) {
            page.pause().stop().destroy();
        }
        UcTestSupport.destroyApp();
        QrLoginStub.clear();
    }

    @Test
    public void aScannedSignInCodeIsConfirmedCancelledOrRescanned() throws Exception {
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        QrLoginStub.clear();
        long gina = UcStub.addAccount("gina", "Secret123", "Gina").userId;
        // Two tokens are registered with the same app name; "t-unknown" is never put, so it is the
        // failing case.
        QrLoginStub.putToken("t-cancel", "Web Portal");
        QrLoginStub.putToken("t-ok", "Web Portal");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "gina", "Secret123");
        await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // A finished sign-in starts the main container, whose intent is awaited and built.
        ActivityController<MainContainerActivity> mainPage = Robolectric.buildActivity(MainContainerActivity.class,
                awaitStarted(MainContainerActivity.class)).setup();
        mPages.add(mainPage);
        final MainContainerActivity main = mainPage.get();
        main.goTabPage("cmp://com.nd.social.im/chat_list");
        await("the 更多 menu", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the title bar makes its menu on a frame
                return shadowOf(main).getOptionsMenu() != null;
            }
        });
        // Set before the menu click, so the capture page decodes this code as its camera picture.
        ZXingView.setCameraPicture(QRCodeLibHelper.createQRCode(PREFIX + "t-cancel"));
        shadowOf(main).clickMenuItem(R.id.im_chat_menu_scan);
        // The capture page decodes the picture and starts the confirmation page that the next line
        // waits for.
        mPages.add(Robolectric.buildActivity(CaptureActivity.class, awaitStarted(CaptureActivity.class)).setup());
        LoginConfirmActivity page = awaitConfirmPage(PREFIX + "t-cancel");
        // The app name registered for the token, "Web Portal", is put into the question.
        assertEquals("用当前账号登录 Web Portal？", ((TextView) page.findViewById(R.id.tv_qrcode_login)).getText().toString());
        assertEquals("确认登录", ((TextView) page.findViewById(R.id.btn_qrcode_login_confirm)).getText().toString());
        page.findViewById(R.id.tv_qrcode_login_cancel).performClick();
        // Checked right after the click with no wait, so cancelling is expected to finish the page
        // at once.
        assertTrue(page.isFinishing());

        // From here on the scan page is skipped and its result is fed directly to the app event.
        scanned(main, PREFIX + "t-ok");
        final LoginConfirmActivity confirm = awaitConfirmPage(PREFIX + "t-ok");
        confirm.findViewById(R.id.btn_qrcode_login_confirm).performClick();
        await("the sign-in confirmed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return confirm.isFinishing();
            }
        });
        // The last login recorded for "t-ok" must carry Gina's uid; get on an empty list would
        // throw, so this also requires at least one login.
        assertEquals(gina, QrLoginStub.logins("t-ok").get(QrLoginStub.logins("t-ok").size() - 1).getLong("uid"));
        // Cancelling must leave no login recorded for its token.
        assertEquals("取消 sends nothing", 0, QrLoginStub.logins("t-cancel").size());

        scanned(main, PREFIX + "t-unknown");
        final LoginConfirmActivity unknown = awaitConfirmPage(PREFIX + "t-unknown");
        await("the failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The rescan button becoming visible marks that the failure answer has arrived.
                return unknown.findViewById(R.id.btn_qrcode_login_rescan).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.im_chat_qrcode_login_fail),
                ((TextView) unknown.findViewById(R.id.tv_qrcode_login_fail)).getText().toString());
        // Confirm is hidden on failure, so only rescanning is offered.
        assertEquals(View.GONE, unknown.findViewById(R.id.btn_qrcode_login_confirm).getVisibility());
        unknown.findViewById(R.id.btn_qrcode_login_rescan).performClick();
        assertTrue(unknown.isFinishing());
        // Rescanning starts the capture page again.
        awaitStarted(CaptureActivity.class);
    }

    /** The scan page's result handed on, as the QR component does for a scanned text. */
    private static void scanned(Context context, String text) {
        // The result map carries the scanned text under the key "content".
        MapScriptable<String, Object> result = new MapScriptable<>();
        result.put("content", text);
        AppFactory.instance().triggerEvent(context, "qrcode_processcontent", result);
    }

    /** Opens the confirmation page that the scan started and waits for its server's answer. */
    private LoginConfirmActivity awaitConfirmPage(String url) throws Exception {
        Intent intent = awaitStarted(LoginConfirmActivity.class);
        // The started page must carry the full scanned text.
        assertEquals(url, intent.getStringExtra("bundlekey_scanurl"));
        ActivityController<LoginConfirmActivity> controller = Robolectric.buildActivity(LoginConfirmActivity.class,
                intent).setup();
        mPages.add(controller);
        final LoginConfirmActivity page = controller.get();
        await("the server's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server has answered once either the question or the failure text is visible,
                // whichever outcome the token gives.
                return page.findViewById(R.id.tv_qrcode_login).getVisibility() == View.VISIBLE
                        || page.findViewById(R.id.tv_qrcode_login_fail).getVisibility() == View.VISIBLE;
            }
        });
        return page;
    }

    private static Intent awaitStarted(final Class<? extends android.app.Activity> cls) throws Exception {
        final Intent[] started = new Intent[1];
        await("the page " + cls.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the started-activity queue until an intent for the class shows up.
                return (started[0] = UcTestSupport.nextStarted(cls)) != null;
            }
        });
        return started[0];
    }
}
