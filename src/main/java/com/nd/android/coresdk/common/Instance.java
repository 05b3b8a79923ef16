/*
 * Keeps one lazily created object per class for the user id that UCManager currently reports. Each
 * get compares that id with the id of the current AccountInstance. When the id has changed, get
 * builds a new holder that carries over every cached object except Removable ones, so
 * non-Removable objects survive an account switch and Removable ones are created again. Objects
 * are built through their no-argument constructor by reflection.
 */
package com.nd.android.coresdk.common;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.singleInstanceInterface.Destroyable;
import com.nd.android.coresdk.common.singleInstanceInterface.Removable;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.smartcan.accountclient.UCManager;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 提供单实例的类，使用该类所提供的实例，在账号切换时不需要面对新旧两个实例
 */
public class Instance {

    /**
     * 提供单实例
     */
    @NonNull
    public static <T extends SingleInstantiatable> T get(@NonNull Class<T> clazz){
        // The id is read once per call. Both the null check and the account-change check are
        // repeated inside the lock, so threads racing here build at most one new holder.
        long currentUid = UCManager.getInstance().getCurrentUserId();
        if(accountInstance == null) {
            synchronized (AccountInstance.class) {
                if (accountInstance == null) {
                    accountInstance = new AccountInstance(currentUid);
                }
            }
        }else if(currentUid != accountInstance.getUid()){
            synchronized (AccountInstance.class) {
                if(currentUid != accountInstance.getUid()) {
                    Log.d("Instance", "account changed:current = " + currentUid + ",last = " + accountInstance.getUid());
                    AccountInstance newInstance = new AccountInstance(currentUid);
                    // Filling the new holder before assigning it means threads that see it already
                    // find the kept objects. Because the field is volatile, the swap is visible to
                    // them.
                    newInstance.reserveFrom(accountInstance);
                    accountInstance = newInstance;
                }
            }
        }

        return accountInstance.get(clazz);
    }

    /**
     * Acts only on the holder of the last-seen account, and does nothing before the first get.
     */
    public static void clear(){
        if(accountInstance != null) {
            accountInstance.clear();
        }
    }

    /**
     * Drops the cached instance of the class, so that the next get creates a new one.
     */
    public static void remove(@NonNull Class<? extends SingleInstantiatable> clazz) {
        if (accountInstance != null) {
            // Drops the entry without calling clear or onDestroy on it.
            accountInstance.mInstanceMap.remove(clazz);
        }
    }

    private static volatile AccountInstance accountInstance;

    @Keep
    private static class AccountInstance{
        private long mUid;
        final ConcurrentHashMap<Class<? extends SingleInstantiatable>,Object> mInstanceMap = new ConcurrentHashMap<>();
        /**
         * Holds "SimpleName,thread" markers for creations in progress. clear empties this set,
         * which lets a creation that spans a clear detect it.
         */
        private final ConcurrentSkipListSet<String> mSynchronizedClasses = new ConcurrentSkipListSet<>();

        AccountInstance(long uid){
            mUid = uid;
        }

        public long getUid() {
            return mUid;
        }

        @NonNull
        <T extends SingleInstantiatable> T get(@NonNull Class<T> clazz){
            // This lookup is lock-free. On a miss, locking the Class object serializes creation
            // per class, and the map is read again inside the lock because another thread may have
            // created the object in between.
            T instance = (T) mInstanceMap.get(clazz);
            if(instance == null){
                String msg = clazz.getSimpleName() + "," + Thread.currentThread();
                mSynchronizedClasses.add(msg);
                synchronized (clazz){
                    instance = (T)mInstanceMap.get(clazz);
                    if(instance != null){
                        mSynchronizedClasses.remove(msg);
                        return instance;
                    }
                    // A null result is not cached, so the next get tries to create it again.
                    instance = ReflectUtils.createNoArgumentInstanceFromClass(clazz);
                    if(instance != null) {
                        // a clear() during creation drops the marker; removable instances are then not cached
                        if (!mSynchronizedClasses.contains(msg) && instance instanceof Removable) {
                            System.out.println("abandon on clear:" + msg);
                        } else {
                            mInstanceMap.put(clazz, instance);
                        }
                    }
                    mSynchronizedClasses.remove(msg);
                }
            }
            return instance;
        }

        void clear(){
            Log.d("Instance", "clear start");
            mSynchronizedClasses.clear();
            // clear and reserveFrom lock the map object itself, so they do not interleave with
            // each other; get does not take this lock.
            synchronized (mInstanceMap) {
                Iterator iterator = mInstanceMap.entrySet().iterator();
                while(iterator.hasNext()) {
                    Map.Entry<Class<? extends SingleInstantiatable>, Object> entry = (Map.Entry<Class<? extends SingleInstantiatable>, Object>) iterator.next();
                    Object value = entry.getValue();
                    // Clearable is tested first, so an object that is both Clearable and Removable
                    // is only cleared and stays cached. Objects that are neither are left
                    // untouched.
                    if(value instanceof Clearable){
                        ((Clearable) value).clear();
                    }else if(value instanceof Removable){
                        if(value instanceof Destroyable){
                            ((Destroyable) value).onDestroy();
                        }
                        iterator.remove();
                    }
                }
            }
        }

        /**
         * Called on the new holder with the old one, whose map is not changed. For example, an old
         * map {A plain, B Removable} yields the new map {A}.
         */
        void reserveFrom(AccountInstance instance){
            Log.d("Instance", "reserveFrom");
            synchronized (mInstanceMap) {
                mInstanceMap.putAll(instance.mInstanceMap);
                Iterator iterator = mInstanceMap.entrySet().iterator();
                while(iterator.hasNext()){
                    Map.Entry<Class<? extends SingleInstantiatable>, Object> entry = (Map.Entry<Class<? extends SingleInstantiatable>, Object>)iterator.next();
                    if(entry.getValue() instanceof Removable){
                        iterator.remove();
                    }
                }
            }
        }
    }

    public Instance(){}
}
