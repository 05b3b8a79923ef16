package com.nd.android.weiboui.widget.weibo;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * An around-advice closure: state[0] is the MicroblogActionMenuCallback target and state[1] the
 * join point, and both are passed to getWeiboInteractionFavorateBody.
 */
public class FavorateAdviceClosure extends AroundClosure {
    public FavorateAdviceClosure(Object[] state) {
        super(state);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] restArgument) {
        Object[] state = this.state;
        MicroblogActionMenuCallback.getWeiboInteractionFavorateBody((MicroblogActionMenuCallback) state[0], (JoinPoint) state[1]);
        // The advice result is dropped, so the proceed call always gets null.
        return null;
    }
}
