/*
 * Turns a template and user-data pair into a particle view. The Dagger module exposes a scoped
 * Factory as IFactory. The get method either keeps the caller's reused particle or builds a new
 * one for the template's type string, then binds the template and data to it. A particle is reused
 * only when it reports the same type string, so a recycled view is never rebound as a different
 * kind. An unknown type is logged as a warning and thrown as UIVException, so callers must handle
 * that failure.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;

import dagger.Provides;

import javax.inject.Singleton;

public class Factory implements IFactory {
    private static final String TAG = "Factory";

    @dagger.Module
    public static final class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides @Singleton IFactory factory() {
            return new Factory();
        }
    }

    /**
     * Private, so instances come only through the module's provider method.
     */
    private Factory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IParticle get(@NonNull Context context, @NonNull DBTemplate dBTemplate, @NonNull DBUserData data, @Nullable IParticle reusedIParticle) {
        IParticle iParticle = null;
        String type = dBTemplate.getType();
        // The reuse check comes before type dispatch: a reused particle whose getDbUserInfoType
        // equals the template type is kept, e.g. a ParticleName for type NAME. ParticleText
        // reports MUL_TEXT when its overflow is RESIZE or LIMIT. Such a particle never matches
        // template type TEXT, so a new ParticleText is built instead.
        if (reusedIParticle != null && EntStringUtil.equal(reusedIParticle.getDbUserInfoType(), type)) {
            iParticle = reusedIParticle;

        } else if ("TEXT".equals(type)) {
            iParticle = new ParticleText(context);

        } else if ("ICON".equals(type)) {
            iParticle = new ParticleIcon(context);

        } else if ("BIRTHDAY".equals(type)) {
            iParticle = new ParticleBirthday(context);

        } else if ("ICON_TEXT".equals(type)) {
            iParticle = new ParticleIconText(context);

        } else if ("AVATAR".equals(type)) {
            iParticle = new ParticleAvatar(context);

        } else if ("LABEL".equals(type)) {
            iParticle = new ParticleLabel(context);

        } else if ("NAME".equals(type)) {
            iParticle = new ParticleName(context);

        } else if ("ORG_USER_CODE".equals(type)) {
            iParticle = new ParticleUserCode(context);

        } else {
            // Reached by any type outside the eight listed, including a null type with no matching
            // reused particle. The exception is logged under tag Factory before it is thrown, and
            // nothing is bound.
            UIVException e = new UIVException("unknown user info type=" + type);
            UserInfoViewDagger.instance
                    .getUserInfoViewCmp()
                    .iLog()
                    .w(TAG, "update: ", e);
            throw e;
        }

        // Both reused and new particles are bound here, so a reused view always receives the
        // current template and data.
        iParticle.setDbUserInfo(dBTemplate, data);

        return iParticle;
    }
}
