/*
 * Drives the QR code component through AppFactory after a full launcher start under Robolectric.
 * setUp builds the launcher and drains the activity starts it queued, so each test's nextStarted
 * sees only what its own events open. encode triggers the encode event synchronously and returns
 * the bitmap it makes. Tests feed that bitmap to ZXingView.setCameraPicture for the scanner to
 * read, or to the detect and decode events. tearDown clears the picture and destroys AppFactory so
 * no component state reaches the next test.
 */
package com.nd.qrcode.module;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.nd.qrcode.zxing.activity.CaptureActivity;
import com.nd.sdp.android.ndpayment.view.PaymentFriendPayDetailActivity;
import com.nd.sdp.im.qr.core.QRCodeLibHelper;
import com.nd.sdp.im.qr.view.ZXingView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QR code component as the program's start creates it: its encode event makes a code, its scan event opens
 * the scanner whose camera stand-in sees that code and hands it on (here to the payment component, which opens
 * friend pay), its scan page answers a caller for a result in the code mode asked for; then its rules.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeComponentTest {

    /**
     * The order_id and source_component_id query parameters are what the first and third tests
     * expect to route a decoded result to the friend-pay page of the payment component.
     */
    private static final String PAYMENT_URL = "http://im.example/s/payment/?order_id=7&source_component_id=shop";
    private Activity mLauncher;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        idle();
        // getNextStartedActivity and getNextStartedActivityForResult each remove one recorded
        // start per call, so the empty loop runs until both queues are empty.
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(mLauncher).getNextStartedActivityForResult() != null) {
            // the launcher's own pages are not what these tests follow
        }
    }

    @After
    public void tearDown() {
        // The camera picture is static on ZXingView, so leaving it set would let a later test's
        // scanner read this test's code.
        ZXingView.setCameraPicture(null);
        // Destroying the AppFactory singleton drops its components, so the next test's launcher
        // creates them afresh.
        AppFactory.instance().onDestroy();
    }

    private static void idle() {
        // Runs every task posted to the main looper so far; without this, work the components post
        // would stay pending and starts or results would not appear.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        // Idling first lets any start the component posted to the main looper be recorded before
        // the queue is read; null means nothing was started.
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Bitmap encode(String content) {
        MapScriptable args = new MapScriptable();
        args.put("content", content);
        // The QR component's answer is the first entry of the returned array, with true under
        // result and the bitmap under image; the assertion fails the test if encoding reported
        // otherwise.
        MapScriptable[] results = AppFactory.instance().triggerEventSync(mLauncher, QRCodeComponent.EVENT_QRCODE_CLICK_ENCODE, args);
        assertEquals(true, results[0].get("result"));
        return (Bitmap) results[0].get("image");
    }

    @Test
    public void scanEventReadsTheCodeTheCameraSeesAndHandsItOn() {
        assertTrue(AppFactory.instance().getComponent(QRCodeComponent.QRCODE_COMPONENT_ID) instanceof QRCodeComponent);
        ZXingView.setCameraPicture(encode(PAYMENT_URL));

        // triggerEvent with null arguments may open the scanner through a posted task, which is
        // why the start is read through nextStarted rather than at once.
        AppFactory.instance().triggerEvent(mLauncher, QRCodeComponent.EVENT_QRCODE_CLICK_SCAN, null);
        Intent scan = nextStarted();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // setup runs create, start and resume, and the scanner reads the picture set on ZXingView
        // during that pass plus the idle that follows.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        idle();

        // Finishing with no user input shows the scanner decoded the picture and passed the
        // payment text on, which then opens the friend-pay page.
        assertTrue(capture.isFinishing());
        Intent page = nextStarted();
        assertNotNull(page);
        assertEquals(PaymentFriendPayDetailActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void scanPageForResultAnswersOnlyCodesOfItsMode() {
        final int requestCode = 42;
        ICallBackListener callback = new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return mLauncher;
            }

            @Override
            public int getRequestCode() {
                return requestCode;
            }
        };
        // the page needs a signed-in user through AppFactory's routing: here the component as the start created it
        ComponentBase component = AppFactory.instance().getComponent(QRCodeComponent.QRCODE_COMPONENT_ID);
        // The type query parameter chooses the mode written into the scanner's intent: barcode
        // gives CODE_MODE_ONLY_BARCODE, which the next lines read back with 0 as the default if
        // the extra were missing.
        component.goPageForResult(new PageUri("cmp://com.nd.social.qr-code/scan?type=barcode"), callback);
        // A start for result is recorded on the calling activity (here the launcher, returned by
        // getActivityContext), not on the application, so it is read from mLauncher's shadow.
        Intent scan = shadowOf(mLauncher).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeComponent.CODE_MODE_ONLY_BARCODE, scan.getIntExtra(QRCodeComponent.CODE_MODE, 0));

        // a barcode scanner does not read a QR code in front of the camera
        ZXingView.setCameraPicture(QRCodeLibHelper.createQRCode("plain text"));
        CaptureActivity barcodeScanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        idle();
        // A running scanner means the QR code in the picture was ignored in barcode-only mode and
        // no result was sent back.
        assertFalse(barcodeScanner.isFinishing());

        component.goPageForResult(new PageUri("cmp://com.nd.social.qr-code/scan?type=qrcode"), callback);
        scan = shadowOf(mLauncher).getNextStartedActivityForResult().intent;
        // The QR-only scanner sees the same picture, which is still the plain-text QR code set
        // above.
        CaptureActivity qrScanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        idle();
        assertTrue(qrScanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(qrScanner).getResultCode());
        // The decoded text comes back under KEY_RESULT with RESULT_OK, exactly as it was encoded.
        assertEquals("plain text", shadowOf(qrScanner).getResultIntent().getStringExtra(CaptureActivity.KEY_RESULT));
    }

    @Test
    public void decodeAndDetectTellCodesFromOtherPictures() {
        Bitmap code = encode("hello");
        // A fresh ARGB_8888 bitmap has no drawn pixels, so detect must answer false for it.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        MapScriptable args = new MapScriptable();
        args.put(QRCodeComponent.PARAMS_KEY_IMAGE, code);
        assertEquals(true, AppFactory.instance().triggerEventSync(mLauncher, QRCodeComponent.EVENT_QRCODE_CLICK_DETECT, args)[0].get("isQrcode"));
        args.put(QRCodeComponent.PARAMS_KEY_IMAGE, blank);
        assertEquals(false, AppFactory.instance().triggerEventSync(mLauncher, QRCodeComponent.EVENT_QRCODE_CLICK_DETECT, args)[0].get("isQrcode"));

        // a decoded picture of a payment code goes on to the payment component like a scanned one
        args.put(QRCodeComponent.PARAMS_KEY_IMAGE, encode(PAYMENT_URL));
        // Even with this flag false, the payment page is expected to open, so the decode event
        // still routes this payment code to the payment component.
        args.put(QRCodeComponent.PARAMS_KEY_SHOULDHANDLERESULT, false);
        AppFactory.instance().triggerEventSync(mLauncher, QRCodeComponent.EVENT_QRCODE_CLICK_DECODE, args);
        Intent page = nextStarted();
        assertEquals(PaymentFriendPayDetailActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void dynamicUrlRestoreEchoesOtherUrlsAndCodeModesFallBack() {
        QRCodeComponent component = (QRCodeComponent) AppFactory.instance().getComponent(QRCodeComponent.QRCODE_COMPONENT_ID);
        MapScriptable args = new MapScriptable();
        args.put(QRCodeComponent.PARAMS_KEY_URL, "http://example.com/a");
        // A URL that is not a dynamic code is echoed back unchanged, with false under
        // PARAMS_KEY_IS_DYNAMIC_CODE.
        MapScriptable result = component.qrcodeDynamicsUrlRestore(args);
        assertEquals(false, result.get(QRCodeComponent.PARAMS_KEY_IS_DYNAMIC_CODE));
        assertEquals("http://example.com/a", result.get(QRCodeComponent.PARAMS_KEY_URL));
        // With no URL at all the answer is an empty map rather than an error.
        assertTrue(component.qrcodeDynamicsUrlRestore(new MapScriptable()).isEmpty());

        // Reset without parameters reports the IMQR/NULL_PARAMS error code and, checked next, no
        // code.
        assertEquals("IMQR/NULL_PARAMS", component.qrcodeDynamicsReset(new MapScriptable()).get("error_code"));
        assertNull(component.qrcodeDynamicsReset(new MapScriptable()).get(QRCodeComponent.PARAMS_KEY_CODE));

        // getCodeMode matches case-sensitively: only the lowercase qrcode selects QR-only, while
        // QRCODE and null both fall back to QR or barcode.
        assertEquals(QRCodeComponent.CODE_MODE_ONLY_QRCODE, component.getCodeMode("qrcode"));
        assertEquals(QRCodeComponent.CODE_MODE_QRCODE_OR_BARCODE, component.getCodeMode("QRCODE"));
        assertEquals(QRCodeComponent.CODE_MODE_QRCODE_OR_BARCODE, component.getCodeMode(null));
    }
}
