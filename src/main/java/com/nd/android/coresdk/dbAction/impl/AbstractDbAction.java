/*
 * Base for database actions that form a singly linked chain, each holding its own data and an
 * optional next action. addNext walks to the tail recursively, and execute runs this link's
 * executeCurrent before the next link with the same DbUtils. A DbException from any link therefore
 * skips the remaining links and propagates to the caller.
 */
package com.nd.android.coresdk.dbAction.impl;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 操作持久化的工作的基类
 * 
 */
public abstract class AbstractDbAction<T> implements IDbAction{

    public AbstractDbAction(T data) {
        mData = data;
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    protected T mData;
    protected IDbAction mNextAction;

    @Override
    public void addNext(IDbAction dbAction) {
        // The new action always goes to the tail, so a chain of n links takes n recursive calls to
        // extend.
        if(mNextAction == null){
            mNextAction = dbAction;
            return;
        }

        mNextAction.addNext(dbAction);
    }

    @Override
    public void execute(DbUtils dbUtils) throws DbException {
        ChatLog.d("AbstractDbAction:", "currentThread:" + Thread.currentThread() + ":" + this);
        executeCurrent(dbUtils);
        if(mNextAction != null){
            mNextAction.execute(dbUtils);
        }
    }

    /*
    执行当前action
     */
    protected abstract void executeCurrent(DbUtils dbUtils) throws DbException;

    @Override
    public String toString() {
        // Gives the name shown in the debug log written by execute; subclasses add their data to
        // it.
        return getClass().getSimpleName();
    }
}
