/*
 * Robolectric tests of the microblog SDK and the comment-and-interaction SDK against StubServer,
 * with UcStub and WeiboStub cleared before each test. setUp signs alice in through the login
 * activity and then points both SDK configs at the signed-in user id and at the microblog_url and
 * interaction_url properties of the com.nd.social.weibo service bean. As a result, every SDK call
 * runs as alice. The tests call the SDKs on the test thread and use post, praise and counter to
 * build requests on MICROBLOG objects; tearDown destroys the AppFactory instance.
 */
package com.nd.android.weibo;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;
import com.nd.stub.WeiboStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * After sign-in, the microblog SDK posts to and reads the square timeline of the stand-in microblog server,
 * and the comment and interaction SDK comments on and praises a microblog (stand-in WeiboStub). The SDKs are
 * configured as the weibo component's afterInit does: the signed-in user and the component's service URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroblogSdkTest {

    /**
     * The account registered in setUp; its userId is compared with the uid the server puts on
     * posts and comments.
     */
    private UcStub.Account mAlice;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Both stubs are cleared, so each test starts with no accounts, posts, comments or
        // praises.
        UcStub.clear();
        WeiboStub.clear();
        mAlice = UcStub.addAccount("alice", "Secret123", "Alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        // The login activity finishing is taken as the end of the sign-in; the configs below are
        // only set after it.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // getCurrentUid reads UCManager on each call instead of storing an id, so it returns
        // whoever is signed in at the time of the request.
        MicroblogConfigManager.INSTANCE.setMicroblogConfig(new IMicroblogConfigInterface() {
            @Override
            public long getCurrentUid() {
                return UCManager.getInstance().getCurrentUserId();
            }

            @Override
            public String getMicroblogUrl() {
                // A missing microblog_url property yields null, since no default is given.
                return AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.weibo").getProperty("microblog_url", null);
            }
        });
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(new ICmtIrtConfigInterface() {
            @Override
            public long getCurrentUid() {
                return UCManager.getInstance().getCurrentUserId();
            }

            @Override
            public String getCmtIrtUrl() {
                return AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.weibo").getProperty("interaction_url", null);
            }
        });
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    /**
     * Two posts, the square timeline read newest first and then from an older point, then a
     * comment, a praise and a cancelled praise on the second post, with the counters checked after
     * each step.
     */
    @Test
    public void postReadTimelineCommentAndPraise() throws Exception {
        assertNotNull("the start creates the comment SDK's component", AppFactory.instance().getComponent("com.nd.social.cmtirt-sdk"));
        assertNotNull("and the censor component", AppFactory.instance().getComponent("com.nd.sdp.sensitivewordfilter.sensitivewordfilter"));
        MicroblogInfo first = post("first post");
        MicroblogInfo second = post("second post");
        assertEquals(mAlice.userId, second.getUid());

        MicroblogDetailList timeline = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getSquareMicroblogListBySquare(0, 20, true);
        // Both posts are listed, with the later one, "second post", first.
        assertEquals(2, timeline.getCount());
        assertEquals("second post", timeline.getItems().get(0).getContent());
        // Reading again from second.getMid() gives a page that starts with the first post.
        MicroblogDetailList older = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getSquareMicroblogListBySquare(second.getMid(), 20, false);
        assertEquals(first.getId(), older.getItems().get(0).getId());

        CmtIrtPostComment comment = new CmtIrtPostComment();
        comment.setObjectType("MICROBLOG");
        comment.setObjectId(second.getId());
        comment.setObjectUid(second.getUid());
        comment.setContent("nice");
        CmtIrtComment created = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(comment);
        assertEquals(mAlice.userId, created.getUid());
        CmtIrtCommentList comments = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                .getCommentList("MICROBLOG", second.getId(), 0, 20, true);
        assertEquals(1, comments.getCount());
        assertEquals("nice", comments.getItems().get(0).getContent());

        CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(praise(second));
        CmtIrtObjectCounter counter = counter(second);
        // One comment and one praise give counts of 1 and 1, and the object is marked as praised
        // by alice.
        assertEquals(1, counter.getComment());
        assertEquals(1, counter.getPraise());
        assertTrue(counter.isPraised());

        // Cancelling brings the praise count back to 0 and clears isPraised.
        CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelPraiseObject("MICROBLOG", "MICROBLOG", second.getId());
        counter = counter(second);
        assertEquals(0, counter.getPraise());
        assertFalse(counter.isPraised());
    }

    /**
     * A whitespace-only post, an empty comment and a second praise by the same user are each
     * refused with a DaoException; the refused praise leaves the praise count at 1.
     */
    @Test
    public void emptyPostsCommentsAndSecondPraisesAreRefused() throws Exception {
        try {
            post("  ");
            fail("an empty microblog is refused");
        } catch (DaoException expected) {
        }
        MicroblogInfo microblog = post("hello");
        CmtIrtPostComment comment = new CmtIrtPostComment();
        comment.setObjectType("MICROBLOG");
        comment.setObjectId(microblog.getId());
        comment.setContent("");
        try {
            CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(comment);
            fail("an empty comment is refused");
        } catch (DaoException expected) {
        }
        CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(praise(microblog));
        try {
            CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(praise(microblog));
            fail("a second praise is refused");
        } catch (DaoException expected) {
        }
        assertEquals(1, counter(microblog).getPraise());
    }

    /**
     * Posts to the square as the user signed in by setUp; a DaoException is thrown when the server
     * refuses the post.
     */
    private static MicroblogInfo post(String content) throws DaoException {
        MicroblogPublishInfo info = new MicroblogPublishInfo();
        info.setContent(content);
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().createSquareMicroblog(info);
    }

    /**
     * Both the biz type and the object type are MICROBLOG, the same pair that counter and
     * cancelPraiseObject pass.
     */
    private static CmtIrtPostInterAction praise(MicroblogInfo microblog) {
        CmtIrtPostInterAction action = new CmtIrtPostInterAction();
        action.setBizType("MICROBLOG");
        action.setObjectType("MICROBLOG");
        action.setObjectId(microblog.getId());
        action.setObjectUid(microblog.getUid());
        return action;
    }

    private static CmtIrtObjectCounter counter(MicroblogInfo microblog) throws DaoException {
        return CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounter("MICROBLOG", "MICROBLOG", microblog.getId());
    }
}
