/*
 * Feeds the conversation picture grid. The grid calls init with a Bundle holding "convId", then
 * setState, fetchPage for pages and createViewHolder/bindItem for cells, and release when it is
 * done. Pages and gallery frames are read from the picture key table for the conversation. As a
 * conversation observer, it turns sent, received, deleted or recalled picture and video messages
 * into onItemAdded or onItemRemoved calls on the grid, run through runAsync. Tapping a cell opens
 * the gallery, with pictureListener supplying the frames.
 */
package com.nd.module_im.im.chatImage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.chatImage.grid.ItemChangeListener;
import com.nd.module_im.im.chatImage.grid.PageProvider;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PictureUrlUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.gallery.ChatImageGallery;
import com.nd.module_im.im.widget.chat_listitem.gallery.PictureSource;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.ChatRecyclerHost;
import com.nd.module_im.viewInterface.chat.picture.FirstFrameData;
import com.nd.module_im.viewInterface.chat.picture.PictureMessageSource;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.TransitionCreator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class ChatImageProvider implements PageProvider<PictureKeyMessage>, IConversationObserver {

    /**
     * Grid state set through setState. pictureListener reads its current items and paging flags,
     * so setState must have run before a cell is tapped.
     */
    protected PageProvider.GridState dataSource;

    /**
     * Resolved in init from convId. It is null when the id is empty or unknown, and in that case
     * init closes the page.
     */
    protected IConversation conversation;


	/**
	 * Shared thumbnail options: RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, EXIF
	 * orientation is applied, and the image is scaled exactly to the cell.
	 */
	protected static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.general_picture_normal)
            .showImageForEmptyUri(R.drawable.general_picture_normal)
            .showImageOnFail(R.drawable.general_picture_error)
            .bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();

    /**
     * Cell side in pixels, a quarter of the screen width: a 1080 px screen gives 270.
     */
    protected int itemSize;
    protected ItemChangeListener<PictureKeyMessage> gridView;
    /**
     * Local ids of sent messages already added to the grid. add returns false for an id that is
     * already present, which filters out repeated send callbacks.
     */
    protected Set<String> sentMsgIds = Collections.synchronizedSet(new HashSet<String>());


    /**
     * Frame source for the gallery. The first frame is the grid's current items with its paging
     * flags; later frames are read from the table before or after a given key, frameSize rows at a
     * time.
     */
    private PictureMessageSource pictureListener = new PictureMessageSource() {
        @NonNull
        @Override
        public FirstFrameData getFirstFrameMsgPicture() {
            return FirstFrameData.build(dataSource.getItems(), dataSource.hasPreviousPage(), dataSource.hasMore());
        }

        @NonNull
        @Override
        public List<PictureKeyMessage> getNextFrameMsgPicture(long nextFrameUnique, int frameSize) {
            return PictureKeyTableOperator.getPictureKeyListAfter(conversation.getConversationId(),
                    nextFrameUnique, frameSize);
        }

        @NonNull
        @Override
        public List<PictureKeyMessage> getLastFrameMsgPicture(long lastFrameUnique, int frameSize) {

            List<PictureKeyMessage> dataList = PictureKeyTableOperator.getPictureKeyListBefore(conversation.getConversationId(),
                    lastFrameUnique, frameSize);
            return dataList;
        }

        // Returning false tells the gallery that no picture-list button is needed.
        @Override
        public boolean isNeedPicListButton() {
            return false;
        }
    };

    public ChatImageProvider() {
        itemSize = IMGlobalVariable.getContext().getResources().getDisplayMetrics().widthPixels / 4;
    }

    /**
     * Reads pageSize rows of this conversation's picture keys after skipping skipCount rows; any
     * exception propagates to the caller.
     */
    @Override
    public List<PictureKeyMessage> fetchPage(int skipCount, int pageSize) throws Exception {
        return PictureKeyTableOperator.getPictureKeyList(conversation.getConversationId(), skipCount, pageSize);
    }

    /**
     * Every item gets key 0, so the key does not separate items; compareItems delegates to
     * PictureKeyMessage.compareTo.
     */
    @Override
    public int getSortKey(PictureKeyMessage item) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_item_image_list, parent, false);
        return new ChatImageViewHolder(v);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final PictureKeyMessage msg) {
        ChatImageViewHolder viewHolder = (ChatImageViewHolder) holder;

        // Width and height are both forced to itemSize, which makes every cell square.
        ViewGroup.LayoutParams vl = viewHolder.itemLayout.getLayoutParams();
        vl.width = itemSize;
        vl.height = itemSize;

        String url = PictureUrlUtils.getThumbDisplayUrl(msg);
        boolean isVideo = PictureKeyTableOperator.isVideo(msg.getName());
        if (PictureKeyTableOperator.isGif(msg.getName())) {
            viewHolder.gifIconView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gifIconView.setVisibility(View.GONE);
        }
        if (isVideo) {
            viewHolder.videoIconView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoIconView.setVisibility(View.GONE);
        }
        // The image view's tag holds the URL last requested for it, so rebinding a holder to the
        // same picture skips a second load.
        Object tag = viewHolder.imageView.getTag();
        if (tag == null || !tag.equals(url)) {
            ChatImageLoader.getImageLoader().displayImage(url, viewHolder.imageView, defaultOptions);
            viewHolder.imageView.setTag(url);
        }
        // The message is stored on the cell under chat_id_chat_image_list_data. The click handler
        // and RecyclerTransitionCreator read it back to find the tapped picture, or the cell that
        // matches a gallery position.
        viewHolder.itemView.setTag(R.id.chat_id_chat_image_list_data, msg);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The tag is read at click time, so a recycled holder opens the picture it was
                // bound to last, not the one from its first bind.
                final PictureKeyMessage picture = (PictureKeyMessage) v.getTag(R.id.chat_id_chat_image_list_data);
                if (picture == null) {
                    return;
                }


                // The gallery starts at the tapped picture's id and uses the tapped cell as its
                // image view; the transition creator may be null.
                ChatImageGallery.loadAndShowGallery(pictureListener, new PictureSource() {
                    @Override
                    public String getLocalMsgId() {
                        return picture.getPictureId();
                    }

                    @Override
                    public String getConversationId() {
                        return conversation.getConversationId();
                    }

                    @Override
                    public View getImageView() {
                        return v;
                    }
                }, createTransitionCreator(StyleUtils.contextWrapperToActivity(v.getContext())));

            }
        });

    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public int compareItems(PictureKeyMessage o1, PictureKeyMessage o2) {
        return o1.compareTo(o2);
    }

    /**
     * Closes the page when convId is empty or no conversation matches. Otherwise it registers for
     * message events, which release must undo.
     */
    @Override
    public void init(ItemChangeListener<PictureKeyMessage> gridView, Bundle bundle) {
        this.gridView = gridView;
        String convId = bundle.getString("convId");
        if (TextUtils.isEmpty(convId)) {
            Log.e("ChatImageProvider","convId is null");
            this.gridView.finishPage();
            return;
        }
        conversation = _IMManager.instance.getConversation(convId);
        if (conversation == null) {
            Log.e("ChatImageProvider","conv is null convId " + convId);
            this.gridView.finishPage();
            return;
        }
        conversation.addConversationObserver(this);
    }

    /**
     * 释放资源，移除会话监听
     */
    @Override
    public void release() {
        if (conversation != null) {
            conversation.removeConversationObserver(this);
        }
    }

    @Override
    public void setState(GridState GridState) {
        this.dataSource = GridState;
    }

    /**
     * Picture and video messages count, except those MessageUtils treats as smileys.
     */
    private boolean isPictureOrVideo(ISDPMessage message) {
        return (message instanceof IPictureMessage || message instanceof IVideoMessage) && !MessageUtils.isSmileyMessage(message);
    }

    @Override
    public void onMessageSend(final ISDPMessage message) {
        if (isPictureOrVideo(message)) {
            // The id is recorded and checked in one step, so only the first send callback passes.
            if (sentMsgIds.add(message.getLocalMsgID())) {
                runAsync(new Action0() {
                    @Override
                    public void call() {
                        PictureKeyMessage item = PictureKeyTableOperator.getPictureKeyByMessage(message);
                        gridView.onItemAdded(item);
                    }
                });
            }
        }
    }

    /**
     * Unlike sent messages, received messages are not de-duplicated.
     */
    @Override
    public void onMessageReceived(final ISDPMessage message) {
        if (isPictureOrVideo(message)) {
            runAsync(new Action0() {
                @Override
                public void call() {
                    PictureKeyMessage item = PictureKeyTableOperator.getPictureKeyByMessage(message);
                    gridView.onItemAdded(item);
                }
            });
        }
    }

    /**
     * The removed item carries only the conversation id and a picture id, with the local message
     * id used as the picture id; no table lookup is made.
     */
    @Override
    public void onMessageDeleted(final ISDPMessage deletedMessage, final String conversationId) {
        if (isPictureOrVideo(deletedMessage)) {
            runAsync(new Action0() {
                @Override
                public void call() {
                    PictureKeyMessage item = new PictureKeyMessage();
                    item.setConversationId(conversationId);
                    item.setPictureId(deletedMessage.getLocalMsgID());
                    gridView.onItemRemoved(item);
                }
            });
        }
    }

    /**
     * Recalls are handled like deletions, except that the conversation id is taken from the
     * message itself.
     */
    @Override
    public void onMessageRecalled(final ISDPMessage message) {
        if (isPictureOrVideo(message)) {
            runAsync(new Action0() {
                @Override
                public void call() {
                    PictureKeyMessage item = new PictureKeyMessage();
                    item.setConversationId(message.getConversationId());
                    item.setPictureId(message.getLocalMsgID());
                    gridView.onItemRemoved(item);
                }
            });
        }
    }

    /**
     * Wraps the action in an Observable subscribed on the main thread, so the action runs there
     * and the grid is updated on the UI thread. An exception thrown by the action reaches onError
     * and is printed. onNext never fires, because emit only completes.
     */
    private void runAsync(final Action0 action) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                emit(subscriber);
            }

            public void emit(Subscriber<? super Void> subscriber) {
                action.call();
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        onResult(aVoid);
                    }

                    public void onResult(Void aVoid) {
                    }
                });
    }

    /**
     * Returns null when the activity is missing or finishing, is not a ChatRecyclerHost, or has no
     * RecyclerView. Otherwise the gallery gets a creator tied to that list.
     */
    public static TransitionCreator createTransitionCreator(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        if (activity instanceof ChatRecyclerHost) {
            RecyclerView recyclerView = ((ChatRecyclerHost) activity).getRecyclerView();
            if (recyclerView != null) {
                return new RecyclerTransitionCreator(recyclerView);
            }
        }
        return null;
    }
}
