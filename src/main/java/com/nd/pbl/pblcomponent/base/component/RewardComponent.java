/*
 * Shows queued reward texts one toast at a time. Each reward-next event may add a text to the
 * queue and then calls showNext, which does nothing while a toast is pending. Otherwise showNext
 * shows the next text and, two seconds later on the main looper, onToastGone clears it and shows
 * the following one. onDestroy empties the queue and cancels the current toast.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 奖励提示：事件 reward_event_next 带来的奖励（KEY_REWARD_INFO 的文字）排队，一条一条地提示
 */
public class RewardComponent implements EventReceiver {

    /**
     * First-in, first-out, so rewards appear in the order their events arrived.
     */
    private final Queue<String> mRewards = new ArrayDeque<>();
    private Toast mShowing;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void registerEvent(String componentId) {
        AppFactory.instance().registerEvent(AppFactory.instance().getIApfApplication().getApplicationContext(),
                LifeConstant.EVENT_REWARD_NEXT, componentId, LifeConstant.EVENT_REWARD_NEXT);
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventKey, MapScriptable data) {
        if (!LifeConstant.EVENT_REWARD_NEXT.equals(eventKey)) {
            return null;
        }
        // An event without reward info adds nothing but still calls showNext.
        if (data != null && data.get(LifeConstant.KEY_REWARD_INFO) != null) {
            mRewards.add(String.valueOf(data.get(LifeConstant.KEY_REWARD_INFO)));
        }
        showNext(context.getApplicationContext());
        return new MapScriptable();
    }

    private void showNext(final Context context) {
        // While a toast is pending the new text only waits in the queue until onToastGone.
        if (mShowing != null) {
            return;
        }
        String reward = mRewards.poll();
        // An empty queue leaves mShowing null, so the next event starts showing again.
        mShowing = reward == null ? null : Toast.makeText(context, reward, Toast.LENGTH_SHORT);
        if (mShowing != null) {
            final Toast toast = mShowing;
            toast.show();
            // A short toast shows for 2 s; the next reward follows once it is gone.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onToastGone(toast, context);
                }
            }, 2000);
        }
    }

    private void onToastGone(Toast toast, Context context) {
        // The identity check makes a delayed run do nothing once mShowing has changed, such as
        // after onDestroy cleared it.
        if (mShowing == toast) {
            mShowing = null;
            showNext(context);
        }
    }

    public void onDestroy() {
        // Queued texts are discarded; a delayed run still pending finds mShowing changed and does
        // nothing.
        mRewards.clear();
        if (mShowing != null) {
            mShowing.cancel();
            mShowing = null;
        }
    }
}
