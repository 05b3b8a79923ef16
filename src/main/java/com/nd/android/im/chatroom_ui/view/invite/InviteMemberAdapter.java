/*
 * A RecyclerView adapter that lists chat users for invitation, each row with an avatar, a name
 * with a gender icon, and a checkbox. A row click only emits a (user, position) pair through
 * clickEvents(); the adapter never changes selection itself. On each bind, the optional
 * RoomMemberSelector decides whether the row's checkbox is enabled and checked, so a subscriber
 * that changes the selection must rebind rows for the checkboxes to follow.
 */
package com.nd.android.im.chatroom_ui.view.invite;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.view.activity.room.selector.RoomMemberSelector;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.subjects.PublishSubject;

public class InviteMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<IChatUser> members;
    /**
     * All holders share this one subject, and a subscriber receives only the clicks that happen
     * after it subscribes.
     */
    private final PublishSubject<Pair<IChatUser, Integer>> clickSubject = PublishSubject.create();

    /**
     * May be null; then bind leaves the checkbox in whatever state the inflated or recycled view
     * already had.
     */
    private RoomMemberSelector selector;

    public InviteMemberAdapter(Context context, List<IChatUser> members, RoomMemberSelector selector) {
        this.context = context;
        this.members = members;
        this.selector = selector;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.chatroom_room_item_create_invite_checkable, parent, false);
        return new InviteMemberHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type is ever created, so this check only guards against foreign holders.
        if (!(holder instanceof InviteMemberHolder)) {
            return;
        }
        // A null list or a null entry skips binding, and the holder keeps whatever it showed
        // before.
        if (members == null || members.get(position) == null) {
            return;
        }
        final IChatUser user = members.get(position);
        ((InviteMemberHolder) holder).bind(context, user, position);
    }

    /**
     * asObservable hides the subject, so callers can listen but cannot push their own events.
     */
    public Observable<Pair<IChatUser, Integer>> clickEvents() {
        return clickSubject.asObservable();
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    private final class InviteMemberHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        CheckBox checkBox;

        InviteMemberHolder(View itemView) {
            super(itemView);
            bindViews();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews() {
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            avatarView = (ImageView) itemView.findViewById(R.id.ivImage);
            nameView = (TextView) itemView.findViewById(R.id.tvItemTitle);
            // The layout has a subtitle view, but this list never uses it.
            TextView textView = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
            textView.setVisibility(View.GONE);
        }

        void bind(final Context context, final IChatUser user, final int position) {
            nameView.setText(user.getName());

            // The user id is the key passed to the avatar loader.
            String userAvatorUrl = user.getId();
            // The tag records which user's avatar the view holds, so rebinding the same user does
            // not reload the avatar.
            if (avatarView == null || !userAvatorUrl.equals(avatarView.getTag())) {
                AvatarManger.instance.displayAvatar(MessageEntity.getType(userAvatorUrl), userAvatorUrl, avatarView, true);
                avatarView.setTag(userAvatorUrl);
            }

            // Unknown or missing gender falls back to the male icon.
            if(user.getGender() == ChatRoomUserGender.MALE){
                setGenderIcon(context, R.drawable.anonymous_invitation_icon_man, nameView);
            }else if (user.getGender() == ChatRoomUserGender.FEMALE){
                setGenderIcon(context, R.drawable.anonymous_invitation_icon_women, nameView);
            }else {
                setGenderIcon(context, R.drawable.anonymous_invitation_icon_man, nameView);
            }

            // The listener is replaced on every bind so that it captures this row's user. The
            // position sent is the one current at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    clickSubject.onNext(Pair.create(user, position));
                }
            });

            // A disabled user is always shown unchecked and cannot be toggled; any other user
            // reflects the selector's current choice, and the box is re-enabled because a recycled
            // view may have been disabled.
            if(selector != null){
                if(selector.isDisabled(user)){
                    checkBox.setChecked(false);
                    checkBox.setEnabled(false);
                }else{
                    checkBox.setEnabled(true);
                    checkBox.setChecked(selector.isSelected(user));
                }
            }
        }

        /**
         * Bounds must be set by hand because the compound-drawable setters draw with the
         * drawable's existing bounds. On API 17 and later, the relative setter puts the icon at
         * the end side, which respects right-to-left layouts.
         */
        private void setGenderIcon(Context context, @DrawableRes int id, TextView view) {
            Drawable drawable = context.getResources().getDrawable(id);
            assert drawable != null;
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.setCompoundDrawablesRelative(null, null, drawable, null);
            } else {
                view.setCompoundDrawables(null, null, drawable, null);
            }
            view.setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(R.dimen.chatroom_room_member_gender_icon_padding));
        }
    }
}
