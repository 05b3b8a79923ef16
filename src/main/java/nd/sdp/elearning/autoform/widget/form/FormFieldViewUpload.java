/*
 * Shows a form field whose value is a list of uploaded images and keeps that list in step with an
 * attachment widget. setField binds the field, loads any existing file list into the widget and
 * wires its pick, upload and remove callbacks. When the widget asks for an upload, upload sends
 * every chosen image in parallel, waits for all of them, then adds the results to the widget and
 * copies its data back into the field value. A failed batch offers a retry dialog that runs the
 * same upload again with the same arguments.
 */
package nd.sdp.elearning.autoform.widget.form;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.common.leaf.core.base.BaseRxActivity;
import nd.sdp.elearning.autoform.model.FileInfo;
import nd.sdp.elearning.autoform.service.CsService;
import nd.sdp.elearning.autoform.uitl.CommonUtil;
import nd.sdp.elearning.autoform.uitl.ToastUtil;
import nd.sdp.elearning.autoform.widget.CommonDialog;
import nd.sdp.elearning.autoform.widget.RoundProgress;
import nd.sdp.elearning.autoform.widget.attachment.Attachment;
import nd.sdp.elearning.autoform.widget.attachment.Media;

import rx.Observable;
import rx.Subscriber;
import rx.functions.FuncN;

public class FormFieldViewUpload extends FormFieldView {

    public FormFieldViewUpload(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FormFieldViewUpload(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormFieldViewUpload(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.autoform_widget_form_item_upload, this, true);

        tvLabel = (TextView) findViewById(R.id.tv_label);
        attachment = (Attachment) findViewById(R.id.attachment_view);
        tvTip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    public FormFieldView setField(final FormField formField) {
        field = formField;
        field.view = this;

        if (formField.bgColor != 0) {
            setBackgroundColor(formField.bgColor);
        }
        setLabel();
        if (formField.labelColor != 0) {
            tvLabel.setTextColor(formField.labelColor);
        }

        attachment.setValidators(formField.getValidator());
        // Anything that is not a List is replaced by an empty list, so later code can treat the
        // value as a file list; an existing list is shown in the widget as media.
        if (formField.value == null || !(formField.value instanceof List)) {
            formField.value = new ArrayList<FileInfo>();
        } else {
            List fileInfos = (List) formField.value;
            attachment.addData(CsService.getMedias(fileInfos), null);
        }

        attachment.setReadonly(formField.readonly);
        // The tip appears only on editable fields, since a read-only field cannot take new files.
        if (!formField.readonly && !TextUtils.isEmpty(formField.hint)) {
            tvTip.setText(formField.hint);
        }
        if (formField.focusListener != null) {
            // Opening the photo picker counts as focusing the field, so the form's focus listener
            // fires first.
            attachment.setOnPhotoPickerListener(new Attachment.OnPhotoPickerListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onPick() {
                    formField.focusListener.onFocus(formField);
                }
            });
        }

        attachment.setOnUploadListener(new Attachment.OnUploadListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onUpload(Context context, List<Media> medias, List<String> paths) {
                upload(context, medias, paths);
            }
        });
        attachment.setOnRemoveListener(new Attachment.OnRemoveListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChange() {
                formField.value = attachment.getData();
            }
        });

        refreshOriginValue();

        return this;
    }

    // 上传文件至cs
    void upload(final Context context, final List<Media> medias, final List<String> paths) {
        List<Observable<FileInfo>> uploads = new ArrayList<>();
        for (final Media media : medias) {
            String ext = CommonUtil.getFileExt(media.getImageSource());
            if ("png".equalsIgnoreCase(ext) || "jpg".equalsIgnoreCase(ext) || "jpeg".equalsIgnoreCase(ext)) {
                // The compressed image is uploaded, not the original source whose extension was
                // checked.
                final Observable<FileInfo> fileObservable = CsService.uploadFile(context, media.getImageCompress());
                uploads.add(fileObservable);
            } else {
                ToastUtil.showShort(R.string.autoform_upload_type_tip);
                return;
            }
        }

        final Dialog loading = RoundProgress.show(context);

        // zip emits once, only after every upload has produced a result, and keeps the order in
        // which uploads were added. Each media adds exactly one observable, so index i of the
        // result belongs to medias[i].
        final Observable<List<FileInfo>> zipped = Observable.zip(uploads, new FuncN<List<FileInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<FileInfo> call(Object... objects) {
                Log.d("Mir", "onSuccess upload picture: len=" + objects.length + ", objects=" + Arrays.toString(objects));
                List<FileInfo> fileInfos = new ArrayList<>(objects.length);
                for (Object object : objects) {
                    fileInfos.add((FileInfo) object);
                }
                return fileInfos;
            }
        });
        ((BaseRxActivity) getContext()).bind(zipped).subscribe(new Subscriber<List<FileInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                // The loading dialog closes on completion or error, not in onNext.
                loading.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                loading.dismiss();
                ToastUtil.showShort(e.getMessage());
                // Any single failure fails the whole zipped batch, so the retry re-sends all the
                // medias, including any that had already succeeded.
                retryUpload(context, medias, paths);
            }

            @Override
            public void onNext(List<FileInfo> fileInfos) {
                // Relies on the order set up by zip: with three medias, result 0 becomes the model
                // of media 0, and so on.
                for (int i = 0; i < medias.size(); i++) {
                    medias.get(i).setModel(fileInfos.get(i));
                }
                attachment.addData(medias, paths);
                field.value = attachment.getData();
            }
        });
    }

    // 上传失败重试
    void retryUpload(final Context context, final List<Media> medias, final List<String> paths) {
        CommonDialog.get(context, getContext().getString(R.string.autoform_upload_fail), getContext().getString(R.string.autoform_upload_fail_tip),
                new CommonDialog.ButtonClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        upload(context, medias, paths);
                        dialog.dismiss();
                    }
                }).show();
    }

    public Attachment getAttachment() {
        return attachment;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        attachment.onResult(requestCode, resultCode, data);
    }
}
