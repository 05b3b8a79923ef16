/*
 * Shared base for text particles. It binds the template and user data to a text view, sets the
 * line limit from the overflow mode, and sizes the padding by whether a background is shown.
 * Because setDbUserInfo is final, subclasses supply the background drawable and may change the
 * measuring. The overflow mode also decides the type string the particle reports, which the
 * factory compares when choosing whether to reuse a view.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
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

abstract class ParticleTextSuper extends TSupper {
    ParticleTextSuper(Context context) {
        super(context);

        setGravity(Gravity.CENTER_VERTICAL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void setDbUserInfo(DBTemplate template, DBUserData data) {
        super.setDbUserInfo(template, data);

        // RESIZE allows unlimited lines, LIMIT uses the template row limit, and any other mode,
        // null included, keeps one line.
        if ("RESIZE".equals(template.getOverflow())) {
            setMaxLines(Integer.MAX_VALUE);
        } else if ("LIMIT".equals(template.getOverflow())) {
            setMaxLines(template.getRowLimit());
        } else {
            setMaxLines(1);
        }

        final Context context = getContext();

        final String dbUserInfoValue = data.getValue();

        // 获取数据
        final int colorBg = ParticleUtil.getColor(context, ParticleUtil.getCurrentValue(template.getBgColorConfig(), dbUserInfoValue, template.getBgColor()));
        final int colorFt = ParticleUtil.getColor(context, ParticleUtil.getCurrentValue(template.getFontColorConfig(), dbUserInfoValue, template.getFontColor()));
        final float ftSize = ParticleUtil.getFontSize(context, template.getFontSize());
        // The text is looked up in the text config by the user value, with the raw value passed as
        // the default.
        final String text = ParticleUtil.getCurrentValue(template.getTextConfig(), dbUserInfoValue, dbUserInfoValue);

        // 设置数据
        setText(text);
        setTextColor(colorFt);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ftSize);
        setBackgroundDrawable(getBackground(colorBg));

        // A transparent background gets no padding. Otherwise the horizontal padding comes from a
        // dimension and the vertical padding is a fifth of the font size, e.g. 15 px for a 75 px
        // font.
        if (colorBg == Color.TRANSPARENT) {
            SingleTextViewCompat.setPaddingRelative(this, 0, 0, 0, 0);
            setIncludeFontPadding(false); // 取消行距
        } else {
            final int padding = EntUiUtil.dip2px(context, R.dimen.uivcs_text_horizontally_padding);
            final int paddingVertical = (int) (ftSize * 0.2);

            SingleTextViewCompat.setPaddingRelative(this, padding, paddingVertical, padding, paddingVertical);
            setIncludeFontPadding(false); // 取消行距
        }

        setVisionContent(text);

        // Forces a new measure pass, since the text, size, line limit and padding may all have
        // changed on a reused view.
        requestLayout();
    }

    @Override
    public void setMaxWidth(float availableWidth) {
        final String text = ParticleUtil.getCurrentValue(
                mDBTemplate.getTextConfig(),
                mDBUserData.getValue(),
                mDBUserData.getValue());
        final float textWidth = ParticleUtil.getTextMinWidth(getPaint(), text);

        // 文字的 padding 用的是 横向 padding
        final int padding = SingleTextViewCompat.getPaddingEnd(this) + SingleTextViewCompat.getPaddingStart(this);

        float size;
        // Only the text and the horizontal padding are counted. With 120 px of text and 16 px of
        // padding, 130 px available collapses the view to 0, while 136 px or more keeps the full
        // offered width.
        if (availableWidth < textWidth + padding) {
            size = 0;
        } else {
            size = availableWidth;
        }

        final int widthSpecInt = View.MeasureSpec.makeMeasureSpec((int) size, View.MeasureSpec.EXACTLY);
        // The height is kept at the last measured height, so this relies on an earlier measure
        // pass.
        final int heightSpecInt = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY);

        measure(widthSpecInt, heightSpecInt);
    }

    @NonNull
    abstract Drawable getBackground(int colorBg);

    @Override
    public String getDbUserInfoType() {
        // Returns TEXT for the single-line modes and MUL_TEXT for RESIZE or LIMIT. The factory
        // builds ParticleText only for template type TEXT, so a MUL_TEXT particle never passes its
        // reuse match.
        if (!"RESIZE".equals(mDBTemplate.getOverflow()) && !"LIMIT".equals(mDBTemplate.getOverflow())) {
            return "TEXT";
        }

        return "MUL_TEXT";
    }
}
