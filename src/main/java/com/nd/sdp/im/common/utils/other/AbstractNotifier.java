/*
 * Base class that keeps a de-duplicated list of listeners of type T for subclasses that notify
 * them. The list is a CopyOnWriteArrayList. Subclasses read it through copyList(), which gives a
 * separate ArrayList snapshot, so adding or removing listeners during a notification does not
 * change that loop. Null listeners are ignored by both add and remove.
 */
package com.nd.sdp.im.common.utils.other;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据通知者的基类
 */
public class AbstractNotifier<T> {
    /**
     * 监听对象
     */
    private final List<T> mListeners = new CopyOnWriteArrayList<>();

    /**
     * 添加监听对象
     * @param listener 监听对象
     */
    public void addListener(T listener) {
        // addIfAbsent repeats the contains check as one atomic step, so two threads adding the
        // same listener still leave a single entry.
        if (listener != null && !mListeners.contains(listener)) {
            ((CopyOnWriteArrayList<T>) mListeners).addIfAbsent(listener);
        }
    }

    /**
     * 删除监听对象
     * @param listener 监听对象
     */
    public void removeListener(T listener) {
        if (listener != null && mListeners.contains(listener)) {
            synchronized (mListeners) {
                mListeners.remove(listener);
            }
        }
    }

    /**
     * 拷贝监听对象
     * @return 监听对象列表
     */
    protected List<T> copyList() {
        List<T> list;
        // An empty list yields a new empty ArrayList, so callers always get their own list, never
        // the backing one.
        if (mListeners.isEmpty()) {
            list = new ArrayList<>();
        } else {
            synchronized (mListeners) {
                list = new ArrayList<>(mListeners);
            }
        }
        return list;
    }

    // 清空监听对象
    public void clearList () {
        if(!mListeners.isEmpty()){
            synchronized (mListeners) {
                mListeners.clear();
            }
        }
    }
}
