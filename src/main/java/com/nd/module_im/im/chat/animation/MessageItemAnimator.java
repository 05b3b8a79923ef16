/*
 * Extends RecyclerView's default item animations to drive the chat auto-play effect. When an item
 * is added, a message sent by the current user that carries the auto-play mark gets an
 * AutoPlayAnimator run on its view. When an item changes or moves, its message's mark is switched
 * to no-play so the effect is not started again. Both hooks act before delegating to the default
 * animation, and only on views that are both ChatListItemView and ChatItemContract.
 */
package com.nd.module_im.im.chat.animation;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_im.im.chat.autoplay.AutoPlayUtils;
import com.nd.module_im.im.chat.effect.impl.AutoPlayAnimator;
import com.nd.module_im.im.chat.item.ChatItemContract;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageItemAnimator extends DefaultItemAnimator {

    public MessageItemAnimator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // The effect starts before the default add animation is queued; the result returned is the
        // default animator's.
        playAutoPlayAnimation(holder);
        return super.animateAdd(holder);
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // Only the old holder's message is marked; the new holder is not inspected.
        resetAutoPlay(oldHolder);
        return super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
    }

    /**
     * 移动一个视图
     */
    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        resetAutoPlay(holder);
        return super.animateMove(holder, fromX, fromY, toX, toY);
    }


    /**
     * 自己发送且标记为自动播放的消息，新增时播放动画
     */
    private void playAutoPlayAnimation(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        if (itemView instanceof ChatListItemView) {
            if (!(itemView instanceof ChatItemContract)) { // 只有chatItem才需要控制
                return;
            }
        } else {
            return;
        }

        ISDPMessage msg = ((ChatListItemView) itemView).getData();
        if (msg == null) {
            return;
        }

        boolean isSelf = msg.isFromSelf();
        // Called whether or not the message is from self, and it consumes the mark: a true result
        // also stores NoPlay, so a later add of the same message will not replay the effect.
        boolean autoPlay = AutoPlayUtils.isAutoPlay(msg);
        if (isSelf && autoPlay) {
            AutoPlayAnimator autoPlayAnimator = new AutoPlayAnimator();
            // A fresh animator is made per add; the cast holds because views not implementing
            // ChatItemContract returned earlier.
            autoPlayAnimator.startAnimation(((ChatItemContract) itemView));
        }
    }

    /**
     * 视图变化或移动时取消消息的自动播放标记
     */
    private void resetAutoPlay(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        if (itemView instanceof ChatListItemView) {
            if (!(itemView instanceof ChatItemContract)) { // 只有chatItem才需要控制
                return;
            }
        } else {
            return;
        }

        ISDPMessage msg = ((ChatListItemView) itemView).getData();
        if (msg == null) {
            return;
        }
        // Only an AutoPlay value becomes NoPlay; a message with no mark stays unmarked.
        AutoPlayUtils.setAutoPlay(msg, false);
    }

}
