/*
 * Signs in through the UC login page in setUp, then drives a course share end to end. It gives
 * ImappsStub a cover file and LessonStub a course that points at it, waits for the microblog entry
 * in the share menu, and opens the course page by its cmp address. It then taps the course menu
 * and its Share item, picks the microblog in ShareActivity and runs the posting service through
 * WeiboPagesTest.runPostService. Finally it polls the square until the post appears and compares
 * its text and downloaded picture with what went in.
 */
package com.nd.weibo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.android.socialshare.bean.SocialShareMenu;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.views.CourseStudyActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImappsStub;
import com.nd.stub.LessonStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;
import com.nd.stub.WeiboStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A course shared from its study page's menu to the microblog: one post reaches the server, with a share's default
 * text in front of the course's link (no words were given), and it carries the course's cover picture, uploaded to
 * the content service.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToMicroblogTest {

    /**
     * Address of the course's cover; its path is the one handed to ImappsStub.putFile, so the
     * picture the course names is the file that was put.
     */
    private static final String COVER = "http://cs.portal.example/v0.1/static/course/cover.png";

    @Before
    public void setUp() throws Exception {
        // StubServer is started and the stubs are cleared before the account is added, so each
        // test begins with empty stubs and alice as the only account.
        StubServer.start();
        UcStub.clear();
        WeiboStub.clear();
        LessonStub.clear();
        UcStub.addAccount("alice", "Secret123", "Alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        // The sign-in counts as done once the login page is finishing.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void aCourseSharedToTheMicroblogKeepsItsCover() throws Exception {
        // The bytes from cover() are kept so they can be compared with the picture downloaded at
        // the end.
        byte[] cover = cover();
        ImappsStub.putFile("/v0.1/static/course/cover.png", cover);
        // share_weblink is the link that must appear in the post's text, and the modul_settings
        // entry of type share carries status 1.
        LessonStub.putBusinessCourse("m1", new JSONObject().put("title", "Course m1").put("status_code", 10)
                .put("pic_url", COVER).put("share_weblink", "http://course.example/m1")
                .put("modul_settings", new JSONArray().put(new JSONObject().put("type", "share").put("status", 1))));
        // The course page is opened only after the share menu holds an entry whose click event is
        // the microblog's share event.
        UcTestSupport.await("the microblog in the share menu", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (SocialShareMenu menu : ShareComponent.getSocialShareMenuList()) {
                    if (WeiboComponent.EVENT_SHARE_MENU_CLICK_EVENT_NAME.equals(menu.getClickEventName())) {
                        return true;
                    }
                }
                return false;
            }
        });
        final CourseStudyActivity study = UcTestSupport.goPage(
                "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=m1", CourseStudyActivity.class);
        // The menu button is clicked only once it has become visible.
        UcTestSupport.await("the course's menu", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return study.findViewById(R.id.course_tv_menu).getVisibility() == View.VISIBLE;
            }
        });
        study.findViewById(R.id.course_tv_menu).performClick();
        // Searches the root of every window WindowManagerGlobal knows, not just the course page's,
        // for a view reading "Share", and clicks each match.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View share = findText(WindowManagerGlobal.getInstance().getRootView(name), "Share");
            if (share != null) {
                share.performClick();
            }
        }
        // The share page started by that tap is opened as an activity, and the entry labelled with
        // the microblog module's name is tapped on it.
        Activity menu = UcTestSupport.open(UcTestSupport.nextStarted(ShareActivity.class), ShareActivity.class);
        findText(menu.getWindow().getDecorView(), menu.getString(R.string.weibo_module_name)).performClick();
        // The microblog share is posted through the posting service, which this finds, runs and
        // waits out.
        WeiboPagesTest.runPostService();

        // link gathers share data from each post's addition JSON; posts is cleared on every poll,
        // so its final size is the count from the last check.
        final SharedLinkInfo link = new SharedLinkInfo();
        final List<MicroblogInfo> posts = new ArrayList<>();
        UcTestSupport.await("the shared course on the square", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                MicroblogDetailList list = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                        .getSquareMicroblogListBySquare(0, 20, true);
                posts.clear();
                // A null list or a null item list counts as no posts yet.
                for (MicroblogInfo posted : list == null || list.getItems() == null ? new ArrayList<MicroblogInfo>() : list.getItems()) {
                    posts.add(posted);
                    if (posted.getAddition() != null) {
                        link.getValueByJson(new JSONObject(posted.getAddition()).optJSONObject("share"));
                    }
                }
                // The wait ends once the parsed shared content names "Course m1".
                return link.sharedContent != null && link.sharedContent.contains("Course m1");
            }
        });
        assertEquals("the course is posted once", 1, posts.size());
        assertTrue(posts.get(0).getContent(), posts.get(0).getContent()
                .startsWith(menu.getString(R.string.weibo_share_not_input) + " http://course.example/m1"));
        // The image dentry id is turned into a content-service URL and downloaded, and byte
        // equality shows the cover arrived unchanged.
        assertArrayEquals("the post's picture is the course's cover", cover, download(WbCsUtils.getImageUrl(link.imageDentryId)));
    }

    /** A picture of two colours, as a PNG. */
    private static byte[] cover() throws Exception {
        // A 64 by 64 RGB image whose left half (x below 32) is one colour and right half another,
        // so the PNG is not a single flat colour.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, x < 32 ? 0xD03030 : 0x3050D0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO encodes the PNG into memory; these bytes are both what ImappsStub serves and
        // what the download is compared with.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] download(String url) throws Exception {
        // The URL is passed through ApfServerInterceptor.rewrite before it is opened, so the
        // download goes to the same address the app's own requests are rewritten to.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                com.nd.android.smartcan.network.ApfServerInterceptor.rewrite(HttpUrl.parse(url)).toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1; with a non-empty buffer read never
            // returns 0, so the loop only stops at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Depth-first from view: returns the first TextView in child order whose text equals text
     * exactly, or null. Hidden views are searched too, unlike WeiboPagesTest's findText.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
