/*
 * Icon particle that loads an image at the template's icon size, choosing the image id through the
 * template's icon config keyed by the user value.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.single.internal.view.types.s.ISupper;

final class ParticleIcon extends ISupper {
    ParticleIcon(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(DBTemplate template, DBUserData data) {
        super.setDbUserInfo(template, data);

        setVisionContent(getContext().getString(R.string.uivcs_vision_particle_icon));

        // 用户值为空时使用模板图标
        String defaultIdL = EntStringUtil.isEmpty(data.getValue()) ? template.getIconId() : data.getValue();

        // The user value serves twice here: as the key into the icon config and, when it is
        // non-empty, as the default id passed alongside it.
        String dentryId = ParticleUtil.getCurrentValue(template.getIconIdConfig(), data.getValue(), defaultIdL);

        ParticleUtil.loadIcon(dentryId, ParticleUtil.getIconSize(getContext(), template), this);
    }

    @Override
    public String getDbUserInfoType() {
        return "ICON";
    }
}
