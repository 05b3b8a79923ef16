/*
 * Resolves avatar URLs for anonymous chat-room users and shows them in ImageViews. A URL comes
 * from the anonymous room manager's user cache: a cached user with an avatar id becomes an image
 * URL at the requested size, and any other user gets one of ten bundled drawables chosen from the
 * uid's hash. displayAvatar first lets the base class draw with whatever is known. On a cache miss
 * it then fetches the user off the main thread and redraws when the result arrives, using the
 * view's tag to drop results meant for an earlier uid. getUrlFactory exposes the same lookup to
 * the base class's avatar handling.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.common.AbstractAvatarManager;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatRoomAnonymousAvatarManager extends AbstractAvatarManager {

    public ChatRoomAnonymousAvatarManager(int placeHolderRes) {
        super(placeHolderRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDisplayUri(String uid) {
        // 120 is the default size, the same as getDefaultAvatarSize.
        return getDisplayUri(uid, CsManager.CS_FILE_SIZE.SIZE_120);
    }

    @Override
    public String getDisplayUri(String uid, CsManager.CS_FILE_SIZE size) {
        String displayUri;

        // A null uid yields an empty string, so callers never get null back.
        if (uid == null) {
            displayUri = "";
        } else {
            if (size == null) {
                size = CsManager.CS_FILE_SIZE.SIZE_120;
            }

            IChatUser chatUser = findCachedUser(uid);
            // A missing cache entry and an empty avatar id both fall back to the hash-based
            // drawable, so a non-null uid always gets a usable URI.
            if (chatUser == null || TextUtils.isEmpty(chatUser.getAvatar())) {
                displayUri = defaultAvatarUri(uid);
            } else {
                // The cached avatar id is passed as the dentry id, and size.getSize() turns the
                // enum into the numeric size the URL carries.
                displayUri = ImageUrlFactory.realUrl().dentryId(chatUser.getAvatar()).size(size.getSize()).url();
            }

        }

        return displayUri;
    }

    private IChatUser findCachedUser(String userId) {
        // This is a cache-only lookup; it returns null for a user that has not been loaded yet.
        return ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getCache()
                .getChatUserFromCache(userId);
    }

    @Override
    public void displayAvatar(String strUid, final ImageView view, boolean isCircle, final CsManager.CS_FILE_SIZE size, DisplayImageOptions imageloaderOptions) {
        // Draws at once with the current cache state, which for an unknown user means the default
        // drawable.
        super.displayAvatar(strUid, view, isCircle, size, imageloaderOptions);

        final String uid = strUid;
        IChatUser chatUser = findCachedUser(uid);
        if (chatUser == null) {
            List<String> userIds = new ArrayList<>();
            userIds.add(uid);
            // The tag records which uid this view is waiting for. The view may be rebound to
            // another uid before the fetch returns, and the callback compares against the tag to
            // tell whether its answer still applies.
            view.setTag(uid);
            // getUserInfo runs on the io scheduler and delivers on the main thread, where touching
            // the view is allowed.
            ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                    .getChatRoomUserOperator()
                    .getUserInfo(userIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<IChatUser>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // ignore errcode and errmsg
                        }

                        @Override
                        public void onNext(List<IChatUser> chatUsers) {
                            handleUsers(chatUsers);
                        }

                        public void handleUsers(List<IChatUser> chatUsers) {
                            if (!ArrayUtils.isEmpty(chatUsers)) {
                                String tag = (String) view.getTag();
                                // Only the first returned user is checked, matching the single id
                                // that was requested. If the view has since been bound to another
                                // uid, or the cached branch has set its tag to null, equals fails
                                // and the stale result is dropped.
                                if (chatUsers.get(0).getId().equals(tag)) {
                                    // Re-enters the outer displayAvatar with the same arguments,
                                    // so the view is redrawn and the cache is consulted again.
                                    displayAvatar(tag, view, isCircle, size, imageloaderOptions);
                                }
                            }
                        }
                    });
        } else {
            // Clearing the tag makes any still-pending fetch for an earlier uid on this view
            // discard its result.
            view.setTag(null);
        }
    }

    @Override
    protected CsManager.CS_FILE_SIZE getDefaultAvatarSize() {
        return CsManager.CS_FILE_SIZE.SIZE_120;
    }

    @Override
    protected UrlFactory getUrlFactory() {
        return new UrlFactory() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getUrl(String s, int i) {
                // Converts the int size from the avatar framework into the CS size enum via the
                // inherited getCSFileSize, then reuses getDisplayUri.
                return ChatRoomAnonymousAvatarManager.this.getDisplayUri(s,
                        ChatRoomAnonymousAvatarManager.this.getCSFileSize(i));
            }

            @Override
            public String getId() {
                // A fixed id string that this URL factory reports.
                return "com.nd.im.chatroom_ui.im_chatroom_ui.anonymoususer";
            }
        };
    }

    private String defaultAvatarUri(String uid) {
        // 默认头像
        int avatarRes;
        final int[] cAvatars = new int[]{
                R.drawable.chatroom_icon_head_1,
                R.drawable.chatroom_icon_head_2,
                R.drawable.chatroom_icon_head_3,
                R.drawable.chatroom_icon_head_4,
                R.drawable.chatroom_icon_head_5,
                R.drawable.chatroom_icon_head_6,
                R.drawable.chatroom_icon_head_7,
                R.drawable.chatroom_icon_head_8,
                R.drawable.chatroom_icon_head_9,
                R.drawable.chatroom_icon_head_10
        };
        // The hash is folded into 0..9 so each uid always gets the same one of the ten bundled
        // heads. The remainder is taken before Math.abs, so the index stays in range for every
        // hash value.
        int index = Math.abs(uid.hashCode() % 10);
        // Worked case: a hash of -23 gives -23 % 10 = -3, and Math.abs makes it 3, which selects
        // chatroom_icon_head_4.
        avatarRes = cAvatars[index];
        return "drawable://" + avatarRes;
    }
}
