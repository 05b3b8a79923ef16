/*
 * Caches one instance per SingleInstantiatable class, building it on demand through reflection
 * with a no-argument constructor. get uses a double-checked lock on the Class object. clear copies
 * the map and passes the copy to startClear, which subclasses override. A set of class-and-thread
 * marks and the mIsClear flag let a clear that runs while an instance is being built keep that
 * instance out of the cache.
 */
package com.nd.android.coresdk.common;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.singleInstanceInterface.Removable;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

@Keep
class InstanceHolder
{
    static final String TAG = "InstanceHolder";
    /**
     * Keyed by the requested class; the concurrent map lets the unlocked first lookup in get run
     * alongside puts and removes.
     */
    final Map<Class<? extends SingleInstantiatable>, Object> mInstanceMap = new ConcurrentHashMap<>();
    // 用于同步的类
    private final ConcurrentSkipListSet<String> mSynchronizedClasses = new ConcurrentSkipListSet<>();
    // 防止在清理完成后，再insert进去造成内存泄露
    private volatile boolean mIsClear = false;

    InstanceHolder(){

    }

    <T extends SingleInstantiatable> T get(@NonNull Class<T> pClass) {
        T instance = (T) mInstanceMap.get(pClass);
        if (instance == null) {
            // The mark is the simple name, a comma, then the thread's toString. clear wipes every
            // mark, so a builder whose own mark is gone knows a clear ran meanwhile.
            String mark = pClass.getSimpleName() + "," + Thread.currentThread();
            mSynchronizedClasses.add(
                    mark);
            // 这里需要加锁，否则若多次同时get此实例，会创建多个实例造成混乱
            synchronized (pClass) {
                // 进入后还要判断一次，是因为之前的线程在释放后，map里有与此实例对应的值了
                instance = (T) mInstanceMap.get(pClass);
                if (instance != null) {
                    mSynchronizedClasses.remove(mark);
                } else {
                    Log.d(TAG, "get: create a new instance for:" + pClass.getSimpleName());
                    // If this yields null, nothing is cached and null goes back to the caller.
                    instance = ReflectUtils.createNoArgumentInstanceFromClass(pClass);

                    // During a clear, the new instance is returned but not cached, so the next get
                    // builds another.
                    if (instance != null && !mIsClear) {
                        // 当一个实例正在初始化的时候，clear开始执行，则不将此实例放入 mInstanceMap
                        if (!mSynchronizedClasses.contains(mark) && instance instanceof Removable) {
                            System.out.println("abandon on clear:" + mark);
                        } else if (instance instanceof Removable) {
                            mInstanceMap.put(pClass, instance);
                        } else {
                            mInstanceMap.put(pClass, instance);
                        }
                    }

                    mSynchronizedClasses.remove(mark);
                }
            }
        }
        return instance;
    }

    void clear(){
        mIsClear = true;
        // 清空标记值
        mSynchronizedClasses.clear();
        // 在手动执行的期间内，禁止外部干预
        Map<Class<? extends SingleInstantiatable>, Object> temp = new
                ConcurrentHashMap<>(mInstanceMap);
        // startClear works on a copy, so entries added during the pass don't change what is
        // cleared; the base version calls clear() but leaves the entries cached.
        startClear(temp);
        mIsClear = false;
    }

    <T extends SingleInstantiatable> void remove(Class<T> pClass){
        // Drops the entry without calling any clear or destroy hook; the next get creates a new
        // instance.
        mInstanceMap.remove(pClass);
    }

    protected void startClear(Map<Class<? extends SingleInstantiatable>, Object> pTemp){
        for (Map.Entry<Class<? extends SingleInstantiatable>, Object> entry : pTemp.entrySet()) {
            Object object = entry.getValue();
            if (object instanceof Clearable) {
                Log.d(TAG, "clear: "+object);
                ((Clearable) object).clear();
            }
        }
    }
}
