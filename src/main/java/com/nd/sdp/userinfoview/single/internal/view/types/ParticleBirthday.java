/*
 * Birthday particle: an icon-only view. Its image id is looked up in the template's icon config by
 * the user value, with the template's icon id passed as the default, and the image is loaded at
 * the template's icon size.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.single.internal.view.types.s.ISupper;

final class ParticleBirthday extends ISupper {
    ParticleBirthday(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(DBTemplate template, DBUserData data) {
        super.setDbUserInfo(template, data);

        setVisionContent(getContext().getString(R.string.uivcs_vision_particle_birthday));

        // Unlike ParticleIcon, the default passed here is always the template icon and never the
        // user value itself.
        String dentryId = ParticleUtil.getCurrentValue(template.getIconIdConfig(), data.getValue(), template.getIconId());

        ParticleUtil.loadIcon(dentryId, ParticleUtil.getIconSize(getContext(), template), this);
    }

    @Override
    public String getDbUserInfoType() {
        return "BIRTHDAY";
    }
}
