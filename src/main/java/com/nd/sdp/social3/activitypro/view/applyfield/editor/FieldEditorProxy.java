/*
 * Contract the field editors implement: expose a view, build and load an ApplyField, validate, and
 * list the text inputs.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.view.View;
import android.widget.EditText;

import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.List;

/**
 * 自定义字段build视图代理
 */
public interface FieldEditorProxy {
    View getFieldView();
    ApplyField getField();
    void setField(ApplyField field);
    String validate();
    List<EditText> getEditList();
}
