/*
 * Opens a full-screen gallery with one page built from a message's local id and waits until that
 * page is laid out. It then recalls an unrelated message and checks that the pager is still
 * attached. Then it recalls the shown message and waits until the pager has no parent.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.adapter.ChatImageAdapter;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatImageData;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.uc.UcTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery an image file message opens (FileItemPresenter: ChatImageData pages bound by ChatImageAdapter) closes
 * when that message is recalled, and only then.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGalleryRecallTest {

    @Test
    public void recallOfTheShownMessageClosesTheGallery() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IMMessage shown = new IMMessage(new TextMessageBody("picture"));
        Uri file = Uri.parse("file:///sdcard/picture.png");
        final GalleryPager pager = Gallery.with(activity)
                .data(Collections.singletonList(ChatImageData.create(file, file, shown.getLocalMsgID())))
                .loader(Loader.with(activity).register(ChatImageData.class, new ChatImageAdapter<ChatImageData>()))
                .start();
        // Each poll moves the main looper ahead by 20 ms and then checks. Layout therefore
        // advances between retries until exactly one page child exists.
        UcTestSupport.await("the picture page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page is made when the pager is laid out, at the next frame.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return pager.getViewPager().getChildCount() == 1;
            }
        });

        // A message with different text gets its own local id, so this recall must leave the
        // gallery open.
        recall(new IMMessage(new TextMessageBody("another")));
        // The sleep gives the recall time to post work to the main looper, and the idle runs that
        // work. If the wrong message closed the gallery, the pager would already be detached when
        // the assertion runs.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(pager.getParent());

        // Only the recall whose message's local id was passed to ChatImageData.create should
        // detach the pager. The wait polls because the close may arrive after later looper turns.
        recall(shown);
        UcTestSupport.await("the gallery closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getParent() == null;
            }
        });
    }

    /**
     * Sets the recall flag before dispatching, so listeners get a message that already carries the
     * flag. The value 5 is passed as it stands.
     */
    private static void recall(IMMessage message) {
        message.setRecallFlag(5);
        MessageDispatcher.instance.onMessageRecalled(message);
    }
}
