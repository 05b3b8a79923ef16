/*
 * Immutable settings for AsyCycleThread, produced by the Builder. build checks that both buffers
 * and the saver are set, then hands the storage settings to the IDataSave through setConfigParam,
 * so the saver is configured as a side effect of building. AsyCycleHandler reads cacheSize, the
 * two buffers and dataSave from these fields.
 */
package com.nd.smartcan.commons.util.looperThread;

import android.content.Context;

import com.nd.smartcan.commons.util.looperThread.outInterface.IBuffer;
import com.nd.smartcan.commons.util.looperThread.outInterface.IDataSave;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步循环线程配置（T 为缓冲区或数据的类型，仅作标注）：两个缓冲区轮换使用，一个写满后交给 IDataSave 保存，另一个继续接收数据
 */
public final class AsyCycleThreadConfig<T> {

    /**
     * Package-private so that AsyCycleHandler, in the same package, reads them directly.
     */
    final Context context;
    final int cacheSize;
    final String storagePath;
    final String storageName;
    final int singleStorageNumber;
    final int singleStorageSize;
    /**
     * Initial current buffer; pendingPostBuff starts as the spare that the handler swaps in when
     * this one is saved.
     */
    final IBuffer pendingPost;
    final IBuffer pendingPostBuff;
    final IDataSave dataSave;
    final String threadName;

    private AsyCycleThreadConfig(Builder<T> builder) {
        context = builder.context;
        cacheSize = builder.cacheSize;
        storagePath = builder.storagePath;
        storageName = builder.storageName;
        singleStorageNumber = builder.singleStorageNumber;
        singleStorageSize = builder.singleStorageSize;
        pendingPost = builder.pendingPost;
        pendingPostBuff = builder.pendingPostBuff;
        dataSave = builder.dataSave;
        threadName = builder.threadName;
    }

    public static class Builder<T> {
        private final Context context;
        /**
         * Number of items that triggers a save in AsyCycleHandler.
         */
        private int cacheSize = 100;
        /**
         * No default; a null path makes LogSaveImp write nothing.
         */
        private String storagePath;
        private String storageName = AsyCycleConstant.NAME_DEFAULT_LOG_FILE;
        /**
         * Together with the size default, this gives one file with no practical size limit.
         */
        private int singleStorageNumber = 1;
        private int singleStorageSize = Integer.MAX_VALUE;
        private IBuffer pendingPost;
        private IBuffer pendingPostBuff;
        private IDataSave dataSave;
        private String threadName = "AsyCycleThread";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> cacheSize(int size) {
            cacheSize = size;
            return this;
        }

        public Builder<T> storagePath(String path) {
            storagePath = path;
            return this;
        }

        public Builder<T> storageName(String name) {
            storageName = name;
            return this;
        }

        /**
         * 保留的存储文件个数
         */
        public Builder<T> singleStorageNumber(int number) {
            singleStorageNumber = number;
            return this;
        }

        /**
         * 单个存储文件的最大字节数
         */
        public Builder<T> singleStorageSize(int size) {
            singleStorageSize = size;
            return this;
        }

        public Builder<T> pendingPost(IBuffer buffer) {
            pendingPost = buffer;
            return this;
        }

        public Builder<T> pendingPostBuff(IBuffer buffer) {
            pendingPostBuff = buffer;
            return this;
        }

        public Builder<T> dataSave(IDataSave save) {
            dataSave = save;
            return this;
        }

        public Builder<T> threadName(String name) {
            threadName = name;
            return this;
        }

        /**
         * A missing buffer or saver throws IllegalArgumentException before anything is configured.
         */
        public AsyCycleThreadConfig<T> build() throws IllegalArgumentException {
            if (pendingPost == null || pendingPostBuff == null || dataSave == null) {
                throw new IllegalArgumentException("pendingPost, pendingPostBuff and dataSave are required");
            }
            AsyCycleThreadConfig<T> config = new AsyCycleThreadConfig<T>(this);
            // Values are boxed as Integer, the type LogSaveImp checks for when reading them.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(AsyCycleConstant.KEY_SINGLE_STORAGE_NUMBER, singleStorageNumber);
            params.put(AsyCycleConstant.KEY_SINGLE_STORAGE_SIZE, singleStorageSize);
            // cacheSize is passed as both cacheSize and pendingPostSize; each call to build
            // reconfigures the same IDataSave.
            dataSave.setConfigParam(context, cacheSize, cacheSize, storageName, storagePath, params);
            return config;
        }
    }
}
