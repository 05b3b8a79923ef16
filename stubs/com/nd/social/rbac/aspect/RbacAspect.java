/* Stand-in for the RBAC aspect library's aspect (com.nd.social.rbac.aspect): the woven around-advice of
   methods marked @RbacCheck / @RbacCheckAsyn. It asks the RBAC manager for the component's resources of the
   current user and proceeds only when rights are not enforced or the method's code is among them; otherwise
   it shows the "no right" message and the method does not run. */
package com.nd.social.rbac.aspect;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;
import com.nd.social.rbac.bean.RbacResult;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

public class RbacAspect {

    private static final RbacAspect INSTANCE = new RbacAspect();

    public static RbacAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    public Object checkRbac(ProceedingJoinPoint joinPoint) throws Throwable {
        String componentId = null;
        String code = null;
        String msgResName = null;
        if (joinPoint.getSignature() instanceof MethodSignature) {
            Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
            RbacCheck check = method == null ? null : method.getAnnotation(RbacCheck.class);
            RbacCheckAsyn checkAsyn = method == null ? null : method.getAnnotation(RbacCheckAsyn.class);
            if (check != null) {
                componentId = check.componentId();
                code = check.code();
                msgResName = check.msgResName();
            } else if (checkAsyn != null) {
                componentId = checkAsyn.componentId();
                code = checkAsyn.code();
                msgResName = checkAsyn.msgResName();
            }
        }
        if (TextUtils.isEmpty(code) || isGranted(componentId, code)) {
            return joinPoint.proceed();
        }
        Context context = AppFactory.instance().getApplicationContext();
        if (context != null) {
            int resId = TextUtils.isEmpty(msgResName) ? 0
                    : context.getResources().getIdentifier(msgResName, "string", context.getPackageName());
            Toast.makeText(context, resId != 0 ? resId : R.string.rbac_aspect_no_right, Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    private static boolean isGranted(String componentId, String code) {
        RbacResult result = RbacManager.instance().getResourceManager()
                .getResourcesWithCmpNameObservable(componentId).toBlocking().first();
        return result == null || !RbacResult.isEnable(result.getResultCode())
                || result.getResultResources().contains(code);
    }
}
