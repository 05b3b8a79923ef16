/*
 * Displays one custom field as a name label and a value label, inflated from a layout into this
 * linear layout. bindData fills each label only when the bean gives non-empty text for it.
 */
package nd.sdp.elearning.lecture.view.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import nd.sdp.elearning.lecture.api.bean.CustomFieldBean;

public class CustomFieldView extends LinearLayout {

    private TextView mFieldNameTv;
    private TextView mFieldValueTv;

    public CustomFieldView(Context context) {
        this(context, null);
    }

    public CustomFieldView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFieldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.lecture_view_custom_field, this);

        mFieldNameTv = (TextView) findViewById(R.id.lecture_custom_field_title);
        mFieldValueTv = (TextView) findViewById(R.id.lecture_custom_field_content);
    }

    public void bindData(CustomFieldBean item) {

        // A null item, or an empty name or value, leaves that label unchanged, so the text from
        // the layout or from an earlier bind stays visible.
        if (item != null) {
            String fieldName = item.getFieldName();
            if (!TextUtils.isEmpty(item.getFieldName())) {
                mFieldNameTv.setText(fieldName);
            }

            String fieldValue = item.getFieldValue();
            if (!TextUtils.isEmpty(item.getFieldValue())) {
                // The value is inserted into a string resource format rather than being shown as
                // it is.
                mFieldValueTv.setText(getContext().getString(R.string.lecture_common_field_value, fieldValue));
            }
        }

    }


}
