package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.android.weibo.bean.user.MicroblogScope;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The RBAC around-advice closure of the compose page: state holds startMicroblogCompose's arguments (context,
 * content, scope, force-close flag, tag, biz context) and the join point; run opens the page once the check
 * passed.
 */
public class MicroblogComposeClosure extends AroundClosure {
    public MicroblogComposeClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] restArgument) {
        Object[] state = this.state;
        WeiboActivityUtils.startMicroblogCompose((Context) state[0], (String) state[1], (MicroblogScope) state[2],
                (Boolean) state[3], (String) state[4], (String) state[5], (JoinPoint) state[6]);
        return null;
    }
}
