/*
 * Multi-line text field editor: the base editor's title input with its own hint; getField returns
 * a new ApplyField typed "TEXTAREA" carrying only the current title, built fresh per call.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.conference.entity.ApplyField;

public class TextMultipleFieldEditor extends TextFieldBaseEditor {
    public TextMultipleFieldEditor(Context context) {
        super(context);
        setHint(R.string.act_apply_form_hint_text_multiple);
    }

    @Override
    public ApplyField getField() {
        ApplyField field = new ApplyField();
        field.setFieldType("TEXTAREA");
        field.setTitle(getLabel());
        return field;
    }
}
