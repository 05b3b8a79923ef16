/*
 * Shows one black-listed chat user as a row with avatar, name and delete button. setData fills the
 * row, or hides it for null, and keeps the last non-null user. Tapping delete first checks the
 * network and shows a toast when it is unavailable. Otherwise it hands that stored user to the
 * callback given at construction.
 */
package com.nd.android.im.chatroom_ui.view.widget.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.view.callback.ChatUserCallback;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatroomBlackListItemView extends RelativeLayout {
    private IChatUser user;
    private ImageView avatarView;
    private ImageView deleteView;
    private TextView nameView;
    private ChatUserCallback<IChatUser> callback;

    public ChatroomBlackListItemView(Context context, ChatUserCallback<IChatUser> callback) {
        super(context);
        this.callback = callback;
        initViews();
        initListeners();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_black_list_item_view, this, true);

        // A freshly built view has no layout params yet, so this normally creates MATCH_PARENT by
        // MATCH_PARENT params of the type list views use.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        }
        setLayoutParams(params);

        setBackgroundResource(R.color.chatroom_black_list_item_bg);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        deleteView = (ImageView) findViewById(R.id.iv_delete);
        nameView = (TextView) findViewById(R.id.tv_name);
    }

    private void initListeners() {
        deleteView.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvaiable(getContext())) {
                    ToastUtils.display(getContext(), R.string.chatroom_network_invalid);
                    return;
                }

                // The user passed is whatever setData last stored. It is null if setData has only
                // ever received null. After setData(null) it is still the earlier user, although
                // the delete button is then hidden.
                if (callback != null) {
                    callback.onDelete(user);
                }
            }
        });
    }

    /**
     * For null, avatar and name become INVISIBLE, which keeps their space, while delete becomes
     * GONE. The stored user is not cleared.
     */
    public void setData(IChatUser user) {
        if (user == null) {
            avatarView.setVisibility(View.INVISIBLE);
            deleteView.setVisibility(View.GONE);
            nameView.setVisibility(View.INVISIBLE);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);

            //同一对象不重新加载头像
            if (this.user != user) {
                // The check above compares references, so binding the same instance again
                // refreshes only the name. A different object for the same user still reloads the
                // avatar.
                String userId = user.getId();
                // The entity kind derived from the id tells AvatarManger how to look up the
                // avatar.
                MessageEntity mMemberType = MessageEntity.getType(userId);
                AvatarManger.instance.displayAvatar(mMemberType, userId, avatarView, true);
            }

            this.user = user;
            nameView.setText(this.user.getName());
        }
    }

    public void clear() {
    }
}
