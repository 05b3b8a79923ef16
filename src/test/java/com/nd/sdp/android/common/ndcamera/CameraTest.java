/*
 * Exercises the camera screen and its photo preview under Robolectric, with the app's launcher
 * activity as the caller. setUp launches the launcher, idles the main looper and drains the
 * activity starts it queued, so later start lookups see only the camera's. takePhoto asks
 * CameraSelector for a photo with request code 7, builds the CameraActivity from the recorded
 * intent, taps the record view and builds the preview from the start the camera requests. It keeps
 * the camera and the preview's request in fields. One test confirms the photo and feeds the
 * preview's result back into the camera; the other presses back and checks that nothing is
 * returned.
 */
package com.nd.sdp.android.common.ndcamera;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ndcamera.activity.CameraActivity;
import com.nd.sdp.android.common.ndcamera.activity.CameraPreviewActivity;
import com.nd.sdp.android.common.ndcamera.config.CameraResultModel;
import com.nd.sdp.android.common.ndcamera.config.CameraSelector;
import com.nd.sdp.android.common.ndcamera.config.NdConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera screen that other components open through CameraSelector: a photo taken is previewed, and the
 * one confirmed goes back to the caller as a saved file; going back from the preview drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * The launcher stands in as the screen that requests the photo and receives the camera's
     * result.
     */
    private Activity mLauncher;
    /**
     * Set by takePhoto; the confirm test needs both to pass the preview's result back into the
     * camera as if the preview had returned to it.
     */
    private CameraActivity mCamera;
    private Intent mPreviewRequest;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Idling first makes sure any start the launcher posts is recorded before the loop drains
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes one recorded start per call, so the loop ends once none
        // is left.
        while (shadowOf(mLauncher).getNextStartedActivity() != null) {
            // drop what the launcher opened
        }
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    /**
     * Polls up to 100 rounds, idling the main looper and then sleeping 50 ms, so it gives up with
     * false after about 5 seconds; the sleep lets background work finish and post its results to
     * the looper.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static void tap(View view) {
        // The tap is sent as a raw down and up pair 50 ms apart at point (10, 10), so it goes
        // through the view's touch handling rather than a click listener.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Opens the camera for a photo from the launcher, takes one and opens the preview it starts. */
    private CameraPreviewActivity takePhoto() throws Exception {
        // Request code 7 is checked on the recorded start below, which shows the selector passes
        // it through unchanged.
        CameraSelector.create(mLauncher).openCamera().setFunctionType(NdConfig.TAKE_PHOTO).forResult(7);
        ShadowActivity.IntentForResult request = shadowOf(mLauncher).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(7, request.requestCode);
        mCamera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();

        tap(mCamera.findViewById(R.id.rv_nd_recoder));
        // The photo is taken in the background, so this waits until the camera has recorded its
        // start of the preview.
        assertTrue(waitFor(() -> shadowOf(mCamera).peekNextStartedActivityForResult() != null));
        mPreviewRequest = shadowOf(mCamera).getNextStartedActivityForResult().intent;
        assertEquals(CameraPreviewActivity.class.getName(), mPreviewRequest.getComponent().getClassName());
        return Robolectric.buildActivity(CameraPreviewActivity.class, mPreviewRequest).setup().get();
    }

    @Test
    public void photoTakenIsPreviewedAndConfirmedBackToTheCaller() throws Exception {
        final CameraPreviewActivity preview = takePhoto();
        // the picture is decoded off the main thread; complete does nothing until it shows
        final ImageView picture = preview.findViewById(R.id.iv_nd_camera_preview);
        // Waiting for the decoded picture is needed before pressing complete, since complete has
        // no effect until then.
        assertTrue(waitFor(() -> picture.getDrawable() != null));
        preview.findViewById(R.id.iv_nd_camera_complete).performClick();
        // The preview finishes after its own background work, so finishing is polled rather than
        // checked once.
        assertTrue(waitFor(preview::isFinishing));
        ShadowActivity shadowPreview = shadowOf(preview);
        assertEquals(Activity.RESULT_OK, shadowPreview.getResultCode());
        CameraResultModel result = CameraSelector.getResult(shadowPreview.getResultIntent());
        // The result path names a file with content, which shows the confirmed photo was saved.
        assertTrue(new File(result.getResultPath()).length() > 0);

        // the camera hands the preview's result on to the screen that opened it
        shadowOf(mCamera).receiveResult(mPreviewRequest, Activity.RESULT_OK, shadowPreview.getResultIntent());
        // Receiving the preview's OK result makes the camera finish as well, with the same path in
        // its own result intent.
        assertTrue(mCamera.isFinishing());
        assertEquals(result.getResultPath(), CameraSelector.getResult(shadowOf(mCamera).getResultIntent()).getResultPath());
    }

    @Test
    public void backFromThePreviewGivesNoResult() throws Exception {
        CameraPreviewActivity preview = takePhoto();
        // Back finishes the preview with RESULT_CANCELED and no result intent, which lets a caller
        // tell it apart from a confirmed photo.
        preview.findViewById(R.id.iv_nd_camera_back).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
        assertNull(shadowOf(preview).getResultIntent());
        // the camera stays open for another photo
        assertTrue(!mCamera.isFinishing());
    }
}
