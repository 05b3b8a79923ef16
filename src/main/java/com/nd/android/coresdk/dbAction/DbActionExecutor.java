/*
 * Collects database actions under a string id and runs each id's chain inside one SQLite
 * transaction. addAction stores the first action for an id and appends later ones to that action's
 * chain through addNext, so they run in the order they were added. executeAction takes the chain,
 * runs it against the default IM database and commits only if no DbException escapes. It then
 * drops the id whether the run succeeded or failed.
 */
package com.nd.android.coresdk.dbAction;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据库操作执行器
 * 
 */
public enum DbActionExecutor {
	INSTANCE;

	private DbActionExecutor(){
	    if(Boolean.FALSE){
            System.out.println(Hack.class);
	    }
	}

    /**
     * Concurrent map so addAction can be called from any thread while the synchronized
     * executeAction runs; putIfAbsent makes the choice of chain head atomic, and a later action
     * for the same id becomes that head's tail.
     */
    private ConcurrentHashMap<String, IDbAction> actions = new ConcurrentHashMap<>();
    public void addAction(String id, IDbAction action){
        if(id == null){
            return;
        }

        IDbAction existedAction = actions.putIfAbsent(id, action);
        if(existedAction == null){
            return;
        }

        existedAction.addNext(action);
    }

    /**
     * Returns true only when the whole chain ran without a DbException; a null or unknown id
     * returns false without opening a transaction.
     */
    public synchronized boolean executeAction(String id){
        if(id == null){
            return false;
        }
        boolean result = false;
        IDbAction action = actions.get(id);
        if(action == null){
            return false;
        }

        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        SQLiteDatabase db = dbUtils.getDatabase();
        try {
            // All actions in the chain share this one transaction, so a DbException in any link
            // rolls back the writes of the earlier links too.
            db.beginTransactionNonExclusive();
            action.execute(dbUtils);
            db.setTransactionSuccessful();
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            ErrorUtils.uploadError("save received message", 4, "save received message error:" + id + "," + e.getMessage(), e);
        }finally {
                // Ending without setTransactionSuccessful rolls the work back; the inTransaction
                // check skips endTransaction when the transaction never began.
                if(db.inTransaction()){
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            // Removal sits in finally, so a failed chain is not run again by a later call with the
            // same id; actions added after this start a new chain.
            actions.remove(id);
        }
        return result;
    }

    public void clear(String id){
        actions.remove(id);
    }

}
