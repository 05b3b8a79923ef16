/*
 * Lists the members who have read a message, each row with an avatar, a display name and a marker
 * for members who have left the group. Rows are recycled through a holder that also keeps the
 * row's current name lookup. That lookup fetches the name from the business nickname cache, turns
 * it into a styled span, and sets it on the main thread.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.BusinessNickNameCacheManager;
import com.nd.module_im.group.views.MsgReadMemberView;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 消息已读成员列表适配器.
 */
public class MsgReadMemberAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes to the caller's list show after the next refresh.
     */
    private List<MsgReadMemberView.ReadMember> readMembers;
    private Context context;

    public MsgReadMemberAdapter(Context context, List<MsgReadMemberView.ReadMember> readMem) {
        this.readMembers = readMem;
        this.context = context;
    }

    @Override
    public int getCount() {
        return readMembers == null ? 0 : readMembers.size();
    }

    @Override
    public Object getItem(int position) {
        // Guards only against a null list; an out-of-range position still throws from List.get.
        return readMembers == null ? null : readMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReadMemberViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ReadMemberViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_group_read_user_item, parent, false);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.user_item_img_face);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.user_item_tx_name);
            viewHolder.exitTag = (TextView) convertView.findViewById(R.id.is_exit_group_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReadMemberViewHolder) convertView.getTag();
        }

        // Each bind cancels the row's earlier name lookup before starting a new one, so on a
        // recycled row an earlier member's name cannot arrive later and overwrite this one.
        final MsgReadMemberView.ReadMember readMember = readMembers.get(position);
        final ReadMemberViewHolder holder = viewHolder;
        if (holder.nameSubscription != null) {
            holder.nameSubscription.unsubscribe();
        }
        // The cached name is mapped to a styled span, sized to the name view's current text size,
        // before it reaches the view.
        holder.nameSubscription = BusinessNickNameCacheManager.getInstance()
                .getNameWithBusinessNameObservable(readMember.getUri())
                .map(new Func1<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence charSequence) {
                        return toSpannable(charSequence);
                    }

                    public CharSequence toSpannable(CharSequence charSequence) {
                        return BusinessNickNameHelper.getBusinessNickNameSpannableString(context,
                                charSequence.toString(), 5, (int) holder.nameView.getTextSize());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        setName(charSequence);
                    }

                    public void setName(CharSequence name) {
                        holder.nameView.setText(name);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });


        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, readMember.getUri(), viewHolder.avatarView, true);
        // Reset on every bind so a tap opens the member shown now, not one from the row's earlier
        // use.
        viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvatarManger.instance.clickAvatar(MessageEntity.PERSON, readMember.getUri(), context);
            }
        });
        // Set both ways on every bind, because a recycled row may still show the marker for a
        // member who left.
        viewHolder.exitTag.setVisibility(readMember.isExitGroup() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * One per inflated row, stored as the row's tag; nameSubscription survives between binds so
     * the next bind can cancel it.
     */
    private static final class ReadMemberViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView exitTag;
        Subscription nameSubscription;
    }
}
