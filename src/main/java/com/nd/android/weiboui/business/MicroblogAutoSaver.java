/*
 * Saves a compose page's draft under a fixed id, on each 10-second IntervalTimer tick and once at
 * start when auto-save is enabled. Each save asks the StateProvider for the current
 * MicroblogState. A null state deletes the stored draft. Otherwise the state is serialized on an
 * io thread and written only when its JSON differs from lastSavedInfo, which both threads access
 * under the saver's own monitor.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogAutoSaveInfo;
import com.nd.android.weiboui.bean.MicroblogState;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微博自动保存草稿，定时或者手动
 */
public class MicroblogAutoSaver {
    /**
     * 10 * 1000 = 10000 ms, one tick every 10 seconds.
     */
    private final long saveIntervalMs = 10 * 1000;//自动保存定时，单位毫秒
    /**
     * 草稿标识,
     */
    private final String draftId;
    /**
     * 是否开启自动保存
     */
    private boolean autoSaveEnabled;
    private StateProvider stateProvider;
    private IntervalTimer saveTimer;
    /**
     * 最后一次保存成功的信息，用于判断微博内容是否有变化
     */
    private MicroblogAutoSaveInfo lastSavedInfo;

    public MicroblogAutoSaver(boolean isAutoSave, String id, StateProvider listener) {
        this.draftId = id;
        this.autoSaveEnabled = isAutoSave;
        this.stateProvider = listener;
        saveTimer = new IntervalTimer(saveIntervalMs) {

            @Override
            public void onTick() {
                // Ticks save whatever autoSaveEnabled says; that flag only gates the immediate
                // save in start.
                saveCurrentState();
            }
        };
    }

    /**
     * 设置是否自动保存
     */
    public void setAutoSaveEnabled(boolean autoSave) {
        autoSaveEnabled = autoSave;
    }

    /**
     * 开始定时保存任务<br/>
     */
    public void start() {
        saveTimer.start();
        //开启自动保存时立即保存一次
        if (autoSaveEnabled) {
            saveCurrentState();
        }
    }

    /**
     * 停止保存的定时器<br/>
     * 可以在OnPause生命周期中调用
     */
    public void stopTimer() {
        saveTimer.stop();
    }

    /**
     * 释放StateProvider的引用<br/>
     * 可以在OnDestroy周期中调用
     */
    public void detachStateProvider(){
        // After this, every save does nothing, because saveCurrentState returns when the provider
        // is null.
        this.stateProvider = null;
    }

    /**
     * 获取当前微博状态并保存
     */
    private void saveCurrentState() {
        if (stateProvider != null) {
            final MicroblogState state = stateProvider.getState();
            if (state == null) {
                synchronized (this) {
                    // The delete runs only if this saver has already saved something, so a draft
                    // stored before this saver's first save is left alone.
                    if (lastSavedInfo != null) {
                        //如果微博状态为空，说明没有任何动作，只需要把旧的保存数据删除即可
                        MicroblogAutoSaveStore.getInstance().deleteSavedInfo(draftId);
                        lastSavedInfo = null; //删除Cache
                    }
                }
                return;
            }

            Single.create(new Single.OnSubscribe<MicroblogAutoSaveInfo>() {
                @Override
                public void call(SingleSubscriber<? super MicroblogAutoSaveInfo> singleSubscriber) {
                    // The JSON is taken before recycleUnchecked runs, and the state must not be
                    // read after it.
                    final MicroblogAutoSaveInfo currentInfo = MicroblogAutoSaveStore.getInstance().createSaveInfo(draftId, state);
                    state.recycleUnchecked();
                    // Runs on io; lastSavedInfo is read and written under the saver's lock
                    // together with the save.
                    synchronized (MicroblogAutoSaver.this) {
                        // Checking and updating lastSavedInfo in one locked block keeps two
                        // overlapping saves from both writing the same content.
                        if (isContentChanged(currentInfo, lastSavedInfo)) {
                            MicroblogAutoSaveStore.getInstance().saveInfo(currentInfo);
                            Logger.d(MicroblogAutoSaveStore.class, "doSaveMicroblogInfo: " + currentInfo.getContent());
                            lastSavedInfo = currentInfo;
                            singleSubscriber.onSuccess(currentInfo);
                        } else {
                            singleSubscriber.onSuccess(null);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<MicroblogAutoSaveInfo>() {

                        @Override
                        public void onSuccess(MicroblogAutoSaveInfo value) {
                            // lastSavedInfo is already updated on io together with the save.
                        }

                        @Override
                        public void onError(Throwable error) {
                            Logger.e(MicroblogAutoSaver.class, error.getMessage());
                        }
                    });
        }
    }

    /**
     * 判断微博是否修改过<br/>
     * 依据如下:<br/>
     * 1、新的不为空，和旧的一样，返回false<br/>
     * 2、新的不为空，和旧的不一样，返回true<br/>
     * @param currentInfo 当前草稿
     * @param lastInfo 旧的草稿
     * @return 修改过返回true，否则返回false
     */
    private boolean isContentChanged(MicroblogAutoSaveInfo currentInfo, MicroblogAutoSaveInfo lastInfo) {
        // For a non-null entity this is true only when its content is non-empty and differs from
        // the last saved content. For example, "{a}" after "{a}" gives false and skips the write,
        // while "{b}" after "{a}", or any non-empty content with no earlier save, gives true.
        return currentInfo == null
                || (!TextUtils.isEmpty(currentInfo.getContent())
                && (lastInfo == null || !currentInfo.getContent().equals(lastInfo.getContent()))
        );
    }

    /**
     * 微博输入状态持有者，在UI线程获取
     */
    public interface StateProvider {
        // 这个接口一般用于获取页面输入控件显示的状态，所以只能在UI线程调用
        MicroblogState getState();
    }
}
