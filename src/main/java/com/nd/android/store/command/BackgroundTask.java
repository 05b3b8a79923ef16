package com.nd.android.store.command;

import com.nd.smartcan.frame.command.Command;

/**
 * 在后台线程执行的请求：execute 在后台线程调用，结果交给回调（见 StoreUtils.runInBackground）
 */
public abstract class BackgroundTask<T> extends Command<T> {
}
