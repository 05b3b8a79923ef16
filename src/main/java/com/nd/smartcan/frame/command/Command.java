package com.nd.smartcan.frame.command;

import java.util.concurrent.Executor;

/**
 * 后台命令：CommandHandler 在 getExecutor 给出的线程池（为 null 时在网络线程池）中执行 execute，
 * 结果在主线程交给回调
 */
public abstract class Command<T> {

    public abstract T execute() throws Exception;

    /** 取消命令：默认不做处理 */
    public void cancel() {
    }

    /** 执行命令的线程池，null 表示网络线程池 */
    public Executor getExecutor() {
        return null;
    }

    /** 是否作为后台任务执行 */
    public boolean needTask() {
        return true;
    }
}
