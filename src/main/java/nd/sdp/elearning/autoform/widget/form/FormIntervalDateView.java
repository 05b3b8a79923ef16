/*
 * Shows a single-row form field with a label, a value text, an optional arrow and a divider, for
 * choosing a date range. setField copies the field's colours, text and hint into the row and makes
 * it clickable when the field is editable. The actual choosing is left to a FormFieldPicker
 * supplied through setPicker: a click opens it, and activity results are passed on to it.
 */
package nd.sdp.elearning.autoform.widget.form;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class FormIntervalDateView extends FormFieldView {

    /**
     * May stay null; click and result handling check for it and then do nothing.
     */
    FormFieldPicker picker;

    public FormIntervalDateView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FormIntervalDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormIntervalDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.autoform_widget_form_interval_date, this, true);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        tvText = (TextView) findViewById(R.id.tv_text);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        vLine = findViewById(R.id.view_line);
    }

    @Override
    public FormIntervalDateView setField(final FormField formField) {
        field = formField;
        field.view = this;

        if (formField.bgColor != 0) {
            setBackgroundColor(formField.bgColor);
        }
        setLabel();
        if (formField.labelColor != 0) {
            tvLabel.setTextColor(formField.labelColor);
        }
        tvText.setText(formField.text);
        if (formField.textColor != 0) {
            tvText.setTextColor(formField.textColor);
        }
        tvText.setVisibility(View.VISIBLE);
        // The arrow shows only for PICKER and REGION types, so for any other type the row has no
        // arrow.
        if (formField.type == FormField.FieldType.PICKER || formField.type == FormField.FieldType.REGION) {
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(formField.hint)) {
            tvText.setHint(formField.hint);
        }
        // Read-only fields get no click listener at all, so the picker can never be opened from
        // them.
        if (!formField.readonly) {
            setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The picker is read when the click happens, so setPicker may be called before
                    // or after setField.
                    if (picker != null) {
                        picker.open();
                    }
                }
            });
        }
        vLine.setVisibility(formField.drawLine ? View.VISIBLE : View.GONE);

        refreshOriginValue();

        return this;
    }

    FormIntervalDateView setPicker(FormFieldPicker picker) {
        this.picker = picker;
        return this;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (picker != null) {
            picker.onResult(requestCode, resultCode, data);
        }
    }
}
