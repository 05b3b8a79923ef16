/*
 * Date field editor: the base editor's title input with a date hint; getField returns a new
 * ApplyField typed "DATE" carrying only the current title, built fresh on each call.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.conference.entity.ApplyField;

public class DateFieldEditor extends TextFieldBaseEditor {
    public DateFieldEditor(Context context) {
        super(context);
        setHint(R.string.act_apply_form_hint_date);
    }

    @Override
    public ApplyField getField() {
        ApplyField field = new ApplyField();
        field.setFieldType("DATE");
        field.setTitle(getLabel());
        return field;
    }
}
