/*
 * Shows an attachment field of a sign-up form as a tappable row with a required marker, a title
 * and a count of the chosen attachments, and passes taps on to a listener set from outside.
 * setField inflates the row and must come before setAttachmentList, which writes into the count
 * text found at that point. The view keeps its own copy of the attachment models; getValue turns
 * their upload results into JSON text, and validate only checks whether the list is empty.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.AttachmentManager;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.sdp.social3.conference.entity.Attachment;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 附件字段类型的代理view.
 */
public class AttachmentFieldView extends FrameLayout implements FieldViewProxy {
    private ApplyField mField;
    private TextView mTvAttachmentCount;
    /**
     * Own copy of the caller's list, created on the first setAttachmentList and refilled on each
     * later call; null until then.
     */
    private List<AttachmentManager.AttachmentModel> mAttachmentModels;

    /**
     * Tap handler for the whole row; it is read at tap time, so it may be set before or after
     * setField.
     */
    private OnClickListener mUploadClickListener;


    public AttachmentFieldView(Context context) {
        super(context);
    }


    @Override
    public void setField(ApplyField field) {
        mField = field;
        initView();
    }

    /**
     * Replaces the held models with the given ones, and a null argument empties the list. The
     * count text shows the formatted number, so three models fill the format string with 3; it is
     * blanked when there are none.
     */
    public void setAttachmentList(List<AttachmentManager.AttachmentModel> attachmentModels) {
        if (mAttachmentModels == null) {
            mAttachmentModels = new ArrayList<>();
        }
        mAttachmentModels.clear();
        if (attachmentModels != null) {
            mAttachmentModels.addAll(attachmentModels);
        }
        if (mAttachmentModels.size() > 0) {
            mTvAttachmentCount.setText(getContext().getString(R.string.act_attachment_format_num, attachmentModels.size()));
        } else {
            mTvAttachmentCount.setText("");
        }

    }

    public List<AttachmentManager.AttachmentModel> getAttachmentModel() {
        return mAttachmentModels;
    }

    //初始化控件
    private void initView() {
        // The layout is inflated into this frame even when the field is null, but the labels and
        // click handling are only set up for a real field.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.act_apply_field_view_attachment, this, true);
        if (mField == null) {
            return;
        }
        //设置必填标志
        TextView symbol = (TextView) view.findViewById(R.id.field_symbol);
        if (mField.isNotNull()) {
            symbol.setVisibility(VISIBLE);
        } else {
            symbol.setVisibility(GONE);
        }

        //设置字段标题
        TextView label = (TextView) view.findViewById(R.id.field_label);
        label.setText(mField.getTitle());
        mTvAttachmentCount = (TextView) view.findViewById(R.id.field_value);
        // The lambda looks up the listener on each tap, so a null listener makes the tap do
        // nothing.
        view.setOnClickListener(v -> {
            if (mUploadClickListener != null) {
                mUploadClickListener.onClick(v);
            }
        });
    }

    @Override
    public ApplyField getField() {
        return mField;
    }

    @Override
    public Object getValue() {
        // Returns null if no list was ever set. Otherwise models without an upload result are
        // skipped, so two models with one finished upload give a JSON array of one attachment, and
        // an empty list gives an empty JSON array. A serialization failure is logged and null is
        // returned.
        String result = null;
        if (mAttachmentModels != null) {
            List<Attachment> attachments = new ArrayList<>();
            for (AttachmentManager.AttachmentModel attachmentModel : mAttachmentModels) {
                Attachment att = attachmentModel.getUploadResult();
                if (att != null) {
                    attachments.add(att);
                }
            }
            try {
                result = JsonUtils.list2jsonStr(attachments);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getFieldType() {
        return mField != null ? mField.getFieldType() : null;
    }

    @Override
    public String validate() {
        // A missing field reports a system error rather than a field-specific one.
        if (mField == null) {
            return getContext().getString(R.string.act_common_error_system);
        }

        String errorMsg = null;
        if (mField.isNotNull()) {
            //判断是否非空
            if (mAttachmentModels == null || mAttachmentModels.size() == 0) {
                errorMsg = getContext().getString(R.string.act_apply_value_empty, mField.getTitle());
            }
        }
        return errorMsg;
    }

    @Override
    public List<EditText> getEditList() {
        return null;
    }

    public void setUploadClickListener(OnClickListener clickListener) {
        mUploadClickListener = clickListener;
    }
}
