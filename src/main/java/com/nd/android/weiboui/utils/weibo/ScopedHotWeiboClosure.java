package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.util.ArrayList;

/**
 * The RBAC around-advice closure of the hot microblogs page of a scope: state holds the context, the hot lists,
 * the hot type, the scope type and id, the biz context and the join point; run opens the page once the check
 * passed.
 */
public class ScopedHotWeiboClosure extends AroundClosure {
    public ScopedHotWeiboClosure(Object[] state) {
        super(state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object run(Object[] restArgument) {
        Object[] state = this.state;
        WeiboActivityUtils.startScopedHotWeiboActivity((Context) state[0], (ArrayList<HotWbTopInfo>) state[1],
                (Integer) state[2], (String) state[3], (String) state[4], (String) state[5], (JoinPoint) state[6]);
        return null;
    }
}
