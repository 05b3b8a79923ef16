/*
 * Shows a user's avatar as a square particle whose side is the template's icon size. The image is
 * loaded by uid through NDAvatarLoader, with a rounded-corner or circular mask. A click first
 * fires a synchronous pre-event whose replies can veto it; only if none does is the avatar click
 * event broadcast. The click handler reads mDBUserData and mDBTemplate, and it returns early while
 * the user data is null or its uid is not positive.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntUiUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.transformation.CircleTransformation;
import com.nd.sdp.android.common.ui.avatar.transformation.RoundCornerTransformation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.single.internal.view.types.s.ISupper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.velsavan.android.monet.core.transformation.Transformation;

final class ParticleAvatar extends ISupper {
    ParticleAvatar(Context context) {
        super(context);

        // The listener is attached once, at construction, so it stays with the view when the
        // factory reuses it for new data.
        setupClickEvent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(DBTemplate template, DBUserData data) {
        super.setDbUserInfo(template, data);

        setVisionContent(getContext().getString(R.string.uivcs_vision_particle_avatar));

        final int avatarSizeL = ParticleUtil.getIconSize(getContext(), template);

        // update measured size
        if (avatarSizeL != getMeasuredHeight()) {
            // Sets the measured size of both sides only when the size changed, so a reused view of
            // the same size keeps its measurement.
            final int sizeSpec = View.MeasureSpec.makeMeasureSpec(avatarSizeL, View.MeasureSpec.EXACTLY);
            setMeasuredDimension(avatarSizeL, avatarSizeL);
        }

        // update content
        String maskL = template.getMask();
        long uid = data.getUid();

        final Transformation transformation;
        // Only the mask string fillet gives rounded corners, with a 5 dp radius; any other value,
        // null included, gives a circle.
        if (String.valueOf("fillet").equals(maskL)) {
            transformation = new RoundCornerTransformation(EntUiUtil.dip2px(getContext(), 5.0F));
        } else {
            transformation = new CircleTransformation();
        }

        // forceSize uses the same side length as the measured size, so the loaded image fits the
        // view's square box. The placeholder comes from the common skin drawables.
        NDAvatarLoader
                .with(getContext())
                .uid(uid)
                .placeHolder(CommonSkinUtils.getDrawable(R.drawable.uivcs_placeholder))
                .forceSize(avatarSizeL)
                .transform(transformation)
                .into(this);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getDbUserInfoType() {
        return "AVATAR";
    }

    private void setupClickEvent() {
        setOnClickListener(v -> {
            // Without bound data, or with a uid of zero or below, there is no person to open, so
            // the click is ignored.
            if (mDBUserData == null || mDBUserData.getUid() <= 0) {
                return;
            }

            MapScriptable params = new MapScriptable();
            params.put("uid", mDBUserData.getUid());
            params.put("component", mDBTemplate.getTemplateId());

            // send preEvent
            Object[] msgs = AppFactory.instance().getIApfEvent().triggerEventSync(getContext(), "uiv_click_avatar_pre", params);

            boolean isIntercepted = false;
            // The click counts as intercepted as soon as any non-null reply holds Boolean true
            // under uiv_click_avatar_pre_result, and the loop stops there. A false value, a
            // missing key or a non-Boolean value does not intercept. A null or empty reply array
            // means no interception.
            if (msgs != null && msgs.length > 0) {
                for (Object m : msgs) {
                    if (m != null) {
                        @SuppressWarnings("unchecked")
                        MapScriptable msg = (MapScriptable) m;
                        Object o = msg.get("uiv_click_avatar_pre_result");
                        if (o instanceof Boolean) {
                            boolean result = (boolean) o;
                            if (result) {
                                isIntercepted = true;
                                break;
                            }
                        }
                    }
                }
            }

            // The same params map, the uid plus the template id as component, goes with the click
            // event. This call uses the non-sync triggerEvent.
            if (!isIntercepted) {
                // send onClickEvent
                AppFactory.instance().getIApfEvent().triggerEvent(getContext(), "uv_on_click_person_avatar", params);
            }
        });
    }
}
