package com.nd.module_im.im.widget.chat_listitem.gallery;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nd.component.MainContainerActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatImageData;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatPlaceholderData;
import com.nd.module_im.viewInterface.chat.picture.FirstFrameData;
import com.nd.module_im.viewInterface.chat.picture.PictureMessageSource;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture gallery over the chat page (signed in, chat with Bob): it opens at the tapped picture, a long click
 * offers the default menu whose "save" puts the picture into the pictures folder, a tap closes it; paging slots
 * are added where the conversation has more pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImageGalleryTest {
    private ChatActivity mChat;
    private Uri mPicture;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        UcStub.addAccount("alice", "Secret123", "Alice");
        UcStub.Account bob = UcStub.addAccount("bob", "Secret123", "Bob");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertNotNull(UcTestSupport.nextStarted(MainContainerActivity.class));
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.social.im/chat?id=" + bob.userId + "&type=1");
        // the chat opens once the contact's conversation is looked up in the background
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        mChat = UcTestSupport.open(started[0], ChatActivity.class);
        File file = new File(mChat.getCacheDir(), "cat.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        mPicture = Uri.fromFile(file);
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void galleryOpensAtThePictureSavesOnLongClickAndClosesOnTap() {
        PictureGalleryState state = state(false, false, 1, "m1", "m2");
        ChatImageGallery.showGalleryPager(mChat, source(), state, item("m2"), null);
        GalleryPager pager = findPager();
        assertEquals(1, pager.getViewPager().getCurrentItem());

        View page = firstPage(pager.getViewPager());
        assertTrue(page.performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, menu.getListView().getAdapter().getCount()); // share, QR code, browser, save
        shadowOf(menu).clickOnItem(3);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cat.png");
        assertTrue(saved.isFile());

        page.performClick();
        assertNull(findPagerOrNull());
    }

    @Test
    public void pagingSlotsAroundThePicturesKeepTheOpenedOne() {
        PictureGalleryState state = state(true, true, 0, "m1", "m2");
        ChatImageGallery.showGalleryPager(mChat, source(), state, item("m1"), null);
        ViewPager viewPager = findPager().getViewPager();
        List<GalleryData> pages = ((RecyclePagerAdapter) viewPager.getAdapter()).getDatas();
        assertEquals(4, pages.size());
        assertTrue(pages.get(0) instanceof ChatPlaceholderData);
        assertTrue(pages.get(3) instanceof ChatPlaceholderData);
        assertEquals(1, viewPager.getCurrentItem());
    }

    private PictureGalleryState state(boolean hasPre, boolean hasNext, int position, String... msgIds) {
        PictureGalleryState state = new PictureGalleryState();
        state.galleryDatas = new ArrayList<>();
        for (String msgId : msgIds) {
            state.galleryDatas.add(ChatImageData.create(mPicture, mPicture, msgId));
        }
        state.hasPrePage = hasPre;
        state.hasNextPage = hasNext;
        state.pendingCount = position;
        return state;
    }

    private GalleryPager findPager() {
        GalleryPager pager = findPagerOrNull();
        assertNotNull(pager);
        // lays the pages out as the screen would
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        return pager;
    }

    private GalleryPager findPagerOrNull() {
        ViewGroup decor = (ViewGroup) mChat.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GalleryPager) {
                return (GalleryPager) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static View firstPage(ViewPager viewPager) {
        assertTrue(viewPager.getChildCount() > 0);
        return viewPager.getChildAt(0);
    }

    private ChatPictureItem item(final String msgId) {
        return new ChatPictureItem() {
            @Override
            public View getImageView() {
                return mChat.getWindow().getDecorView();
            }

            @Override
            public String getConversationId() {
                return null;
            }

            @Override
            public String getLocalMsgId() {
                return msgId;
            }

            @Override
            public GalleryData getThumbAndFullData() {
                return ChatImageData.create(mPicture, mPicture, msgId);
            }
        };
    }

    private static PictureMessageSource source() {
        return new PictureMessageSource() {
            @Override
            public FirstFrameData getFirstFrameMsgPicture() {
                return FirstFrameData.hasLastNext(new ArrayList<PictureKeyMessage>());
            }

            @Override
            public List<PictureKeyMessage> getNextFrameMsgPicture(long time, int count) {
                return Arrays.asList();
            }

            @Override
            public List<PictureKeyMessage> getLastFrameMsgPicture(long time, int count) {
                return Arrays.asList();
            }

            @Override
            public boolean isNeedPicListButton() {
                return false;
            }
        };
    }
}
