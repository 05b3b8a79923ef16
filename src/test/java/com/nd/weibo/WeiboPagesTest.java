package com.nd.weibo;

import android.content.Intent;
import android.widget.EditText;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.app.factory.zjyx.R;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The microblog component's pages from the start, after sign-in (stand-in WeiboStub): the compose page
 * posts through PostTweetService, the square shows the microblog, its detail page shows it with its
 * comments, comments through the comment page and praises it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboPagesTest {
    private static final String CMP = "cmp://com.nd.social.weibo/";

    @Before
    public void setUp() throws Exception {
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
        assertNotNull("the start creates the microblog component", AppFactory.instance().getComponent(WeiboComponent.WEIBO_COMPONENT_ID));

        MicroblogComposeActivity compose = goPage(CMP + "weiboCompose", MicroblogComposeActivity.class);
        ((EditText) compose.findViewById(R.id.weibo_compose_content)).setText("hello square");
        assertTrue(compose.send());
        runPostService();
        final MicroblogInfo posted = awaitSquareTop("hello square");

        MicroblogMainActivity square = goPage(CMP + "weiboSquareList", MicroblogMainActivity.class);
        final BaseMicroblogListFragment list = (BaseMicroblogListFragment) square.getSupportFragmentManager()
                .findFragmentById(R.id.content_container);
        UcTestSupport.await("the square list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0
                        && posted.getId().equals(list.getAdapter().getItem(0).getId());
            }
        });
        UcTestSupport.await("the square in the local cache, with its text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (MicroblogInfoExt cached : new MicroblogInfoDao().queryWeiboPage(WeiboConfig.getCurrentUid(), 0, list.getScope(), null, false, 0)) {
                    if (posted.getId().equals(cached.getId()) && "hello square".equals(cached.getContent())) {
                        return true;
                    }
                }
                return false;
            }
        });

        final MicroblogDetailActivity detail = goPage(CMP + "weiboDetailPage?id=" + posted.getId(), MicroblogDetailActivity.class);
        UcTestSupport.await("the detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.getMicroblog() != null && "hello square".equals(detail.getMicroblog().getContent());
            }
        });

        detail.findViewById(R.id.weibo_detail_comment_button).performClick();
        MicroblogCommentActivity comment = UcTestSupport.open(UcTestSupport.nextStarted(MicroblogCommentActivity.class), MicroblogCommentActivity.class);
        ((EditText) comment.findViewById(R.id.weibo_compose_content)).setText("nice one");
        assertTrue(comment.send());
        runPostService();
        UcTestSupport.await("the comment on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return com.nd.android.cmtirt.service.CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                        .getObjectCounter("MICROBLOG", "OBJECT", posted.getId()).getComment() == 1;
            }
        });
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
    public void emptyTextIsNotSent() throws Exception {
        MicroblogComposeActivity compose = goPage(CMP + "weiboCompose", MicroblogComposeActivity.class);
        ((EditText) compose.findViewById(R.id.weibo_compose_content)).setText("   ");
        assertFalse(compose.send());
        assertEquals(compose.getString(R.string.weibo_compose_empty), ShadowToast.getTextOfLatestToast());
        assertNull("nothing goes to the posting service", nextPostService());
    }

    /** Opens a page through AppFactory's routing from a page (the component starts its Activity from it). */
    private static <T extends android.app.Activity> T goPage(String url, Class<T> cls) {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppFactory.instance().goPage(from, url);
        return UcTestSupport.open(UcTestSupport.nextStarted(cls), cls);
    }

    /** Runs the posting service on the intent the page started, as the system would. */
    private static void runPostService() throws Exception {
        Intent intent = nextPostService();
        assertNotNull("the page starts the posting service", intent);
        PostTweetService service = Robolectric.buildIntentService(PostTweetService.class, intent).create().get();
        Method handle = PostTweetService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
    }

    /** The next start of the posting service (other services started on the way are skipped), or null. */
    private static Intent nextPostService() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && PostTweetService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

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
