/*
 * Drives the photo picker's js modules the way a page would. Each test finds a module of the
 * "photopicker" sdk by entry name and invokes one of its methods reflectively with a Page that
 * records the answers, then checks the JSON. For select, the Page keeps the intent the module
 * starts and the result callback it registers. The test then plays the picker's part: it feeds
 * that callback a result itself and pumps the main looper until an answer arrives. setUp writes a
 * real 120x80 PNG for the tests to pick or compress, and tearDown ends the app factory after every
 * test, failed ones included.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.script.react.bridge.JssdkSearcher;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picker's page modules of the js sdk "photopicker": a page picks a picture through the photo picker and gets
 * its temp-file id and preview; a page compresses a picture; then the faults: a picture that is not there, a picker
 * left without choosing.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerJsJobTest {

    /**
     * Built anew for each test; its cache folder holds every file the tests write.
     */
    private Activity mActivity;
    /**
     * The PNG that the pick and compress tests use as their source.
     */
    private File mPicture;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package itself, so the launcher activity starts as the
        // app would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume before the tests use it as
        // their context.
        mActivity = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        mPicture = new File(mActivity.getCacheDir(), "holiday.png");
        FileOutputStream out = new FileOutputStream(mPicture);
        // A freshly created ARGB_8888 bitmap; PNG is lossless, so the quality of 100 has no
        // effect.
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    /**
     * The page side of a js call, serving as its own activity proxy. startActivityForResult
     * launches nothing: it only keeps the intent and request code. setActivityResultCallback keeps
     * the callback that the test later calls by hand.
     */
    private static final class Page implements INativeContext, IActivityProxy {
        final Activity activity;
        /**
         * Synchronized because await polls both lists while the module may answer from another
         * thread.
         */
        final List<Object> results = Collections.synchronizedList(new ArrayList<Object>());
        final List<String> failures = Collections.synchronizedList(new ArrayList<String>());
        Intent started;
        int requestCode;
        ActivityResultCallback callback;

        Page(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public IActivityProxy getActivity() {
            return this;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            this.started = intent;
            this.requestCode = requestCode;
        }

        @Override
        public void finish() {
        }

        @Override
        public void setActivityResultCallback(ActivityResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void success(String message) {
            // Strings and JSON objects are both kept as given, so tests cast by what the method
            // answers: select gives a string (parsed at 177), compressImage a JSONObject (226).
            results.add(message);
        }

        @Override
        public void success(JSONObject message) {
            results.add(message);
        }

        @Override
        public void fail(String message) {
            failures.add(message);
        }

        @Override
        public void fail(JSONObject message) {
            // Stored as text so that failures is a single list of strings; tests parse it back
            // when they need a field (239).
            failures.add(message.toString());
        }

        @Override
        public void notify(String message) {
        }

        @Override
        public void notify(JSONObject message) {
        }

        /** Runs the main looper until the page got an answer. */
        void await() throws InterruptedException {
            // At most 500 rounds of idle plus 10 ms, roughly 5 s. It stops as soon as either list
            // has an entry; if none comes it just returns, and the test's get(0) then fails.
            for (int i = 0; i < 500 && results.isEmpty() && failures.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // One last idle runs work posted along with the answer, even when the loop ended at
            // once.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A linear search over the modules by exact entry name; the first match wins.
     */
    private static IJsModule module(String entryName) {
        for (IJsModule module : JssdkSearcher.getSearcher().getJsInjectorProvider("photopicker").getJsModulesList()) {
            if (module.getEntryName().equals(entryName)) {
                return module;
            }
        }
        // A missing module fails the test with its name rather than with a null pointer later.
        throw new AssertionError("no module " + entryName);
    }

    private static void call(IJsModule module, String method, INativeContext page, JSONObject params) throws Exception {
        // getMethod finds only a public method taking exactly (INativeContext, JSONObject); an
        // exception thrown inside arrives wrapped in InvocationTargetException.
        Method m = module.getClass().getMethod(method, INativeContext.class, JSONObject.class);
        m.invoke(module, page, params);
    }

    @Test
    public void pagePicksPictureAndGetsItsFileId() throws Exception {
        Page page = new Page(mActivity);
        // previewZoom 30x20 asks for a preview, and multi 3 must turn up as the picker config's
        // max count (170).
        call(module(PhotoPickerJsInterface.MODULE_NAME_DUMMY), "select", page, new JSONObject()
                .put("previewZoom", new JSONObject().put("x", 30).put("y", 20)).put("multi", 3));

        assertEquals(PhotoPickerActivity.class.getName(), page.started.getComponent().getClassName());
        assertEquals(3, ((PickerConfig) page.started.getSerializableExtra("CONFIG")).getMaxCount());
        // The picker is built from the captured intent only to show it opens with that config; the
        // result below comes from the test, not from this activity.
        Robolectric.buildActivity(PhotoPickerActivity.class, page.started).setup(); // the picker opens with that config
        ArrayList<String> chosen = new ArrayList<>(Collections.singletonList(mPicture.getPath()));
        // Answers as the picker would: RESULT_OK with the chosen paths inside a PhotoPickerResult
        // under "SELECTED_PHOTOS_V2".
        page.callback.onActivityResult(page.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(chosen, false)));
        page.await();

        // The answer holds parallel arrays indexed by pick: mediaType, name, file and data, so
        // index 0 is the one picture.
        JSONObject result = new JSONObject((String) page.results.get(0));
        assertEquals("IMAGE", result.getJSONArray("mediaType").getString(0));
        assertEquals(mPicture.getPath(), result.getJSONArray("name").getString(0));
        // The file entry is an id that JsTempFileManager must map back to the picked path.
        assertEquals(mPicture.getPath(),
                JsTempFileManager.instance().getFilePathByUUid(result.getJSONArray("file").getString(0)));
        // A preview is present because a preview size was given.
        assertFalse(result.getJSONArray("data").getString(0).isEmpty());
    }

    @Test
    public void pictureAndVideoPickedWithoutPreviewSizeKeepTheirPreviewsInOrder() throws Exception {
        File clip = new File(mActivity.getCacheDir(), "clip.mp4");
        // An empty file; its only video trait is the duration that ShadowMediaMetadataRetriever
        // reports for its path.
        new FileOutputStream(clip).close();
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        Page page = new Page(mActivity);
        // An empty previewZoom gives no preview size, and show_video lets the clip be picked
        // beside the picture.
        call(module(PhotoPickerJsInterface.MODULE_NAME_DUMMY), "select", page, new JSONObject()
                .put("previewZoom", new JSONObject()).put("multi", 2).put("show_video", true));
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(mPicture.getPath(), clip.getPath()));
        page.callback.onActivityResult(page.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(chosen, false)));
        page.await();

        JSONObject result = new JSONObject((String) page.results.get(0));
        // Index 1 is the clip, since the arrays follow the chosen order: picture first, clip
        // second.
        assertEquals("VIDEO", result.getJSONArray("mediaType").getString(1));
        assertEquals(clip.getPath(), result.getJSONArray("name").getString(1));
        // one preview entry for each item; the picture, for which no preview size was asked, has none
        assertEquals(2, result.getJSONArray("data").length());
        // isNull rather than a missing index: the slot is kept so the indexes stay aligned.
        assertTrue(result.getJSONArray("data").isNull(0));
    }

    @Test
    public void pickerLeftWithoutChoosingFails() throws Exception {
        Page page = new Page(mActivity);
        call(module(PhotoPickerJsInterface.MODULE_NAME_DUMMY), "select", page, new JSONObject()
                .put("previewZoom", new JSONObject().put("x", 30).put("y", 20)));
        // A cancelled picker returns no data intent, so null is passed.
        page.callback.onActivityResult(page.requestCode, Activity.RESULT_CANCELED, null);
        page.await();

        assertTrue(page.results.isEmpty());
        // The module must answer through fail only, with a message containing UNKNOW_ERROR.
        assertTrue(page.failures.get(0).contains("UNKNOW_ERROR"));
    }

    @Test
    public void pageCompressesPicture() throws Exception {
        Page page = new Page(mActivity);
        File dest = new File(mActivity.getCacheDir(), "small.jpg");
        // The source is the setUp PNG; the destination is a jpg in the same cache folder.
        call(module("sdp.mediacompress"), "compressImage", page, new JSONObject()
                .put("srcFile", mPicture.getPath()).put("destFile", dest.getPath()).put("ignoreSize", 0));
        page.await();

        // compressImage answers a JSONObject directly, not a JSON string.
        JSONObject result = (JSONObject) page.results.get(0);
        assertEquals(dest.getPath(), result.getString("destFile"));
        // The compressed file must exist with some content.
        assertTrue(dest.length() > 0);
        // destUUID must be registered with JsTempFileManager for the destination path.
        assertEquals(dest.getPath(), JsTempFileManager.instance().getFilePathByUUid(result.getString("destUUID")));
    }

    @Test
    public void compressingMissingPictureFails() throws Exception {
        Page page = new Page(mActivity);
        // No await follows: the failure is expected before call returns, so the checks run at
        // once.
        call(module("sdp.mediacompress"), "compressImage", page,
                new JSONObject().put("srcFile", new File(mActivity.getCacheDir(), "gone.png").getPath()));

        assertTrue(page.results.isEmpty());
        // The failure is JSON whose "message" text is compared verbatim.
        assertEquals("srcFile isn't exists", new JSONObject(page.failures.get(0)).getString("message"));
    }
}
