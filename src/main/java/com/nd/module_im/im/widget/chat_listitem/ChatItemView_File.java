/*
 * Shows one file message as a chat row and turns a tap on its bubble into either opening or
 * downloading the file. The constructor picks the send or receive layout and hands it to
 * BaseChatItemViewHelper, which keeps the bound message. setData gives that message to the helper
 * and, for file messages, to FileItemPresenter, which fills the name, size and icon back through
 * the setFile* callbacks. A tap asks SplitMenuHelper.getDiskFile whether a copy is on disk, then
 * opens it through the presenter or starts a download. applyForwardMode has to come before
 * setConversationId and setLongClickListener, since both read the flag only when they are called.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.CSDownloadLogger;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.chat.item.ChatItemContract;
import com.nd.module_im.im.chat.item.MsgAnimationLifecycle;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.SplitMenuHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.FileItemPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemAction;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatItemHeadLongClickCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;

import java.io.File;
import java.util.List;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.functions.Action1;

/**
 * A file (or folder) message in the chat: icon, name and size in a bubble; a tap opens the file
 * when it is on the device, and downloads it when not.
 */
public class ChatItemView_File extends LinearLayout implements ChatItemContract, ConversationIdItemView,
        ChatListItemView, ChatItemHeadLongClickCallback, ChatItemAction, FileItemPresenter.View {

    /**
     * Picks the send or receive layout, and together with the forward flag decides whether the
     * read state is set up for this row.
     */
    private final boolean mIsSend;
    /**
     * Inflates the layout into this view and holds the bound message; getData reads it back from
     * here, so the row keeps no message field of its own.
     */
    private final BaseChatItemViewHelper mHelper;
    private final View mContactLayout;
    private final ImageView mIconView;
    private final TextView mNameView;
    private final TextView mSizeView;
    private final ImageView mAvatarView;
    /**
     * Created once per row and fed again on every setData, so a recycled row takes on the new
     * message's file.
     */
    private final FileItemPresenter mPresenter;
    /**
     * Set from outside and null until then; onDraw and destroy skip it while it is null.
     */
    private MsgAnimationLifecycle mMsgAnimationLifecycle;
    /**
     * Only ever set to true, so a row put into forward mode keeps it for its whole life.
     */
    private boolean mForwardMode;

    public ChatItemView_File(Context context, boolean isSend) {
        super(context);
        mIsSend = isSend;
        mHelper = new BaseChatItemViewHelper(context,
                isSend ? R.layout.im_chat_list_item_file_send : R.layout.im_chat_list_item_file_receive, this);
        // The bubble: it takes the tap and the long tap, and getMsgView returns it.
        mContactLayout = findViewById(R.id.contact_ln);
        mIconView = (ImageView) findViewById(R.id.iv_chat_file_icon);
        mNameView = (TextView) findViewById(R.id.tv_chat_file_name);
        mSizeView = (TextView) findViewById(R.id.tv_chat_file_size);
        mAvatarView = (ImageView) findViewById(R.id.chat_item_head_iv);
        mPresenter = new FileItemPresenter(this);
        mContactLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Read at tap time rather than captured at bind time, so a recycled row acts on
                // the message it shows now; with no message the tap is ignored.
                final ISDPMessage msg = getData();
                if (msg == null) {
                    return;
                }
                // getDiskFile emits a pair whose first value says whether the file is on disk and
                // whose second value is that file.
                SplitMenuHelper.getDiskFile(getContext(), msg).subscribe(new Action1<Pair<Boolean, File>>() {
                    @Override
                    public void call(Pair<Boolean, File> pair) {
                        // Opens only when the flag is exactly TRUE and a file is given; a null
                        // pair, a false or null flag, or a null file all fall through to a
                        // download, e.g. (TRUE, null) downloads.
                        if (pair != null && Boolean.TRUE.equals(pair.first) && pair.second != null) {
                            mPresenter.openFile(v.getContext(), msg, pair.second.getAbsolutePath());
                        } else if (msg instanceof IFileMessage) {
                            download(v.getContext(), (IFileMessage) msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed disk lookup only prints the trace, so neither opening nor
                        // downloading happens.
                        throwable.printStackTrace();
                    }
                });
            }
        });
        // A LinearLayout skips onDraw by default; this turns drawing on so the animation lifecycle
        // can paint over the row.
        setWillNotDraw(false);
    }

    /** A file not on the device yet is downloaded from the content service; once there, a tap opens it. */
    private void download(Context context, IFileMessage msg) {
        // Without a file, or when the address built from conversation id, file type and file URL
        // is empty, the method returns before any download starts.
        ISDPFile file = msg.getFile();
        String url = file == null ? null
                : IMStringUtils.getConversationFileDownloadUrl(msg.getConversationId(), file.getFileType(), file.getUrl());
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Records the address on the message under this key before the download is started.
        msg.addExtValue("BaseItemFileManager_downloadUrl", url, true);
        // The application context outlives this row, so the download is not tied to it; the file's
        // md5 and name go with the request, and logging goes to CSDownloadLogger.
        DownloadManager.INSTANCE.start(context.getApplicationContext(), url, file.getMd5(), new DownloadOptionsBuilder()
                .fileName(file.getName()).downloadLogger(CSDownloadLogger.INSTANCE).build());
    }

    /** In a forwarded message list the item only shows; it has no sender state or menus. */
    public void applyForwardMode() {
        mForwardMode = true;
    }

    @Override
    public void setData(@NonNull final ISDPMessage msg) {
        mHelper.setData(msg);
        if (msg instanceof IFileMessage) {
            mPresenter.setData(msg, ((IFileMessage) msg).getFile(), new IBaseItemFileManager() {
                @Override
                public Observable<Pair<Boolean, File>> getDiskFile() {
                    return SplitMenuHelper.getDiskFile(getContext(), msg);
                }
            });
        }
    }

    @Override
    public void setFileSize(String size) {
        mSizeView.setText(size);
    }

    @Override
    public void setFileName(CharSequence fileName) {
        mNameView.setText(fileName);
    }

    @Override
    public void setFileIcon(String path, String realFileName, boolean isLocal) {
        // A remote path is loaded as the icon image; a local file, or a null path, gets the fixed
        // drawable instead.
        if (!isLocal && path != null) {
            ChatImageLoader.displayImage(mIconView, path, null);
        } else {
            mIconView.setImageResource(R.drawable.chat_file_list_open);
        }
    }

    @Override
    public CharSequence getEncryptTag() {
        // Read from resources on every call, so the text follows the current locale.
        return getContext().getString(R.string.im_chat_file_encrypt_tag);
    }

    @Override
    public ISDPMessage getData() {
        return mHelper.getMessage();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setConversationId(String conversationId) {
        // Read state is wired only for sent rows outside forward mode, e.g. a sent row in forward
        // mode passes false, and so does any received row.
        mHelper.setMessageReadPresenter(conversationId, mIsSend && !mForwardMode);
    }

    @Override
    public void onCancel() {
        mHelper.enableDelayText();
    }

    @Override
    public void onChatItemHeadLongClick(boolean enable, MultiCheckCallback callback) {
        mHelper.setMultiCheck(enable, callback);
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        // In forward mode neither the row nor the bubble gets a long-tap handler, so no menu can
        // open.
        if (mForwardMode) {
            return;
        }
        mContactLayout.setOnLongClickListener(longClickListener);
        // The row itself is kept as the bubble's tag, so a handler that receives the bubble can
        // reach this row.
        mContactLayout.setTag(this);
        // The same handler also goes on the whole row, so a long tap outside the bubble acts the
        // same way.
        setOnLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(IChatItemHeadLongClick chatItemHeadLongClick) {
        mHelper.setChatItemHeadLongClick(chatItemHeadLongClick);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        mHelper.setHeadClickListener(headClickListener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        // The template builds the file menus for whatever message is bound at the moment of
        // asking.
        return template.createFileMenus(getData());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super, so the animation paints on top of the row's own content.
        if (mMsgAnimationLifecycle != null) {
            mMsgAnimationLifecycle.onDraw(canvas);
        }
    }

    @Override
    public void destroy() {
        if (mMsgAnimationLifecycle != null) {
            mMsgAnimationLifecycle.onDestroy();
        }
        // Teardown runs in this order: animation first, then the presenter, then the helper that
        // owns the message.
        mPresenter.destroy();
        mHelper.quitView();
    }

    @Override
    public boolean isAnimationEnabled() {
        // Always true: file rows take part in message animations.
        return true;
    }

    @Override
    public void setMsgAnimationLifecycle(MsgAnimationLifecycle msgAnimationLifecycle) {
        mMsgAnimationLifecycle = msgAnimationLifecycle;
    }

    @Override
    public View getItemView() {
        return this;
    }

    @Override
    public View getMsgView() {
        return mContactLayout;
    }

    @Override
    public View getAvatarView() {
        return mAvatarView;
    }
}
