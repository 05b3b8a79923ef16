package com.nd.android.flower.utils;

import android.app.Activity;

import com.nd.smartcan.appfactory.vm.PageUri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-closure of ActivityStartUtils.handlerIntentAbdStartActivity: the pull-black aspect runs it once the check
 * lets the launch go. The state holds activity, page uri, request code, uid and the join point, in that order.
 */
public class HandlerIntentStartActivityClosure extends AroundClosure {
    public HandlerIntentStartActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivityStartUtils.handlerIntentAbdStartActivityBody((Activity) state[0], (PageUri) state[1],
                Conversions.intValue(state[2]), Conversions.longValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
