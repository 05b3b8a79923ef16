/*
 * Static guards called before work begins. Each check returns quietly when its argument is
 * acceptable; otherwise it throws the exception that ExceptionUtil.throwIllArgExc builds. Id
 * checks require strictly positive values, except the optional-node variant, which also admits 0.
 * List checks reject null elements and then check each element in turn. The thread guard is the
 * only check that builds its OrgException directly.
 */
package com.nd.social3.org.internal;

import android.os.Looper;

import com.nd.social3.org.OrgException;
import com.nd.social3.org.internal.utils.ExceptionUtil;

import java.util.List;
import java.util.Map;

/**
 * 对外接口的参数与线程检查，不合格时抛出 OrgException（包装 IllegalArgumentException /
 * IllegalStateException）
 */
final class ParamChecker {

    /**
     * The constructor is private because the class only holds static checks.
     */
    private ParamChecker() {
    }

    static void checkUid(long uid) throws OrgException {
        // Zero is rejected as well as negatives; for example, uid 0 throws "uid must be positive:
        // 0".
        if (uid <= 0) {
            throw ExceptionUtil.throwIllArgExc("uid must be positive: " + uid);
        }
    }

    static void checkUids(List<Long> uids) throws OrgException {
        // A null list is rejected but an empty one passes, whereas checkNodeIds rejects both.
        if (uids == null) {
            throw ExceptionUtil.throwIllArgExc("uids cannot be null");
        }
        for (Long uid : uids) {
            // This runs before checkUid because unboxing a null Long there would raise a
            // NullPointerException instead of the argument error.
            if (uid == null) {
                throw ExceptionUtil.throwIllArgExc("uids cannot contain null");
            }
            checkUid(uid);
        }
    }

    static void checkNodeId(long nodeId) throws OrgException {
        if (nodeId <= 0) {
            throw ExceptionUtil.throwIllArgExc("nodeId must be positive: " + nodeId);
        }
    }

    /**
     * 0（IOrgManager.OPTIONAL_NODE_ID）表示不指定节点
     */
    static void checkNodeIdAllowOptional(long nodeId) throws OrgException {
        // Only negatives fail here: 0 passes as "no node", and positive ids are not otherwise
        // limited.
        if (nodeId < 0) {
            throw ExceptionUtil.throwIllArgExc("nodeId cannot be negative: " + nodeId);
        }
    }

    static void checkNodeIds(List<Long> nodeIds) throws OrgException {
        // An empty list fails here, so callers that build id lists must not pass an empty one.
        if (nodeIds == null || nodeIds.isEmpty()) {
            throw ExceptionUtil.throwIllArgExc("nodeIds cannot be empty");
        }
        for (Long nodeId : nodeIds) {
            if (nodeId == null) {
                throw ExceptionUtil.throwIllArgExc("nodeIds cannot contain null");
            }
            checkNodeId(nodeId);
        }
    }

    static void checkAuthId(long authId) throws OrgException {
        if (authId <= 0) {
            throw ExceptionUtil.throwIllArgExc("account id must be positive: " + authId);
        }
    }

    static void checkOffset(int offset) throws OrgException {
        if (offset < 0) {
            throw ExceptionUtil.throwIllArgExc("offset cannot be negative: " + offset);
        }
    }

    static void checkLimit(int limit) throws OrgException {
        if (limit <= 0) {
            throw ExceptionUtil.throwIllArgExc("limit must be positive: " + limit);
        }
    }

    /**
     * offset + limit 不能超出 int 范围
     */
    static void checkStableLimit(int offset, int limit) throws OrgException {
        // Widening both values to long before adding keeps the sum from overflowing. For example,
        // offset 2147483000 plus limit 1000 is 2147484000 as a long, above Integer.MAX_VALUE
        // (2147483647), so it throws; int addition would wrap negative and pass.
        if ((long) offset + (long) limit > Integer.MAX_VALUE) {
            throw ExceptionUtil.throwIllArgExc("offset + limit out of range: " + offset + " + " + limit);
        }
    }

    static void checkNotEmpty(String value) throws OrgException {
        // Whitespace-only strings pass, since only length 0 counts as empty.
        if (value == null || value.length() == 0) {
            throw ExceptionUtil.throwIllArgExc("value cannot be empty");
        }
    }

    static void checkNotEmpty(Map<String, Object> value) throws OrgException {
        if (value == null || value.isEmpty()) {
            throw ExceptionUtil.throwIllArgExc("map cannot be empty");
        }
    }

    /**
     * 网络和数据库操作不能在主线程调用
     */
    static void assertNotMainThread() throws OrgException {
        // This compares the calling thread's looper with the main one. A background thread with no
        // looper gets null, which differs from the main looper, so the check passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new OrgException(new IllegalStateException("cannot be called on the main thread"));
        }
    }
}
