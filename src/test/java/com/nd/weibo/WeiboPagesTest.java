/*
 * Signs in as alice in setUp, then opens microblog pages through AppFactory's cmp routing with
 * goPage. Each test acts on the pages as a user would and checks the results both on screen and on
 * the server, through MicroblogServiceFactory and the comment-and-praise counter service. A post
 * sent from a compose page leaves as an intent to PostTweetService; runPostService picks that
 * intent out of the started services, runs it by hand and waits for the sending to end.
 * awaitSquareTop then polls the server until the post is first on the square. Tests run in name
 * order, each ends with AppFactory destroyed, and the picture test serves its own files through
 * the Pictures provider.
 */
package com.nd.weibo;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.CounterLoadTask;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.MicroblogListUtils;
import com.nd.android.weiboui.RequestManager2;
import com.nd.android.weiboui.activity.HotWeiboActivity;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.bean.GeoInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.business.SendingTaskManager;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.app.factory.zjyx.R;
import com.nd.sdf.activityui.activity.MainListActivity;
import com.nd.social.lbs.activity.LbsLocationActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;
import com.nd.stub.WeiboStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The microblog component's pages from the start, after sign-in (stand-in WeiboStub): the square's compose
 * action opens the compose page, which posts through PostTweetService (censored words masked first), the square
 * shows the microblog under its author's name, its detail page shows it with its comments, comments through the
 * comment page and praises it; the square's category entries lead to the activities.
 */
@RunWith(RobolectricTestRunner.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class WeiboPagesTest {
    /**
     * Prefix of the microblog component's page addresses; goPage is given it plus a page name and
     * any query, e.g. CMP + "weiboDetailPage?id=" + an id.
     */
    private static final String CMP = "cmp://com.nd.social.weibo/";

    @Before
    public void setUp() throws Exception {
        // The stubs are cleared before every test, so posts, counters and accounts from an earlier
        // test never show up on the square.
        StubServer.start();
        UcStub.clear();
        WeiboStub.clear();
        UcStub.addAccount("alice", "Secret123", "Alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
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
    public void composeSquareDetailCommentAndPraise() throws Exception {
        // The component is looked up by WEIBO_COMPONENT_ID, and a null answer would mean the start
        // did not create it.
        assertNotNull("the start creates the microblog component", AppFactory.instance().getComponent(WeiboComponent.WEIBO_COMPONENT_ID));

        MicroblogComposeActivity compose = goPage(CMP + "weiboCompose", MicroblogComposeActivity.class);
        ((EditText) compose.findViewById(R.id.weibo_compose_content)).setText("hello square");
        // send() returns true for text it accepts; runPostService then finds and runs the service
        // intent that send started.
        assertTrue(compose.send());
        runPostService();
        // The server's copy of the post, with its id, is the one used by every page below.
        final MicroblogInfo posted = awaitSquareTop("hello square");
        final HotWeiboActivity hot = goPage(CMP + "weiboHotPage", HotWeiboActivity.class);
        UcTestSupport.await("the post on the hot page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(hot.getWindow().getDecorView(), "hello square") != null;
            }
        });

        final MicroblogMainActivity square = goPage(CMP + "weiboSquareList", MicroblogMainActivity.class);
        // The square's list is the fragment in content_container; its adapter holds the rows the
        // page shows.
        final BaseMicroblogListFragment list = (BaseMicroblogListFragment) square.getSupportFragmentManager()
                .findFragmentById(R.id.content_container);
        UcTestSupport.await("the square list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the server's copy, once it has replaced the copy kept on the device while sending
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    if (posted.getId().equals(list.getAdapter().getItem(i).getId())) {
                        return true;
                    }
                }
                return false;
            }
        });
        UcTestSupport.await("the author's name on the square", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The author's name comes from alice's account, added with the display name
                // "Alice".
                return findText(square.getWindow().getDecorView(), "Alice") != null;
            }
        });
        UcTestSupport.await("the square in the local cache, with its text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The post must also be in the device's cache for the current uid and the list's
                // scope, holding the posted text.
                for (MicroblogInfoExt cached : new MicroblogInfoDao().queryWeiboPage(WeiboConfig.getCurrentUid(), 0, list.getScope(), null, false, 0)) {
                    if (posted.getId().equals(cached.getId()) && "hello square".equals(cached.getContent())) {
                        return true;
                    }
                }
                return false;
            }
        });

        // A detail page opened with the post's id in its query; the wait needs both the loaded
        // microblog and its author's name on screen.
        final MicroblogDetailActivity detail = goPage(CMP + "weiboDetailPage?id=" + posted.getId(), MicroblogDetailActivity.class);
        UcTestSupport.await("the detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.getMicroblog() != null && "hello square".equals(detail.getMicroblog().getContent())
                        && findText(detail.getWindow().getDecorView(), "Alice") != null;
            }
        });

        // The detail page's comment button starts the comment page, which nextStarted picks up and
        // open builds.
        detail.findViewById(R.id.weibo_detail_comment_button).performClick();
        MicroblogCommentActivity comment = UcTestSupport.open(UcTestSupport.nextStarted(MicroblogCommentActivity.class), MicroblogCommentActivity.class);
        ((EditText) comment.findViewById(R.id.weibo_compose_content)).setText("nice one");
        assertTrue(comment.send());
        runPostService();
        UcTestSupport.await("the comment on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Counter for type MICROBLOG/OBJECT with the post's id; a count of exactly 1 means
                // the comment reached the server once.
                return com.nd.android.cmtirt.service.CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                        .getObjectCounter("MICROBLOG", "OBJECT", posted.getId()).getComment() == 1;
            }
        });
        // A second detail page is opened, so the comment it lists is read back from the server
        // rather than taken from the first page.
        final MicroblogDetailActivity again = goPage(CMP + "weiboDetailPage?id=" + posted.getId(), MicroblogDetailActivity.class);
        UcTestSupport.await("the comment on the detail page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (MicroblogCommentExt c : again.getComments()) {
                    if ("nice one".equals(c.getContent())) {
                        return true;
                    }
                }
                return false;
            }
        });

        // The praise is tapped on the first detail page, which is still open, and the server's
        // praise count must then reach 1.
        detail.findViewById(R.id.weibo_detail_praise_button).performClick();
        UcTestSupport.await("the praise on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return com.nd.android.cmtirt.service.CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                        .getObjectCounter("MICROBLOG", "OBJECT", posted.getId()).getPraise() == 1;
            }
        });
    }

    @Test
    public void aTapOnTheLikeOfACardOnTheHotPagePraisesThePost() throws Exception {
        // The post is created directly through the microblog service, without going through the
        // compose page or the posting service.
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent("like me");
        MicroblogServiceFactory.INSTANCE.getMicroblogService().createSquareMicroblog(info);
        final String id = awaitSquareTop("like me").getId();
        final HotWeiboActivity hot = goPage(CMP + "weiboHotPage", HotWeiboActivity.class);
        UcTestSupport.await("the post on the hot page, loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait also needs the pull-to-refresh to have stopped, so the card tapped is
                // one drawn by the finished load.
                return findText(hot.getWindow().getDecorView(), "like me") != null
                        && !((PullToRefreshBase<?>) hot.findViewById(R.id.lvContent)).isRefreshing();
            }
        });
        // The label is found by its weibo_like text, and its parent is the part that takes the
        // tap; after the tap the label itself reads "1".
        TextView like = (TextView) findText(hot.getWindow().getDecorView(), hot.getString(R.string.weibo_like));
        ((View) like.getParent()).performClick();
        assertEquals("1", like.getText().toString());
        UcTestSupport.await("the praise on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return com.nd.android.cmtirt.service.CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                        .getObjectCounter("MICROBLOG", "OBJECT", id).getPraise() == 1;
            }
        });
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        MicroblogComposeActivity compose = goPage(CMP + "weiboCompose", MicroblogComposeActivity.class);
        ((EditText) compose.findViewById(R.id.weibo_compose_content)).setText("   ");
        // Three spaces count as empty: send() refuses, shows the weibo_compose_empty toast and
        // starts no posting service.
        assertFalse(compose.send());
        assertEquals(compose.getString(R.string.weibo_compose_empty), ShadowToast.getTextOfLatestToast());
        assertNull("nothing goes to the posting service", nextPostService());
    }

    @Test
    public void aCensoredWordIsMaskedBeforeSending() throws Exception {
        // Sets the WEIBO/WORD forbid setting to REPLACE, then waits until CensorFilter reports
        // "badword" before composing, so the mask can be applied.
        WeiboStub.putForbidSetting("WEIBO", "WORD", "REPLACE");
        UcTestSupport.await("the word library", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CensorFilter.getInstance(RuntimeEnvironment.getApplication()).isContainHarmony("badword");
            }
        });
        MicroblogComposeActivity compose = goPage(CMP + "weiboCompose", MicroblogComposeActivity.class);
        ((EditText) compose.findViewById(R.id.weibo_compose_content)).setText("say badword now");
        assertTrue(compose.send());
        runPostService();
        // Each of the 7 letters of "badword" becomes an asterisk, so the square's top post must
        // read "say ******* now".
        awaitSquareTop("say ******* now");
    }

    @Test
    public void aMicroblogsPlaceOpensTheMap() throws Exception {
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent("at the hall");
        GeoInfo place = new GeoInfo();
        place.latitude = 39.9;
        place.longitude = 116.4;
        place.title = "Town hall";
        place.address = "Main street 1";
        // applyGeoInfo puts the place's coordinates, title and address on the publish info before
        // it is created on the server.
        PostTweetService.applyGeoInfo(info, place);
        MicroblogServiceFactory.INSTANCE.getMicroblogService().createSquareMicroblog(info);
        final MicroblogDetailActivity detail = goPage(CMP + "weiboDetailPage?id=" + awaitSquareTop("at the hall").getId(),
                MicroblogDetailActivity.class);
        UcTestSupport.await("the place of the microblog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(detail.getWindow().getDecorView(), "Town hall") != null;
            }
        });
        // Tapping the place name starts the location page, whose intent carries the latitude, the
        // longitude and the address under lbs_address_detail.
        findText(detail.getWindow().getDecorView(), "Town hall").performClick();
        Intent map = UcTestSupport.nextStarted(LbsLocationActivity.class);
        // Compared within 1e-9, so the doubles read back must match 39.9 and 116.4 almost exactly.
        assertEquals(39.9, map.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.4, map.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("Main street 1", map.getStringExtra("lbs_address_detail"));
        // The map page is opened as well, so its start with these extras is actually run.
        UcTestSupport.open(map, LbsLocationActivity.class);
    }

    @Test
    public void postsWrittenFromTheSquareShowOnItAndOpenFromTheirCardsWithTheirText() throws Exception {
        final MicroblogMainActivity square = goPage(CMP + "weiboSquareList", MicroblogMainActivity.class);
        final BaseMicroblogListFragment list = (BaseMicroblogListFragment) square.getSupportFragmentManager()
                .findFragmentById(R.id.content_container);
        // The square's first load must finish before composing, so the rows checked later come
        // from the posts made here.
        UcTestSupport.await("the square's first load", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((PullToRefreshBase<?>) square.findViewById(R.id.lvContent)).isRefreshing();
            }
        });
        String[] texts = {"first from the square", "second from the square"};
        for (String text : texts) {
            // Menu item 1 of the square is its compose action; clickMenuItem returns true when the
            // item is handled.
            assertTrue(shadowOf(square).clickMenuItem(1));
            MicroblogComposeActivity compose = UcTestSupport.open(UcTestSupport.nextStarted(MicroblogComposeActivity.class),
                    MicroblogComposeActivity.class);
            ((EditText) compose.findViewById(R.id.weibo_compose_content)).setText(text);
            assertTrue(compose.send());
            runPostService();
            final String id = awaitSquareTop(text).getId();
            // The square page that started the compose must show the new post without being opened
            // again.
            UcTestSupport.await("the post on the square it was written from", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    for (int i = 0; i < list.getAdapter().getCount(); i++) {
                        if (id.equals(list.getAdapter().getItem(i).getId())) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        for (final String text : texts) {
            // Scans up from row 0 for the row with this text; the waits above put both texts in
            // the adapter, and the scan relies on that.
            int row = 0;
            while (!text.equals(list.getAdapter().getItem(row).getContent())) {
                row++;
            }
            // The row's view is built from the adapter with the list as parent, and its
            // llContainer is the part of the card that opens the detail page.
            list.getAdapter().getView(row, null, (ViewGroup) square.findViewById(R.id.lvContent))
                    .findViewById(R.id.llContainer).performClick();
            final MicroblogDetailActivity detail = UcTestSupport.open(UcTestSupport.nextStarted(MicroblogDetailActivity.class),
                    MicroblogDetailActivity.class);
            UcTestSupport.await("the text on the detail page", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return findText(detail.getWindow().getDecorView(), text) != null;
                }
            });
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPostWithTwoPicturesShowsThemOnTheSquareAndItsDetail() throws Exception {
        // the device's pictures: red, blue, then eight grey ones
        sPictures = new String[10];
        // Ten 40 by 30 ARGB bitmaps: index 0 red, index 1 blue, the rest grey. Each is saved as a
        // PNG in the cache directory and its path kept in sPictures.
        for (int i = 0; i < sPictures.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? Color.RED : i == 1 ? Color.BLUE : Color.GRAY);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic-" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            sPictures[i] = file.getPath();
        }
        // Registers Pictures under MediaStore's authority, so the photo picker's image query gets
        // these ten paths.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        final MicroblogMainActivity square = goPage(CMP + "weiboSquareList", MicroblogMainActivity.class);
        assertTrue(shadowOf(square).clickMenuItem(1));
        MicroblogComposeActivity compose = UcTestSupport.open(UcTestSupport.nextStarted(MicroblogComposeActivity.class),
                MicroblogComposeActivity.class);
        ViewGroup pictures = (ViewGroup) compose.findViewById(R.id.weibo_compose_pictures);
        // Rows 0 to 9 are tapped, ten pictures in all, and only nine are taken.
        pick(compose, 0, 10);
        assertEquals("the tenth picture is refused", 9, pictures.getChildCount());
        // In the reopened picker the six rows 3 to 8 are tapped again, leaving 9 minus 6 = 3
        // pictures; the later colour check shows the first two are red and blue.
        pick(compose, 3, 9);
        assertEquals(3, pictures.getChildCount());
        // The picture at index 2 is a grey one; deleting it leaves red and blue.
        pictures.getChildAt(2).findViewById(R.id.ibDelete).performClick();
        assertEquals("the grey ones taken off", 2, pictures.getChildCount());
        ((EditText) compose.findViewById(R.id.weibo_compose_content)).setText("two colours");
        assertTrue(compose.send());
        runPostService();
        final MicroblogInfo posted = awaitSquareTop("two colours");
        // The post's image field lists picture ids separated by commas, so two parts mean two
        // uploads.
        assertEquals(2, posted.getImage().split(",").length);

        final BaseMicroblogListFragment list = (BaseMicroblogListFragment) square.getSupportFragmentManager()
                .findFragmentById(R.id.content_container);
        final List<Integer> colours = new ArrayList<>();
        UcTestSupport.await("the post on the square with both pictures", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                colours.clear();
                // Colours are read from the whole window only once the first row is this post; the
                // stubs were cleared, so it is the only post and its two pictures are the only
                // ones shown.
                if (list.getAdapter().getCount() > 0 && posted.getId().equals(list.getAdapter().getItem(0).getId())) {
                    pictureColours(square.getWindow().getDecorView(), colours);
                }
                // Red then blue, matching the order the pictures were picked in.
                return colours.equals(Arrays.asList(Color.RED, Color.BLUE));
            }
        });
        final MicroblogDetailActivity detail = goPage(CMP + "weiboDetailPage?id=" + posted.getId(), MicroblogDetailActivity.class);
        UcTestSupport.await("the detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(detail.getWindow().getDecorView(), "two colours") != null;
            }
        });
        UcTestSupport.await("both pictures on the detail page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                colours.clear();
                pictureColours(detail.getWindow().getDecorView(), colours);
                return colours.equals(Arrays.asList(Color.RED, Color.BLUE));
            }
        });
    }

    @Test
    public void aPostWithTenPicturesAndAnAudioShowsOnTheSquareAndItsDetail() throws Exception {
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent("pictures and a voice");
        // The post goes straight to the service with ten picture ids, an audio id and the audio's
        // duration and size in the addition JSON; both pages must still show its text once loaded.
        info.setImage("p0,p1,p2,p3,p4,p5,p6,p7,p8,p9");
        info.setAudioId("voice");
        info.setAddition("{\"audio\":{\"duration\":5,\"size\":1000}}");
        MicroblogServiceFactory.INSTANCE.getMicroblogService().createSquareMicroblog(info);
        final String id = awaitSquareTop("pictures and a voice").getId();
        final MicroblogMainActivity square = goPage(CMP + "weiboSquareList", MicroblogMainActivity.class);
        UcTestSupport.await("the post on the square, loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(square.getWindow().getDecorView(), "pictures and a voice") != null
                        && !((PullToRefreshBase<?>) square.findViewById(R.id.lvContent)).isRefreshing();
            }
        });
        final MicroblogDetailActivity detail = goPage(CMP + "weiboDetailPage?id=" + id, MicroblogDetailActivity.class);
        UcTestSupport.await("the post on its detail page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(detail.getWindow().getDecorView(), "pictures and a voice") != null;
            }
        });
    }

    /**
     * Paths of the pictures written by the two-picture test. The field is static because
     * Robolectric builds the Pictures provider itself and it can only reach the paths through it.
     */
    private static String[] sPictures;

    /** The centre colours of the attachment pictures shown in a view, in order. */
    private static void pictureColours(View view, List<Integer> colours) {
        // Only views with the attachment image id that show a BitmapDrawable count. The centre
        // pixel gives the colour, e.g. (20, 15) for a 40 by 30 bitmap.
        if (view.getId() == R.id.attach_image_iv_content_id && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            colours.add(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
        // Children are visited in order after their parent, so the colours follow the view tree's
        // order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            pictureColours(((ViewGroup) view).getChildAt(i), colours);
        }
    }

    /** The media store of the device: its pictures. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the external images URI is answered; any other URI gets null.
            if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                return null;
            }
            // A single DATA column with one file path per row in sPictures order, so row 0 is the
            // red picture and row 1 the blue one.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String picture : sPictures) {
                cursor.addRow(new Object[]{picture});
            }
            return cursor;
        }

        /**
         * The provider is read-only: type, insert, delete and update answer null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the photo picker from the compose page's picture button, taps rows from..to-1 and takes the pictures. */
    private static void pick(MicroblogComposeActivity compose, int from, int to) {
        // The add-picture button starts the picker for a result; that intent builds the picker
        // activity and is used again to deliver its answer.
        compose.findViewById(R.id.weibo_compose_add_picture).performClick();
        ShadowActivity.IntentForResult started = shadowOf(compose).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        // The picker's content root: child 0 is its list of pictures and child 2 the button that
        // takes the choice.
        ViewGroup page = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int row = from; row < to; row++) {
            ((ListView) page.getChildAt(0)).performItemClick(null, row, 0);
        }
        // Taking the choice sets the picker's result intent, which receiveResult hands to the
        // compose page as RESULT_OK.
        page.getChildAt(2).performClick();
        shadowOf(compose).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void usersLoadedForTheSquareRedrawItsList() throws Exception {
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent("whose name");
        MicroblogServiceFactory.INSTANCE.getMicroblogService().createSquareMicroblog(info);
        awaitSquareTop("whose name");
        final MicroblogMainActivity square = goPage(CMP + "weiboSquareList", MicroblogMainActivity.class);
        final BaseMicroblogListFragment list = (BaseMicroblogListFragment) square.getSupportFragmentManager()
                .findFragmentById(R.id.content_container);
        UcTestSupport.await("the post on the square, loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(square.getWindow().getDecorView(), "whose name") != null
                        && !((PullToRefreshBase<?>) square.findViewById(R.id.lvContent)).isRefreshing();
            }
        });
        // A one-element array, so the observer's anonymous class can set the flag.
        final boolean[] redrawn = new boolean[1];
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        // The top row's uid is the one the task carries a user for.
        long uid = list.getAdapter().getItem(0).getUid();
        // A CounterLoadTask built by hand with a bare request and one user, "Alice", under that
        // uid; updateTweetTask given 30 must then tell the adapter its data changed.
        CounterLoadTask task = new CounterLoadTask(null, null);
        task.taskParams = new RequestManager2.Request(0, null, null, null);
        task.usersById.put(uid, new MicroblogUser(uid, "Alice"));
        MicroblogListUtils.updateTweetTask(list.getAdapter(), task, 30, null);
        assertTrue("the list is told its users changed", redrawn[0]);
    }

    @Test
    public void theSquaresComposeActionOpensTheComposePage() {
        assertTrue(shadowOf(goPage(CMP + "weiboSquareList", MicroblogMainActivity.class)).clickMenuItem(1));
        assertNotNull(UcTestSupport.nextStarted(MicroblogComposeActivity.class));
    }

    @Test
    public void theSquareLeadsToTheActivities() {
        MicroblogMainActivity square = goPage(CMP + "weiboSquareList", MicroblogMainActivity.class);
        // The entry is found by its weibo_square_module_action text and must start
        // MainListActivity.
        findText(square.getWindow().getDecorView(), square.getString(R.string.weibo_square_module_action)).performClick();
        assertNotNull(UcTestSupport.nextStarted(MainListActivity.class));
    }

    /** The visible text view that shows text, or null. */
    private static View findText(View view, String text) {
        // A view that is not VISIBLE is skipped along with everything under it, so text in hidden
        // parts never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** Opens a page through AppFactory's routing from a page (the component starts its Activity from it). */
    private static <T extends android.app.Activity> T goPage(String url, Class<T> cls) {
        // A plain activity serves as the page to route from; AppFactory starts the target from it,
        // and nextStarted and open turn the started intent into a running activity of cls.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().goPage(from, url);
        return UcTestSupport.open(UcTestSupport.nextStarted(cls), cls);
    }

    /** Runs the posting service on the intent the page started (once its text is checked), as the system would,
     *  and waits for its sending to end (every scope posted). */
    static void runPostService() throws Exception {
        // A one-element array, so the polling callable can hand back the intent it found.
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the posting service", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = nextPostService()) != null;
            }
        });
        Intent intent = started[0];
        // Robolectric builds the service, and onHandleIntent is called by reflection with the same
        // intent, because it cannot be called directly from here.
        PostTweetService service = Robolectric.buildIntentService(PostTweetService.class, intent).create().get();
        Method handle = PostTweetService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        // The postParam extra's local create time identifies this sending; the wait ends when
        // SendingTaskManager no longer reports it as sending.
        final long createAt = ((PostParam) intent.getSerializableExtra("postParam")).getLocalCreateAt();
        UcTestSupport.await("the sending's end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SendingTaskManager.getInstance().isSending(createAt);
            }
        });
    }

    /** The next start of the posting service (other services started on the way are skipped), or null. */
    private static Intent nextPostService() {
        Intent intent;
        // Each getNextStartedService call takes an intent off the application's queue, so services
        // skipped here are gone for later calls.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Matched by component class name; intents without an explicit component are skipped.
            if (intent.getComponent() != null && PostTweetService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Polls the first 20 square posts until the newest one has exactly content, then returns it;
     * any other text on top keeps the wait going.
     */
    private static MicroblogInfo awaitSquareTop(final String content) throws Exception {
        final MicroblogInfo[] top = new MicroblogInfo[1];
        UcTestSupport.await("the microblog on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                MicroblogDetailList list = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                        .getSquareMicroblogListBySquare(0, 20, true);
                if (list != null && list.getItems() != null && !list.getItems().isEmpty()
                        && content.equals(list.getItems().get(0).getContent())) {
                    top[0] = list.getItems().get(0);
                    return true;
                }
                return false;
            }
        });
        return top[0];
    }
}
