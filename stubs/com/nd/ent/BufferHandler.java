// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part org.
package com.nd.ent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 合并请求：收到 what 为 entbuffer_add_request 的消息时把 obj 放入缓冲，第一次放入后等 delay
 * 毫秒，把这期间收到的全部一次交给 action（在本 Handler 的线程上）
 */
public class BufferHandler<T> extends Handler {

    private final long mDelayMillis;
    private final Action1<List<T>> mAction;
    private final List<T> mBuffer = new ArrayList<>();

    public BufferHandler(Looper looper, long delayMillis, Action1<List<T>> action) {
        super(looper);
        mDelayMillis = delayMillis;
        mAction = action;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.entbuffer_add_request) {
            if (mBuffer.isEmpty()) {
                sendEmptyMessageDelayed(R.id.entbuffer_flush, mDelayMillis);
            }
            mBuffer.add((T) msg.obj);
        } else if (msg.what == R.id.entbuffer_flush) {
            List<T> items = new ArrayList<>(mBuffer);
            mBuffer.clear();
            mAction.call(items);
        }
    }
}
