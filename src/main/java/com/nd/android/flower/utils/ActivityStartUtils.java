/*
 * Opens FlowerSendActivity in one of two ways: with an intent the caller built, or for a result
 * with an intent built from PageUri parameters. Each launch builds an AspectJ join point from a
 * static part prepared in the static initialiser. It wraps the arguments and that join point in a
 * closure and passes the closure to CheckPullBlackAspect.checkBlackAsyn. Both Body methods record
 * the launching activity in FlowerActivityHolder before they start it. The uid handed to the
 * aspect is parsed separately from the "flower_uid" extra that
 * getFlowerSendActivityIntentFromPageUri writes.
 */
package com.nd.android.flower.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.flower.activity.FlowerSendActivity;
import com.nd.sdp.android.blacklistlibrary.aspect.CheckPullBlackAspect;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackActivity;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackCheckAsyn;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackUid;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Both launch paths go through CheckPullBlackAspect. The public methods only package their
 * arguments. The launch code sits in the methods ending in Body, which the public methods never
 * call directly.
 */
@Keep
public class ActivityStartUtils {
    /**
     * Static part for the execution of startFlowerSendActivityActivity. It stays null until the
     * static initialiser below has run.
     */
    private static /* synthetic */  org.aspectj.lang.JoinPoint.StaticPart startFlowerSendActivityStaticPart = null;

    private static /* synthetic */ org.aspectj.lang.JoinPoint.StaticPart handlerIntentStartActivityStaticPart = null;

    static {

        Factory factory = new Factory("ActivityStartUtils.java", ActivityStartUtils.class);
        // The modifier string is hexadecimal Java modifier flags: "9" is public (1) plus static
        // (8). The type list and name list match the method's three parameters.
        startFlowerSendActivityStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "startFlowerSendActivityActivity", "com.nd.android.flower.utils.ActivityStartUtils", "android.content.Context:android.content.Intent:long", "context:intent:uid", "", "void"), 32);
        // "a" is hexadecimal 10, that is private (2) plus static (8), which matches
        // handlerIntentAbdStartActivity's declaration.
        handlerIntentStartActivityStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("a", "handlerIntentAbdStartActivity", "com.nd.android.flower.utils.ActivityStartUtils", "android.app.Activity:com.nd.smartcan.appfactory.vm.PageUri:int:long", "activity:pageUri:requestCode:uid", "", "void"), 57);
    }

    public ActivityStartUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @PullBlackCheckAsyn
    public static void startFlowerSendActivityActivity(@PullBlackActivity Context context, @NonNull Intent intent, @PullBlackUid long uid) {
        try {
            // This and target are null because the method is static. The long uid is boxed so that
            // it fits in the Object array.
            JoinPoint jp = Factory.makeJP(startFlowerSendActivityStaticPart, null, null, new Object[]{context, intent, Conversions.longObject(uid)});
            CheckPullBlackAspect checkPullBlackAspect = CheckPullBlackAspect.aspectOf();
            // The array lists the arguments in signature order with the join point last.
            // handlerIntentAbdStartActivity uses the same layout.
            org.aspectj.lang.ProceedingJoinPoint linkClosureAndJoinPoint = new StartFlowerSendActivityClosure(new Object[]{context, intent, Conversions.longObject(uid), jp}).linkClosureAndJoinPoint(65536);
            // The aspect receives the linked join point. Whether the Body method runs is decided
            // there, not in this method.
            checkPullBlackAspect.checkBlackAsyn(linkClosureAndJoinPoint);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the aspect, checked ones included, propagate
            // unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * The caller's intent keeps its own extras and flags. Only its target class is set to
     * FlowerSendActivity before it is started from the given context.
     */
    static final void startFlowerSendActivityActivityBody(Context context, Intent intent, long uid, org.aspectj.lang.JoinPoint joinPoint) {

        // The context is converted to an activity through StyleUtils and recorded in the holder
        // before the launch.
        FlowerActivityHolder.getInstance().setActivity(StyleUtils.contextThemeWrapperToActivity(context));
        intent.setClass(context, FlowerSendActivity.class);
        context.startActivity(intent);


    }

    /**
     * A missing "uid" parameter becomes 0, as does one that is not a decimal long. A present one
     * must be a String, otherwise the cast throws here, before any launch.
     */
    public static void startFlowerSendActivityForResult(Activity activity, PageUri pageUri, int requestCode) {
        long uid = 0;
        Object Ouid = pageUri.getParam().get("uid");
        if (Ouid != null) {
            try {
                uid = Long.valueOf((String) Ouid);
            } catch (NumberFormatException e) {
                Logger.e("ActivityStartUtils", e.getMessage());
            }
        }
        // The parsed uid reaches the aspect as a long. The intent later reads "uid" from the
        // PageUri again on its own.
        handlerIntentAbdStartActivity(activity, pageUri, requestCode, uid);


    }


    @PullBlackCheckAsyn
    private static void handlerIntentAbdStartActivity(@PullBlackActivity Activity activity, PageUri pageUri, int requestCode, @PullBlackUid long uid) {
        try {
            JoinPoint jp = Factory.makeJP(handlerIntentStartActivityStaticPart, null, null, new Object[]{activity, pageUri, Conversions.intObject(requestCode), Conversions.longObject(uid)});
            CheckPullBlackAspect checkPullBlackAspect = CheckPullBlackAspect.aspectOf();
            org.aspectj.lang.ProceedingJoinPoint linkClosureAndJoinPoint = new HandlerIntentStartActivityClosure(new Object[]{activity, pageUri, Conversions.intObject(requestCode), Conversions.longObject(uid), jp}).linkClosureAndJoinPoint(65536);
            checkPullBlackAspect.checkBlackAsyn(linkClosureAndJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handlerIntentAbdStartActivityBody(Activity activity, PageUri pageUri, int requestCode, long uid, JoinPoint joinPoint) {

        // The activity is recorded in the holder before it starts FlowerSendActivity for a result
        // with the caller's request code.
        FlowerActivityHolder.getInstance().setActivity(activity);
        activity.startActivityForResult(getFlowerSendActivityIntentFromPageUri(activity, pageUri), requestCode);


    }



    /**
     * Copies the known PageUri parameters into extras. "uid", "nickname" and "flowercount" are
     * cast to String, so a non-String value throws ClassCastException, which the method does not
     * catch. The other parameters go through String.valueOf and accept any type.
     */
    public static Intent getFlowerSendActivityIntentFromPageUri(@NonNull  Context context, @NonNull PageUri uri) {
        Intent intent = new Intent();
        Object Ouid = uri.getParam().get("uid");
        intent.setClass(context, FlowerSendActivity.class);

        try {

            if (Ouid != null) {
                // A uid of "42" becomes a long extra of 42.
                intent.putExtra("flower_uid", Long.valueOf((String) Ouid));
            }

            Object Onickname = uri.getParam().get("nickname");
            if (Onickname != null) {
                intent.putExtra("flower_nick_name", (String) Onickname);
            }

            Object OflowerCount = uri.getParam().get("flowercount");
            if (OflowerCount != null) {
                intent.putExtra("flower_count", Integer.valueOf((String) OflowerCount));
            }

            Object OitemType = uri.getParam().get("itemtype");
            if (OitemType != null) {
                // An itemtype of "3", or an Integer 3, becomes the int extra 3.
                intent.putExtra("item_type", Integer.valueOf((String.valueOf(OitemType))));
            }
            Object extend = uri.getParam().get("extend");
            // "extend" is added only when it is a non-empty String, and it is URL-decoded first.
            if (extend instanceof String && ((String) extend).length() > 0) {
                intent.putExtra("flower_extend", Uri.decode((String) extend));
            }
            Object showSuccessTip = uri.getParam().get("showSuccessTip");
            if (showSuccessTip != null) {
                // Boolean.parseBoolean gives true only for "true" in any letter case. Any other
                // text, such as "yes", gives false.
                intent.putExtra("showSuccessTip", Boolean.parseBoolean(String.valueOf(showSuccessTip)));
            }

            Object additionalViewClassName = uri.getParam().get("additionalViewClassName");
            if (additionalViewClassName != null && additionalViewClassName instanceof String && ((String) additionalViewClassName).length() > 0) {
                intent.putExtra("additionalViewClassName", String.valueOf(additionalViewClassName));
            }

            Object isFirstFlowerReturn = uri.getParam().get("isFirstFlowerReturn");
            if (isFirstFlowerReturn != null) {
                intent.putExtra("isFirstFlowerReturn", Boolean.parseBoolean(String.valueOf(isFirstFlowerReturn)));
            }

            Object isShareDayReceiveLimit = uri.getParam().get("isShareDayReceiveLimit");
            if (isShareDayReceiveLimit != null) {
                intent.putExtra("isShareDayReceiveLimit", Boolean.parseBoolean(String.valueOf(isShareDayReceiveLimit)));
            }

            Object validCount = uri.getParam().get("validCount");
            if (validCount != null) {
                // A non-numeric validCount throws NumberFormatException here. That is caught below
                // after all the other extras have been set.
                intent.putExtra("validCount", Integer.valueOf(String.valueOf(validCount)));
            }

        } catch (NumberFormatException e) {
            // One bad number ends the copying early. For example, flowercount "abc" leaves an
            // intent with only flower_uid and flower_nick_name. All later extras are skipped, but
            // the intent is still returned with FlowerSendActivity as its target.
            Logger.e("ActivityStartUtils", e.getMessage());
        }

        return intent;

    }

    /**
     * The cast to T is unchecked and erased, so any Throwable is thrown as-is. The
     * RuntimeException return type lets callers write "throw rethrow(...)". It never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
