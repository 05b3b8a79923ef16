package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import java.util.ArrayList;

/**
 * The RBAC around-advice closure of the hot microblogs page: state holds the context, the hot lists, the hot type
 * and the join point; run opens the page once the check passed.
 */
public class HotWeiboClosure extends AroundClosure {
    public HotWeiboClosure(Object[] state) {
        super(state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object run(Object[] restArgument) {
        Object[] state = this.state;
        WeiboActivityUtils.startHotWeiboActivity((Context) state[0], (ArrayList<HotWbTopInfo>) state[1],
                (Integer) state[2], (JoinPoint) state[3]);
        return null;
    }
}
