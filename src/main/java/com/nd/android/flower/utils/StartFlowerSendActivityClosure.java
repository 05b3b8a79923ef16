package com.nd.android.flower.utils;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-closure of ActivityStartUtils.startFlowerSendActivityActivity: the pull-black aspect runs it once the
 * check lets the launch go. The state holds context, intent, uid and the join point, in that order.
 */
public class StartFlowerSendActivityClosure extends AroundClosure {
    public StartFlowerSendActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivityStartUtils.startFlowerSendActivityActivityBody((Context) state[0], (Intent) state[1],
                Conversions.longValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
