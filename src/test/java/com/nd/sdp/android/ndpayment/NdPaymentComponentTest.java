/*
 * Tests for the payment component after the launcher activity has started the app factory. Each
 * test triggers an AppFactory event (pay certificate, QR content, channel change) or drives a
 * payment page, then checks either the next started intent or PayResultNotification.resultMap.
 * That static map is where the component's report to the source component is read. Because the map
 * is static it can keep values between tests, and the success-page test replaces it before it
 * starts.
 */
package com.nd.sdp.android.ndpayment;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndpayment.view.PaymentFriendPayDetailActivity;
import com.nd.sdp.android.ndpayment.view.PaymentOrderDetailAcvitity;
import com.nd.sdp.android.ndpayment.view.PaymentSuccessPage;
import com.nd.sdp.android.ndpayment.widget.PaymentTranslentActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment component as the program's start creates it: a pay request event opens the order
 * page, and a voucher payment (no payment engine here) is reported to the source component as unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class NdPaymentComponentTest {

    /**
     * The activity events are triggered from, and whose started intents are inspected.
     */
    private LauncherActivity mLauncher;

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is started through the package's launch intent, as the system would start
        // it.
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Runs the start work posted to the main looper before any component is looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void payCertificateEventOpensTheOrderPage() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.payment") instanceof NdPaymentComponent);
        // pay_params is passed as a map, while order_detail is passed as a JSON string.
        Map<String, Object> payParams = new HashMap<>();
        payParams.put("order_id", "order-1");
        payParams.put("payment_channel", "CHANNEL_EMONEY");
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("source_component_id", "com.nd.social.playingreward");
        param.put("pay_params", payParams);
        param.put("order_detail", new JSONObject().put("name", "Flower").put("money", "30").toString());

        AppFactory.instance().triggerEvent(mLauncher, "payment_event_pay_certificate", param);

        Intent page = UcTestSupport.nextStarted(PaymentOrderDetailAcvitity.class);
        // The page receives pay_params as a JSON string that still carries the order id.
        assertEquals("order-1", new JSONObject(page.getStringExtra("pay_params")).getString("order_id"));
        // The source component id is forwarded so the result can be reported back to that
        // component.
        assertEquals("com.nd.social.playingreward", page.getStringExtra("source_component_id"));
    }

    @Test
    public void scannedFriendPayCodeOpensTheDetailPageOnlyForPaymentLinks() {
        MapScriptable<String, Object> other = new MapScriptable<>();
        // A link without the payment path is not claimed by this component.
        other.put("content", "http://chat.example/s/friend/7");
        AppFactory.instance().triggerEvent(mLauncher, "qrcode_processcontent", other);
        // No detail page was started for that link.
        assertNull(UcTestSupport.nextStarted(PaymentFriendPayDetailActivity.class));

        MapScriptable<String, Object> scan = new MapScriptable<>();
        // The order id is read from the payment link's query, here "order-3".
        scan.put("content", "http://im.example/s/payment/?order_id=order-3&src_cmp_id=cmp-a");
        AppFactory.instance().triggerEvent(mLauncher, "qrcode_processcontent", scan);
        Intent page = UcTestSupport.nextStarted(PaymentFriendPayDetailActivity.class);
        assertEquals("order-3", page.getStringExtra("order_id"));
    }

    @Test
    public void voucherPaymentIsReportedUnpaid() throws Exception {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("source_component_id", "com.nd.social.playingreward");
        param.put("order_id", "order-2");
        // A voucher payment on this channel, with no payment engine, is expected to end as unpaid.
        param.put("payment_channel", "CHANNEL_WECHAT");

        AppFactory.instance().triggerEvent(mLauncher, "wallet_event_change_channel", param);
        // The payment runs in the translucent activity, so that activity must be created for the
        // result to be reported.
        UcTestSupport.open(UcTestSupport.nextStarted(PaymentTranslentActivity.class), PaymentTranslentActivity.class);

        // The report arrives asynchronously; the matching order id shows it has been written.
        UcTestSupport.await("the pay result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "order-2".equals(PayResultNotification.resultMap.get("order_id"));
            }
        });
        // result false means unpaid.
        assertEquals(false, PayResultNotification.resultMap.get("result"));
    }

    @Test
    public void declinedPaymentProtocolReminderIsReportedAsCancelled() {
        // Both this property and the request's integrated_payment_protocol flag are set, and the
        // reminder dialog is expected to show.
        AppFactory.instance().getComponent("com.nd.sdp.component.payment").setProperty("payment_protocol_enable", "true");
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("source_component_id", "com.nd.social.playingreward");
        param.put("order_id", "order-4");
        param.put("integrated_payment_protocol", "true");

        // the screen on top (the launcher has handed over to the sign-in page) shows the reminder
        UcLoginActivity screen = UcTestSupport.open(UcTestSupport.nextStarted(UcLoginActivity.class), UcLoginActivity.class);
        // The event is sent from the sign-in screen so the dialog attaches to the screen that is
        // on top.
        AppFactory.instance().triggerEvent(screen, "payment_event_pay_certificate", param);
        // Lets the dialog show before the test reads it from ShadowDialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();

        assertEquals("order-4", PayResultNotification.resultMap.get("order_id"));
        // Declining the reminder reports the order as cancelled.
        assertEquals("PAYMENT/PAY_CANCEL", PayResultNotification.resultMap.get("code"));
    }

    @Test
    public void successPageReportsTheSuccessOnlyWhenLeftNotWhenRotated() {
        // A fresh map, so a report left over from an earlier test cannot satisfy the checks.
        PayResultNotification.resultMap = new MapScriptable<>();
        Intent intent = new Intent(mLauncher, PaymentSuccessPage.class).putExtra("order_id", "order-5");
        ActivityController<PaymentSuccessPage> page = Robolectric.buildActivity(PaymentSuccessPage.class, intent).setup();

        // Recreating the page, as on a rotation, must not report anything.
        page.recreate();
        assertNull(PayResultNotification.resultMap.get("order_id"));

        // Leaving through the complete button and tearing the page down is what writes the success
        // report.
        page.get().findViewById(R.id.payment_pay_complete_btn).performClick();
        page.pause().stop().destroy();
        assertEquals("order-5", PayResultNotification.resultMap.get("order_id"));
        assertEquals("PAYMENT/PAY_SUCCESS", PayResultNotification.resultMap.get("code"));
    }
}
