/*
 * Attachment field editor: the base editor's title input with an attachment hint; getField returns
 * a new ApplyField typed "ATTACHMENT" carrying only the current title, with no options.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.conference.entity.ApplyField;

public class AttachmentFieldEditor extends TextFieldBaseEditor {
    public AttachmentFieldEditor(Context context) {
        super(context);
        setHint(R.string.act_apply_form_hint_attachment);
    }

    @Override
    public ApplyField getField() {
        ApplyField field = new ApplyField();
        field.setFieldType("ATTACHMENT");
        field.setTitle(getLabel());
        return field;
    }
}
