/*
 * Name particle: a single text view that shows the user value as given, styled from the template's
 * colors and font size. It receives its dependencies from the shared Dagger component at
 * construction. setMaxWidth hides it entirely when the row cannot fit the text's minimum width.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.view.types.s.TSupper;

public final class ParticleName extends TSupper {
    ParticleName(Context context) {
        super(context);

        setGravity(Gravity.CENTER_VERTICAL);
        // Turning off font padding drops the extra space above and below the glyphs, so the text
        // height fits the row tightly.
        setIncludeFontPadding(false);

        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(DBTemplate template, DBUserData data) {
        super.setDbUserInfo(template, data);

        setVisionContent(data.getValue());

        final Context context = getContext();

        // 获取数据
        final int colorBg = ParticleUtil.getColor(context, ParticleUtil.getCurrentValue(template.getBgColorConfig(), "", template.getBgColor()));
        final int colorFt = ParticleUtil.getColor(context, ParticleUtil.getCurrentValue(template.getFontColorConfig(), "", template.getFontColor()));
        final float ftSize = ParticleUtil.getFontSize(context, template.getFontSize());

        // 设置数据
        setBackgroundColor(colorBg);
        setTextColor(colorFt);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ftSize);
        setText(data.getValue());
    }

    @Override
    public void setMaxWidth(float availableWidth) {
        final float onePainWidth = ParticleUtil.getTextMinWidth(getPaint(), mDBUserData.getValue());

        float size;
        // E.g. a name needing 80 px collapses to width 0 when 79.5 px are left, and otherwise
        // takes all the offered width. No padding is counted here.
        if (availableWidth < onePainWidth) {
            size = 0;
        } else {
            size = availableWidth;
        }

        final int widthSpecInt = View.MeasureSpec.makeMeasureSpec((int) size, View.MeasureSpec.EXACTLY);
        final int heightSpecInt = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY);

        measure(widthSpecInt, heightSpecInt);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getDbUserInfoType() {
        return "NAME";
    }
}
