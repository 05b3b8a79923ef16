/*
 * Pill-shaped particle that shows an icon next to text, with the text, colors and icon chosen
 * through the template configs keyed by the user value. setDbUserInfo styles the whole view.
 * setMaxWidth later fits it into the width left in its row: it shows icon and text, only the icon,
 * or collapses to zero width. Dropping to icon-only clears the text, background and padding
 * through initOnlyIcon. Only a new setDbUserInfo call restores them, which matters when the
 * factory reuses the view.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.single.internal.view.types.s.TSupper;
import com.nd.sdp.userinfoview.single.internal.widget.SingleTextViewCompat;

final class ParticleIconText extends TSupper {
    ParticleIconText(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(DBTemplate template, DBUserData data) {
        super.setDbUserInfo(template, data);

        final int paddingDpInt = EntUiUtil.dip2px(getContext(), R.dimen.uivcs_icon_text_padding_right);
        // Padding sits only on the end side. The gap between icon and text comes from the compound
        // drawable padding set next.
        SingleTextViewCompat.setPaddingRelative(this, 0, 0, paddingDpInt, 0);

        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(EntUiUtil.dip2px(getContext(), R.dimen.uivcs_icon_text_padding));

        final Context context = getContext();

        final float density = context.getResources().getDisplayMetrics().density;

        final String dbUserInfoValue = data.getValue();

        // 获取数据
        final int colorBg = ParticleUtil.getColor(context, ParticleUtil.getCurrentValue(template.getBgColorConfig(), dbUserInfoValue, template.getBgColor()));
        final int colorFt = ParticleUtil.getColor(context, ParticleUtil.getCurrentValue(template.getFontColorConfig(), dbUserInfoValue, template.getFontColor()));
        final float ftSize = ParticleUtil.getFontSize(context, template.getFontSize());
        final String text = ParticleUtil.getCurrentValue(template.getTextConfig(), dbUserInfoValue, dbUserInfoValue);

        // 设置数据
        setText(text);
        setTextColor(colorFt);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ftSize);
        // The radius is 100 dp converted to pixels, e.g. 300 px at density 3.0.
        setBackgroundDrawable(ParticleUtil.getRoundBg(100 * density, colorBg));

        final String iconRelative = ParticleUtil.getCurrentValue(template.getIconIdConfig(), dbUserInfoValue, template.getIconId());
        final int sizeInt = ParticleUtil.getIconSize(getContext(), template);
        // The icon id goes through the same kind of config lookup as the text, with the template
        // icon as the default, and is loaded at the template icon size.
        ParticleUtil.loadIcon(iconRelative, ParticleUtil.getIconSize(getContext(), template), this, sizeInt);

        // The vision content is the resolved text, not the raw user value.
        setVisionContent(text);
    }

    private void initOnlyIcon() {
        setText("");
        setBackgroundDrawable(null);
        SingleTextViewCompat.setPaddingRelative(this, 0, 0, 0, 0);
        setCompoundDrawablePadding(0);
    }

    @Override
    public void setMaxWidth(float availableWidth) {
        // Rebuilds the text from the stored template and data, so this relies on setDbUserInfo
        // having stored them first.
        final String text = ParticleUtil.getCurrentValue(
                mDBTemplate.getTextConfig(),
                mDBUserData.getValue(),
                mDBUserData.getValue());
        final int textWidth = (int) ParticleUtil.getTextMinWidth(getPaint(), text);

        final int iconSize = ParticleUtil.getIconSize(getContext(), mDBTemplate);

        final int padding = SingleTextViewCompat.getPaddingStart(this) + SingleTextViewCompat.getPaddingEnd(this);

        float realAvailableWidth;
        // 容器宽度小于图标尺寸时不显示
        if (availableWidth < iconSize) {
            realAvailableWidth = 0;
        } else {
            // 宽度不足以显示文字时只显示图标
            if (availableWidth < (textWidth + iconSize + padding + getCompoundDrawablePadding())) {
                realAvailableWidth = iconSize;

                initOnlyIcon();
            } else {
                realAvailableWidth = availableWidth;
            }
        }

        final int widthSpecInt = View.MeasureSpec.makeMeasureSpec((int) realAvailableWidth, View.MeasureSpec.EXACTLY);
        // Only the width is forced; the height stays at the current measured height.
        final int heightSpecInt = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY);

        measure(widthSpecInt, heightSpecInt);
    }

    @Override
    public String getDbUserInfoType() {
        return "ICON_TEXT";
    }
}
