/*
 * AspectJ around-closure holding the arguments of an intercepted compose-page call; run unpacks
 * them and invokes WeiboComponent.doHandlerPageWeiboComposeBody.
 */
package com.nd.weibo;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("unchecked")
public class WeiboComposeAroundClosure extends AroundClosure {
    public WeiboComposeAroundClosure(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array must hold component, context, map and join point in this order, or the
        // casts fail; the args passed to run are not used.
        WeiboComponent.doHandlerPageWeiboComposeBody((WeiboComponent) state[0], (Context) state[1], (Map) state[2], (JoinPoint) state[3]);
        return null;
    }
}
