/*
 * Multiple-choice field editor: reuses the radio editor's title input and option list, swapping in
 * its own hint and building an ApplyField typed "CHECKBOX" with the title and option texts.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.conference.entity.ApplyField;

public class SelectCheckboxFieldEditor extends SelectRadioFieldEditor {
    public SelectCheckboxFieldEditor(Context context) {
        super(context);
        setHint(R.string.act_apply_form_hint_select_checkbox);
    }

    @Override
    public ApplyField getField() {
        ApplyField field = new ApplyField();
        field.setFieldType("CHECKBOX");
        field.setTitle(getLabel());
        field.setOptions(getOptionValue());
        return field;
    }
}
