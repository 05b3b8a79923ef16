/*
 * Drives the comment list and write-a-comment pages under Robolectric after a sign-in against the
 * stub server. setUp clears the account and weibo stubs, adds one account, signs in through the
 * login screen and waits until that screen finishes, so each test runs with that session. The
 * first test seeds a comment through the comment service, opens the list by its cmp address and
 * waits for the seeded row. It then follows the send button to the write page and checks the
 * PostParam that page hands back. The second test opens the write page directly and checks that an
 * empty send is refused with a toast.
 */
package com.nd.sdp.android.commentui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.activity.CommentListActivity;
import com.nd.sdp.android.commentui.activity.CreateCommentActivity;
import com.nd.sdp.android.commentui.bean.PostParam;
import com.nd.sdp.android.commentui.business.CommentManager;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The comment component's pages from the start, after sign-in: the comment list of an object (stand-in WeiboStub)
 * and the write-a-comment page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPagesTest {
    /**
     * Address of the comment list page; its object_type and object_id must match the comment
     * seeded in the first test, and its biz_type is what the write page later reports through
     * getBizType.
     */
    private static final String LIST = "cmp://com.nd.social.commentsocialcomponent/commentList?biz_type=MICROBLOG&object_type=MICROBLOG&object_id=obj-1";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Both stubs are cleared so that accounts and comments from an earlier test do not carry
        // over into this one.
        UcStub.clear();
        WeiboStub.clear();
        UcStub.addAccount("alice", "Secret123", "Alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        // signIn only starts the sign-in; polling until the login activity is finishing keeps
        // every test from starting before the sign-in is done.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        // Destroying the factory drops the components the start created, so the next test builds
        // them again from the start.
        AppFactory.instance().onDestroy();
    }

    @Test
    public void commentListShowsTheCommentsAndOpensTheWritePage() throws Exception {
        assertNotNull("the start creates the comment component", AppFactory.instance().getComponent("com.nd.social.commentsocialcomponent"));
        CommentManager.INSTANCE.getCommentServiceExt();
        // Seeds one comment on the same object that LIST names, so the list has at least one row
        // to show.
        CmtIrtPostComment comment = new CmtIrtPostComment();
        comment.setObjectType("MICROBLOG");
        comment.setObjectId("obj-1");
        comment.setContent("first comment");
        CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(comment);

        CommentListActivity list = UcTestSupport.goPage(LIST, CommentListActivity.class);
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvCommentList);
        // The list fills in asynchronously; the adapter may still be unset, hence the null check,
        // and one item or more shows the seeded comment arrived.
        UcTestSupport.await("the comment list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1;
            }
        });

        list.findViewById(R.id.tvSendComment).performClick();
        // Robolectric records started activities instead of running them, so the intent is fetched
        // here and opened by hand.
        Intent write = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateCommentActivity.class.getName(), write.getComponent().getClassName());
        CreateCommentActivity create = UcTestSupport.open(write, CreateCommentActivity.class);
        ((EditText) create.findViewById(R.id.comment_et_content)).setText("second comment");
        // Sending with text finishes the write page and returns the text in a PostParam extra; the
        // checks below show that the object id and biz type come from the list page's address.
        create.findViewById(R.id.comment_btn_send).performClick();
        assertTrue(create.isFinishing());
        PostParam postParam = (PostParam) shadowOf(create).getResultIntent().getSerializableExtra("postParam");
        assertEquals("second comment", postParam.getContent());
        assertEquals("obj-1", postParam.getObjectId());
        assertEquals("MICROBLOG", postParam.getBizType());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        // Opens the write page straight from its own address, with no list page in between.
        AppFactory.instance().goPage(org.robolectric.RuntimeEnvironment.getApplication(),
                "cmp://com.nd.social.commentsocialcomponent/createComment?biz_type=MICROBLOG&object_id=obj-1");
        CreateCommentActivity create = UcTestSupport.open(UcTestSupport.nextStarted(CreateCommentActivity.class), CreateCommentActivity.class);
        create.findViewById(R.id.comment_btn_send).performClick();
        // An empty send keeps the page open and shows this toast instead of returning a result.
        assertFalse(create.isFinishing());
        assertEquals("Write something before sending", ShadowToast.getTextOfLatestToast());
    }
}
