/*
 * Exercises ChatImageGallery both from the chat page and through direct calls to showGalleryPager.
 * setUp signs alice in, opens her chat with bob and writes a 4x4 PNG to the cache directory; its
 * Uri backs the gallery data built in the direct tests. The end-to-end tests put files into
 * ImappsStub under download paths, have bob send img/xml or video/xml messages through ImStub,
 * wait for the matching row with awaitRow, click it, and then poll currentPage. currentPage finds
 * the GalleryPager among the decor view's children and lays it out so the adapter has view
 * holders. The direct tests build a PictureGalleryState with state(), a PictureMessageSource that
 * yields no further messages, and a ChatPictureItem whose view is the decor view.
 */
package com.nd.module_im.im.widget.chat_listitem.gallery;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Video;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatImageData;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatPlaceholderData;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.picture.FirstFrameData;
import com.nd.module_im.viewInterface.chat.picture.PictureMessageSource;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideoPageHolder;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture gallery over the chat page (signed in, chat with Bob): it opens at the tapped picture, a long click
 * offers the default menu whose "save" puts the picture into the pictures folder, a tap closes it; paging slots
 * are added where the conversation has more pictures. A tap on a picture that the contact sent opens the gallery at
 * it and a swipe shows the contact's other picture; a tap on the contact's video opens its page, which downloads and
 * plays it; a picture gone from the content server shows the gallery's failure text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImageGalleryTest {
    /**
     * The chat activity opened in setUp. The gallery is added to this activity's decor view, which
     * is where findPagerOrNull searches for it.
     */
    private ChatActivity mChat;
    /**
     * File Uri of the 4x4 PNG, used as both the thumbnail and the full picture. Its file name,
     * cat.png, is the name the save test expects to find in the pictures folder.
     */
    private Uri mPicture;
    /**
     * User ids are kept as strings because the ImStub calls take strings.
     */
    private String mAlice;
    private String mBob;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        mAlice = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        UcStub.Account bob = UcStub.addAccount("bob", "Secret123", "Bob");
        mBob = String.valueOf(bob.userId);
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
        // The stream is closed before the Uri is used so that the PNG on disk is complete.
        out.close();
        mPicture = Uri.fromFile(file);
    }

    @After
    public void tearDown() throws Exception {
        UcTestSupport.destroyApp();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures' colours
    public void aTapOnTheContactsPictureOpensItAndASwipeShowsTheOther() throws Exception {
        // Each picture is put on the content server before the message naming it is sent.
        putPicture("red-picture", Color.RED);
        sendPicture("red-picture");
        putPicture("blue-picture", Color.BLUE);
        sendPicture("blue-picture");
        // The later message's row is awaited first, so both messages have arrived before red's row
        // is tapped.
        awaitRow(ChatItemView_Picture.class, "blue-picture");
        awaitRow(ChatItemView_Picture.class, "red-picture").getMsgView().performClick();
        final ViewPager pages = awaitPagerShowing(Color.RED).getViewPager();
        // Stepping one page forward is expected to show blue, the picture sent after red.
        pages.setCurrentItem(pages.getCurrentItem() + 1);
        awaitPagerShowing(Color.BLUE);
    }

    @Test
    public void galleryOpensAtThePictureSavesOnLongClickAndClosesOnTap() {
        // Two pictures, m1 and m2, with no further pages on either side; position 1 is the index
        // of m2.
        PictureGalleryState state = state(false, false, 1, "m1", "m2");
        ChatImageGallery.showGalleryPager(mChat, source(), state, item("m2"), null);
        GalleryPager pager = findPager();
        // With no leading slot, the current item equals the pending position given to state, which
        // is 1.
        assertEquals(1, pager.getViewPager().getCurrentItem());

        // findPager laid the pages out just before this, so the ViewPager has child views to
        // long-click.
        View page = firstPage(pager.getViewPager());
        assertTrue(page.performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, menu.getListView().getAdapter().getCount()); // share, QR code, browser, save
        // Index 3 is the fourth entry, which is save in the order noted above.
        shadowOf(menu).clickOnItem(3);
        // The saved copy keeps the source file's name, cat.png, in the public pictures directory.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cat.png");
        assertTrue(saved.isFile());

        page.performClick();
        // After the tap, no GalleryPager remains among the decor view's children.
        assertNull(findPagerOrNull());
    }

    @Test
    public void pagingSlotsAroundThePicturesKeepTheOpenedOne() {
        // Both paging flags are set and the opened picture, m1, is at position 0.
        PictureGalleryState state = state(true, true, 0, "m1", "m2");
        ChatImageGallery.showGalleryPager(mChat, source(), state, item("m1"), null);
        ViewPager viewPager = findPager().getViewPager();
        List<GalleryData> pages = ((RecyclePagerAdapter) viewPager.getAdapter()).getDatas();
        // Two pictures plus one slot before and one slot after gives 4 pages.
        assertEquals(4, pages.size());
        assertTrue(pages.get(0) instanceof ChatPlaceholderData);
        assertTrue(pages.get(3) instanceof ChatPlaceholderData);
        // The leading slot shifts the opened picture along: position 0 plus 1 slot gives index 1.
        assertEquals(1, viewPager.getCurrentItem());
    }

    @Test
    public void aTapOnAPictureGoneFromTheContentServerShowsTheGallerysFailure() throws Exception {
        // putPicture is not called, so the download path for this dentry id has no file.
        sendPicture("gone-picture"); // not on the content server
        awaitRow(ChatItemView_Picture.class, "gone-picture").getMsgView().performClick();
        UcTestSupport.await("the gallery's failure text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclePagerAdapter.ViewHolder page = currentPage();
                // isShown is true only when the view and all of its ancestors are visible.
                return page != null && page.itemView.findViewById(R.id.common_ui_gallery_image_failed).isShown();
            }
        });
    }

    @Test
    public void aTapOnTheContactsVideoOpensItsPageWhichPlaysIt() throws Exception {
        // 2048 bytes, matching the size attribute in the message, all set to one value so the
        // played file can be compared byte for byte.
        byte[] video = new byte[2048];
        Arrays.fill(video, (byte) 7);
        ImappsStub.putFile("/v0.1/download?dentryId=the-video", video);
        putPicture("the-thumbnail", Color.GREEN);
        // The video XML carries the video's dentry id and, nested inside it, an img element for
        // the thumbnail put just above.
        ImStub.send(mBob, ImStub.p2pConversation(mBob, mAlice).convId, "Content-Type:video/xml\r\n\r\n<video src=\"the-video\""
                + " mime=\"mp4\" name=\"clip.mp4\" size=\"2048\" dura=\"5000\" width=\"64\" height=\"48\"><img"
                + " src=\"the-thumbnail\" mime=\"png\" name=\"thumb.png\" width=\"40\" height=\"30\"/></video>");
        awaitRow(ChatItemView_Video.class, "the-video").getMsgView().performClick();
        UcTestSupport.await("the video page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return currentPage() instanceof GalleryVideoPageHolder;
            }
        });
        // its play button: the video is downloaded and played
        currentPage().itemView.findViewById(R.id.common_ui_gallery_video_circle_play).performClick();
        final VideoView player = (VideoView) currentPage().itemView.findViewById(R.id.common_ui_gallery_video);
        UcTestSupport.await("the video playing", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(player).getCurrentVideoState() == ShadowVideoView.START;
            }
        });
        // The VideoView's URI points to a local file; reading that file back and comparing it with
        // the uploaded bytes shows the download wrote them unchanged.
        byte[] played = Files.readAllBytes(new File(Uri.parse(shadowOf(player).getVideoURIString()).getPath()).toPath());
        assertTrue(Arrays.equals(video, played));
    }

    /** Bob's client uploaded a 40x30 picture of the colour to the content service. */
    private static void putPicture(String dentryId, int color) {
        // 40x30 matches the width and height written into the message XML by sendPicture.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The file is keyed by the download path with the dentry id as its query value.
        ImappsStub.putFile("/v0.1/download?dentryId=" + dentryId, png.toByteArray());
    }

    /** Bob sends alice the picture of the dentry id. */
    private void sendPicture(String dentryId) {
        // The file name is the dentry id plus ".png"; awaitRow later finds the row by the src
        // attribute.
        ImStub.send(mBob, ImStub.p2pConversation(mBob, mAlice).convId, "Content-Type:img/xml\r\n\r\n<img src=\""
                + dentryId + "\" mime=\"png\" name=\"" + dentryId + ".png\" width=\"40\" height=\"30\"/>");
    }

    /** Waits for the chat's row of the class whose message's file is the dentry id. */
    private <T extends View> T awaitRow(final Class<T> cls, final String dentryId) throws Exception {
        // The list is cleared on each poll. The matching row is moved to index 0 so it can be
        // returned once await has finished.
        final List<T> rows = new ArrayList<>();
        UcTestSupport.await(dentryId + " in the chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rows.clear();
                findRows(laidOut(mChat.getWindow().getDecorView()), cls, rows);
                for (T row : rows) {
                    // The rows of the given class are cast to ChatListItemView to read the message
                    // they show.
                    ISDPMessage message = ((ChatListItemView) row).getData();
                    // The quotes around the id prevent prefix matches, for example "the-video"
                    // matching a src of "the-video2".
                    if (message != null && message.getRawMessage().contains("src=\"" + dentryId + "\"")) {
                        rows.set(0, row);
                        return true;
                    }
                }
                return false;
            }
        });
        return rows.get(0);
    }

    /**
     * Depth-first search that collects the view itself when it matches and still descends into its
     * children.
     */
    private static <T extends View> void findRows(View view, Class<T> cls, List<T> rows) {
        if (cls.isInstance(view)) {
            rows.add(cls.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            findRows(((ViewGroup) view).getChildAt(i), cls, rows);
        }
    }

    /** The gallery's page shown (laid out as the screen would), or null. */
    private RecyclePagerAdapter.ViewHolder currentPage() {
        GalleryPager pager = findPagerOrNull();
        if (pager == null) {
            // Null means the gallery is not open, which keeps the pollers waiting.
            return null;
        }
        // Layout runs before the holder is read so that the adapter has created the current page.
        laidOut(pager);
        ViewPager pages = pager.getViewPager();
        return ((RecyclePagerAdapter) pages.getAdapter()).getViewHolder(pages.getCurrentItem());
    }

    /** Waits for the gallery's page shown to draw a picture of the colour. */
    private GalleryPager awaitPagerShowing(final int color) throws Exception {
        UcTestSupport.await("the gallery showing " + Integer.toHexString(color), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclePagerAdapter.ViewHolder page = currentPage();
                Drawable shown = page == null ? null
                        : ((ImageView) page.itemView.findViewById(R.id.common_ui_gallery_image)).getDrawable();
                // There is no drawable, or its width is zero, until the picture has loaded;
                // returning false keeps polling.
                if (shown == null || shown.getIntrinsicWidth() <= 0) {
                    return false;
                }
                // The drawable is drawn at its intrinsic size and its centre pixel is checked; for
                // a 40x30 picture that is pixel (20, 15).
                Bitmap drawn = Bitmap.createBitmap(shown.getIntrinsicWidth(), shown.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                shown.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
                shown.draw(new Canvas(drawn));
                return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2) == color;
            }
        });
        return findPagerOrNull();
    }

    /**
     * Measures and lays the view out at exactly 480x800, as on the screen, and returns it for
     * chaining.
     */
    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    private PictureGalleryState state(boolean hasPre, boolean hasNext, int position, String... msgIds) {
        PictureGalleryState state = new PictureGalleryState();
        state.galleryDatas = new ArrayList<>();
        for (String msgId : msgIds) {
            // Each entry uses the same Uri for the thumbnail and the full picture and takes its
            // message id from the arguments.
            state.galleryDatas.add(ChatImageData.create(mPicture, mPicture, msgId));
        }
        state.hasPrePage = hasPre;
        state.hasNextPage = hasNext;
        // The position is stored as pendingCount, which is the index the gallery opens at, as the
        // direct tests assert.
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
        // Only direct children of the decor view are checked, because that is where the gallery
        // pager is placed.
        ViewGroup decor = (ViewGroup) mChat.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GalleryPager) {
                return (GalleryPager) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static View firstPage(ViewPager viewPager) {
        // Fails the test if no pages were created.
        assertTrue(viewPager.getChildCount() > 0);
        return viewPager.getChildAt(0);
    }

    private ChatPictureItem item(final String msgId) {
        return new ChatPictureItem() {
            @Override
            public View getImageView() {
                // The decor view serves as the tapped picture's view; the conversation id is null.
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
                // Returns the same kind of data as the entries built by state, so the opened item
                // matches one of them.
                return ChatImageData.create(mPicture, mPicture, msgId);
            }
        };
    }

    private static PictureMessageSource source() {
        return new PictureMessageSource() {
            @Override
            public FirstFrameData getFirstFrameMsgPicture() {
                // An empty first frame with no earlier or later messages, and no picture-list
                // button, so the gallery has nothing to page in beyond the given state.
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
