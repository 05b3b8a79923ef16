/*
 * Tests the download manager both through the page module of the "downloader" js sdk and by
 * calling DownloadManager.INSTANCE directly. StubServer serves a known text, and a listener
 * registered on the manager turns each task-ending callback into a string in mEvents. awaitEnd
 * pumps the main looper until that list holds an event and returns it, so tests assert on strings
 * such as "complete " plus the url. heldFile and cancelHeld share two latches that hold one server
 * answer open until the download is cancelled, so cancellation is tested on a download still in
 * flight.
 */
package com.nd.android.sdp.dm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.TokenThumbFile;
import com.nd.sdp.im.editwidget.utils.SDPImageViewDisplayer;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.script.react.bridge.JssdkSearcher;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloads: the page module "Downloader" of the js sdk "downloader" (as the React containers look it up) starts a
 * download that the download manager fetches from the content service stand-in; then the faults: a file the server
 * doesn't have, a resumed download, a file name outside the folder.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderJobTest {

    /**
     * Served with TEXT once setUp has called putFile with this url's path.
     */
    private static final String URL = "https://cdncs.portal.example/v0.1/static/test/notes.txt";
    private static final String TEXT = "the notes of the meeting, line after line";

    private Activity mActivity;
    /**
     * Filled by the listener and read by awaitEnd; the image test clears it between its two loads
     * so the second load's ending is the one returned.
     */
    private final List<String> mEvents = new ArrayList<>();
    private final DownloadObserver.OnDownloadListenerWithErrorCode mListener =
            new DownloadObserver.OnDownloadListenerWithErrorCode() {
                @Override
                public void onError(String taskId, int errorCode, Integer reason) {
                    // Gives strings such as "error " + ERROR_HTTP + " 404" when the server has no
                    // such file (478).
                    mEvents.add("error " + errorCode + " " + reason);
                }

                @Override
                public void onPause(String taskId) {
                    mEvents.add("pause");
                }

                @Override
                public void onComplete(String taskId) {
                    // Tests compare against "complete " plus the url, so the task id is expected
                    // to equal the url.
                    mEvents.add("complete " + taskId);
                }

                @Override
                public void onProgress(String taskId, long downloadSize, long totalSize) {
                }

                @Override
                public void onCancel(String taskId) {
                    mEvents.add("cancel");
                }

                // This overload records nothing; only onError with a reason adds an event.
                @Override
                public void onError(String taskId, int errorCode) {
                }
            };

    @Before
    public void setUp() {
        StubServer.start();
        // Registered before any test can start a download of URL.
        ImappsStub.putFile("/v0.1/static/test/notes.txt", TEXT);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mActivity = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Registered for each test against its own activity; tearDown unregisters it before
        // destroying the app factory.
        DownloadManager.INSTANCE.registerDownloadListener(mActivity, mListener);
    }

    @After
    public void tearDown() {
        DownloadManager.INSTANCE.unregisterDownloadListener(mListener);
        AppFactory.instance().onDestroy();
    }

    /** Runs the main looper until the listener has heard an event that ends the task. */
    private String awaitEnd() throws InterruptedException {
        // Up to 500 rounds of idle plus 10 ms. Each round returns the first non-empty event; every
        // recorded event is non-empty, so that is the oldest one. After the last round the test
        // fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String event : mEvents) {
                if (!event.isEmpty()) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no download event");
    }

    /**
     * Counts down when the held file's request reaches the server; mReleased holds the answer.
     * Each latch counts once, so a test can use heldFile only once.
     */
    private final CountDownLatch mAsked = new CountDownLatch(1);
    private final CountDownLatch mReleased = new CountDownLatch(1);

    /** A file whose server answers only once the test lets it, so that its download runs until then. */
    private String heldFile() {
        StubServer.route("held.portal.example", new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                mAsked.countDown();
                // Waits up to 10 s for the test's release, then answers 200 with TEXT regardless.
                mReleased.await(10, TimeUnit.SECONDS);
                return new StubServer.Response(200, TEXT);
            }
        });
        // A url on the host routed above, so only this file is held.
        return "https://held.portal.example/v0.1/static/held.txt";
    }

    /** Cancels the held file's running download through the manager, then lets the server answer. */
    private void cancelHeld(String url) throws Exception {
        // Waiting for the request ensures the cancel hits a running download, not one still
        // queued.
        assertTrue("the download asks the server", mAsked.await(10, TimeUnit.SECONDS));
        // Cancel first, then release: the server's answer comes after the cancel, so the task must
        // end as "cancel", not "complete".
        DownloadManager.INSTANCE.cancel(mActivity, url);
        mReleased.countDown();
        assertEquals("cancel", awaitEnd());
    }

    /**
     * Records JSON successes and failures; getActivity answers null because these tests give the
     * module no activity proxy.
     */
    private static final class PageContext implements INativeContext {
        final Activity activity;
        final List<JSONObject> results = new ArrayList<>();
        final List<String> failures = new ArrayList<>();

        PageContext(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public IActivityProxy getActivity() {
            return null;
        }

        /**
         * String successes are dropped; these tests check only JSON results.
         */
        @Override
        public void success(String message) {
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
            failures.add(message.toString());
        }

        @Override
        public void notify(String message) {
        }

        @Override
        public void notify(JSONObject message) {
        }
    }

    private IJsModule downloaderModule() {
        List<IJsModule> modules = JssdkSearcher.getSearcher().getJsInjectorProvider("downloader").getJsModulesList();
        // The first module must carry this combined entry name, so a change in list order fails
        // here and not in a later call.
        assertEquals("Downloader,sdp.downloader", modules.get(0).getEntryName());
        return modules.get(0);
    }

    private static void call(IJsModule module, String method, INativeContext context, JSONObject params)
            throws Exception {
        // Same reflective call as a page: a public method taking (INativeContext, JSONObject).
        Method m = module.getClass().getMethod(method, INativeContext.class, JSONObject.class);
        m.invoke(module, context, params);
    }

    @Test
    public void pageDownloadsFileFromContentService() throws Exception {
        IJsModule module = downloaderModule();
        PageContext page = new PageContext(mActivity);
        // path and filename choose a place below the downloader folder of the files dir (463).
        call(module, "start", page, new JSONObject().put("url", URL).put("path", "docs").put("filename", "notes.txt"));
        assertEquals("complete " + URL, awaitEnd());

        File file = new File(mActivity.getFilesDir(), "downloader/docs/notes.txt");
        assertEquals(TEXT, FileUtils.readFileToString(file, StandardCharsets.UTF_8));
        // One url that was downloaded and one never started; datas must hold only the first, so
        // unknown urls are left out.
        call(module, "batchGet", page, new JSONObject().put("urls", new JSONArray().put(URL).put(URL + "?other")));
        JSONArray datas = page.results.get(0).getJSONArray("datas");
        assertEquals(1, datas.length());
        assertTrue(datas.getJSONObject(0).getBoolean("complete"));
        assertEquals("docs/notes.txt", datas.getJSONObject(0).getString("path"));
        // TEXT is ASCII, so its char count equals the byte total the server sent.
        assertEquals(TEXT.length(), datas.getJSONObject(0).getLong("total"));
    }

    @Test
    public void missingFileEndsInErrorWithServerStatus() throws Exception {
        String url = "https://cdncs.portal.example/v0.1/static/test/gone.txt";
        // A url the server has no file for, saved under the cache folder.
        DownloadManager.INSTANCE.start(mActivity, url, null,
                new DownloadOptionsBuilder().parentDirPath(mActivity.getCacheDir().getPath()).build());
        assertEquals("error " + DownloadManager.ERROR_HTTP + " 404", awaitEnd());
        IDownloadInfo info = DownloadManager.INSTANCE.getDownloadInfo(mActivity, BaseDownloadInfo.class, url);
        assertEquals(State.ERROR, info.getState());
        // A failed download must leave no file under its name.
        assertTrue(!new File(mActivity.getCacheDir(), "gone.txt").exists());
        // A url never started has no download info at all.
        assertNull(DownloadManager.INSTANCE.getDownloadInfo(mActivity, BaseDownloadInfo.class, url + "?never"));
    }

    @Test
    public void partDownloadedBeforeIsResumedFromItsEnd() throws Exception {
        File dir = mActivity.getCacheDir();
        // The temp file is named by Md5TempFileNameStragedy for URL; its first 10 chars are
        // written in advance as the part already downloaded.
        File temp = new File(dir, new com.nd.android.sdp.dm.options.Md5TempFileNameStragedy().getTempFileName(URL));
        FileUtils.writeStringToFile(temp, TEXT.substring(0, 10), StandardCharsets.UTF_8);
        // "md5-of-notes" is the key the finished file is looked up by at 496.
        DownloadManager.INSTANCE.start(mActivity, URL, "md5-of-notes",
                new DownloadOptionsBuilder().parentDirPath(dir.getPath()).fileName("resumed.txt").build());
        assertEquals("complete " + URL, awaitEnd());
        File file = new File(dir, "resumed.txt");
        // The whole text must come out, and the temp part must be gone once the task completes.
        assertEquals(TEXT, FileUtils.readFileToString(file, StandardCharsets.UTF_8));
        assertTrue(!temp.exists());
        assertEquals(file, DownloadManager.INSTANCE.getDownloadedFile(mActivity, "md5-of-notes"));
    }

    @Test
    public void fileNameOutsideTheFolderIsRefused() throws Exception {
        PageContext page = new PageContext(mActivity);
        call(downloaderModule(), "start", page, new JSONObject().put("url", URL).put("path", "docs")
                .put("filename", "../../escape.txt"));
        // The traversal name is refused with exactly this failure before any download starts, so
        // no info exists for URL.
        assertEquals("[Invalid filename]", page.failures.toString());
        assertNull(DownloadManager.INSTANCE.getDownloadInfo(mActivity, BaseDownloadInfo.class, URL));
    }

    @Test
    public void aTokenFileDownloadCancelledThroughTheManagerEndsInAnError() throws Exception {
        String url = heldFile();
        // The overrides answer null; the url from the constructor and the folder and name set
        // below describe the file.
        TokenThumbFile file = new TokenThumbFile(null, url) {
            @Override
            public String getFileLocalPath() {
                return null;
            }

            @Override
            public String getRemoteStoreName() {
                return null;
            }

            @Override
            public IGetToken getTokenTaker() {
                return null;
            }
        };
        file.setStoreFolder(mActivity.getCacheDir().getPath());
        file.setStoreName("held.txt");
        final List<String> ends = new CopyOnWriteArrayList<>();
        // Records how the observable ends; a CopyOnWriteArrayList so the polling thread and the
        // observer's thread can share it.
        file.getDownloadObservable(mActivity).subscribe(new Observer<DownloadProgress>() {
            @Override
            public void onCompleted() {
                ends.add("completed");
            }

            @Override
            public void onError(Throwable e) {
                ends.add("error");
            }

            @Override
            public void onNext(DownloadProgress progress) {
            }
        });
        cancelHeld(url);
        // Waits until the observable has ended in some way.
        UcTestSupport.await("the download's end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ends.isEmpty();
            }
        });
        // Exactly one ending, and it is an error, not a completion.
        assertEquals("[error]", ends.toString());
    }

    @Test
    public void anImageDownloadCancelledThroughTheManagerLetsTheNextImageLoad() throws Exception {
        String url = heldFile();
        String dir = mActivity.getCacheDir().getPath();
        SDPImageViewDisplayer displayer = new SDPImageViewDisplayer(mActivity);
        // An ImageView that is never attached, only a target for the loads.
        displayer.setImageView(new ImageView(mActivity));
        displayer.loadImageWithUrl(url, dir, "held.png");
        cancelHeld(url);
        // Runs work the cancel posted before events are cleared, so none of it lands after the
        // clear.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the "cancel" of the first load so awaitEnd returns the second load's ending.
        mEvents.clear();
        displayer.loadImageWithUrl(URL, dir, "notes.png");
        // The second load must complete even though the earlier one was cancelled.
        assertEquals("complete " + URL, awaitEnd());
    }
}
