/*
 * Maps an apply-form field type string to one of three things: its display label, an editor for
 * defining the field, or a view for filling it in. Each mapping is an exact, case-sensitive string
 * match over a fixed set of type names. Unknown or empty types give "" or null, so callers must
 * handle that.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.AttachmentFieldEditor;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.DateFieldEditor;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.FieldEditorProxy;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.SelectCheckboxFieldEditor;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.SelectRadioFieldEditor;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.TextMultipleFieldEditor;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.TextSingleFieldEditor;
import com.nd.sdp.social3.activitypro.view.applyfield.view.AttachmentFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.DateFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.FieldViewProxy;
import com.nd.sdp.social3.activitypro.view.applyfield.view.MobileFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.NameFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.SelectCheckboxFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.SelectRadioFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.TextAreaFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.TextSingleFieldView;

public class ApplyFormHelper {
    /**
     * 获取字段类型
     *
     * @param fieldType 字段类型名称
     *
     * @return 字段名称
     */
    public static String getFileTypeName(Context context, String fieldType) {
        // A null or empty type returns at once, before any string comparison.
        if (StringUtil.isEmpty(fieldType)) {
            return "";
        }

        // resId stays 0 when no type matches, and 0 acts as the "no label" marker checked on the
        // return line.
        int resId = 0;

        if (fieldType.equals("TEXT")) {
            resId = R.string.act_apply_form_field_text_single_line;
        } else if (fieldType.equals("TEXTAREA")) {
            resId = R.string.act_apply_form_field_text_multiple;
        } else if (fieldType.equals("RADIO")) {
            resId = R.string.act_apply_form_field_select_single;
        } else if (fieldType.equals("CHECKBOX")) {
            resId = R.string.act_apply_form_field_select_multiple;
        } else if (fieldType.equals("DATE")) {
            resId = R.string.act_apply_form_field_date;
        } else if (fieldType.equals("ATTACHMENT")) {
            resId = R.string.act_apply_form_field_attachment;
        }

        // For example, "DATE" resolves to the date label string. "NAME" matches no branch, so
        // resId stays 0 and the method returns "".
        return (resId > 0) ? context.getString(resId) : "";
    }

    /**
     * 初始化各字段的编辑控件，不同类型的字段需要用不同的控件进行编辑
     *
     * @param context   Activity信息
     * @param fieldType 字段类型
     *
     * @return 字段编辑控件
     */
    @SuppressWarnings("rawtypes")
    public static FieldEditorProxy getFieldProxy(Context context, String fieldType) {
        // A null or empty type gives a null editor, the same result as an unknown type.
        if (StringUtil.isEmpty(fieldType)) {
            return null;
        }

        // The match uses equals, so "text" in lower case falls through and the method returns
        // null.
        if (fieldType.equals("TEXT")) {
            return new TextSingleFieldEditor(context);
        } else if (fieldType.equals("TEXTAREA")) {
            return new TextMultipleFieldEditor(context);
        } else if (fieldType.equals("RADIO")) {
            return new SelectRadioFieldEditor(context);
        } else if (fieldType.equals("CHECKBOX")) {
            return new SelectCheckboxFieldEditor(context);
        } else if (fieldType.equals("DATE")) {
            return new DateFieldEditor(context);
        } else if (fieldType.equals("ATTACHMENT")) {
            return new AttachmentFieldEditor(context);
        }

        // NAME and MOBILE have no editor here, though getFieldViewProxy has views for them.
        // Callers must null-check the result.
        return null;
    }


    /**
     * 初始化各字段的展示控件，不同类型的字段需要用不同的控件进行展示
     *
     * @param context   Activity信息
     * @param fieldType 字段类型
     *
     * @return 字段展示控件
     */
    public static FieldViewProxy getFieldViewProxy(FragmentActivity context, String fieldType) {
        // A null or empty type gives a null view.
        if (StringUtil.isEmpty(fieldType)) {
            return null;
        }

        // This covers the six editor types plus NAME and MOBILE. Each call builds a new view bound
        // to the given activity.
        if (fieldType.equals("NAME")) {
            return new NameFieldView(context);
        } else if (fieldType.equals("MOBILE")) {
            return new MobileFieldView(context);
        } else if (fieldType.equals("TEXT")) {
            return new TextSingleFieldView(context);
        } else if (fieldType.equals("TEXTAREA")) {
            return new TextAreaFieldView(context);
        } else if (fieldType.equals("RADIO")) {
            return new SelectRadioFieldView(context);
        } else if (fieldType.equals("CHECKBOX")) {
            return new SelectCheckboxFieldView(context);
        } else if (fieldType.equals("DATE")) {
            return new DateFieldView(context);
        } else if (fieldType.equals("ATTACHMENT")) {
            return new AttachmentFieldView(context);
        }

        // Any other type string returns null.
        return null;
    }
}
