/*
 * Shows a list of attachment models in a RecyclerView and drives their upload and download.
 * addAttachment checks a 20 MB total limit, starts an upload through CSHelper, and then appends
 * the model or refreshes its row. The upload listener fills in the model's Attachment, copies the
 * file into the download cache and records the progress. Clicking a row retries a failed upload,
 * opens the file when it is present, or starts a download through DownloadWrapper with this
 * adapter as listener. Each progress change is written to the shared model and followed by
 * notifyItemChanged, so onBindViewHolder can redraw a row from the model alone.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.progress.NDProgressCircleView;
import com.nd.sdp.android.progress.NDProgressState;
import com.nd.sdp.social3.activitypro.helper.AttachmentManager;
import com.nd.sdp.social3.activitypro.helper.CSHelperGetProperty;
import com.nd.sdp.social3.activitypro.helper.CSHelperGetTokenAuth;
import com.nd.sdp.social3.activitypro.helper.DownloadWrapper;
import com.nd.sdp.social3.activitypro.helper.FileUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.conference.entity.Attachment;
import com.nd.sdp.social3.view.SwipeItemLayout;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.social3.cshelper.CSHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 附件列表适配器
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentHolder>
        implements DownloadWrapper.DownloadListener {
    /**
     * Reused by getTime on each bind; SimpleDateFormat is not thread-safe, and in this code it is
     * only used while binding rows.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * The adapter holds the caller's own list and changes it in place: addAttachment adds to it
     * and the delete button removes from it. Row positions are always found with indexOf on this
     * list.
     */
    private List<AttachmentManager.AttachmentModel> mAttachModels;
    private String mBizContextId;
    /**
     * Also selects the mode. When true, clicking a failed row retries its upload, and the progress
     * branch applies to rows that have an upload result. When false, clicking starts downloads,
     * and the progress branch applies to files already present.
     */
    private boolean mSwipeAble;//列表是否滑动（允许删除）
    /**
     * Maps a lowercase file extension to its icon drawable; filled once by bindFileIcon.
     */
    private final HashMap<String, Integer> mResMap = new HashMap<>();

    /**
     * Progress value that marks a failed upload or download; normal progress runs from 0 to 100.
     */
    private static final int FAIL_PROGRESS = -1;
    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes, the cap on the combined size of all attachments in the
     * list.
     */
    public static final long ATTACHMENT_MAX_LENGTH = 1024 * 1024 * 20;

    public AttachmentAdapter(String bizContextId, List<AttachmentManager.AttachmentModel> models) {
        mAttachModels = models;
        mBizContextId = bizContextId;
        // Ids are not stable; getItemId simply returns the position.
        setHasStableIds(false);
        bindFileIcon();
    }

    /**
     * Keys must be lowercase, because getIconRes lowercases the extension before the lookup.
     * Putting an existing key again just replaces the earlier entry.
     */
    private void bindFileIcon() {
        mResMap.put("apk", R.drawable.act_attach_icon_small_apk);
        mResMap.put("mp3", R.drawable.act_attach_icon_small_mp3);
        mResMap.put("aac", R.drawable.act_attach_icon_small_mp3);
        mResMap.put("mp4", R.drawable.act_attach_icon_small_mp4);
        mResMap.put("pdf", R.drawable.act_attach_icon_small_pdf);
        mResMap.put("png", R.drawable.act_attach_icon_small_pic);
        mResMap.put("jpg", R.drawable.act_attach_icon_small_pic);
        mResMap.put("jpeg", R.drawable.act_attach_icon_small_pic);
        mResMap.put("ppt", R.drawable.act_attach_icon_small_ppt);
        mResMap.put("pptx", R.drawable.act_attach_icon_small_ppt);
        mResMap.put("psd", R.drawable.act_attach_icon_small_psd);
        mResMap.put("txt", R.drawable.act_attach_icon_small_txt);
        mResMap.put("xml", R.drawable.act_attach_icon_small_html);
        mResMap.put("doc", R.drawable.act_attach_icon_small_word);
        mResMap.put("docx", R.drawable.act_attach_icon_small_word);
        mResMap.put("xls", R.drawable.act_attach_icon_small_xls);
        mResMap.put("xlsx", R.drawable.act_attach_icon_small_xls);
        mResMap.put("zip", R.drawable.act_attach_icon_small_rar);
        mResMap.put("rar", R.drawable.act_attach_icon_small_rar);

        mResMap.put("ai", R.drawable.act_attach_icon_small_ai);
        mResMap.put("apk", R.drawable.act_attach_icon_small_apk);
        mResMap.put("dmg", R.drawable.act_attach_icon_small_dmg);
        mResMap.put("dwg", R.drawable.act_attach_icon_small_dwg);
        mResMap.put("exe", R.drawable.act_attach_icon_small_exe);
        mResMap.put("fi", R.drawable.act_attach_icon_small_fi);
        mResMap.put("html", R.drawable.act_attach_icon_small_html);
        mResMap.put("ipa", R.drawable.act_attach_icon_small_ipa);
        mResMap.put("mmap", R.drawable.act_attach_icon_small_mmap);
        mResMap.put("mov", R.drawable.act_attach_icon_small_mov);
        mResMap.put("rmvb", R.drawable.act_attach_icon_small_rmvb);
        mResMap.put("swf", R.drawable.act_attach_icon_small_swf);
        mResMap.put("vsd", R.drawable.act_attach_icon_small_vsd);
        mResMap.put("xmind", R.drawable.act_attach_icon_small_xmind);
    }

    /**
     * Returns the unknown-file icon when StringUtil.isEmpty accepts the extension or the map has
     * no entry for it. For example, "PPTX" becomes "pptx" and gets the ppt icon.
     */
    private int getIconRes(String extName) {
        int resId = R.drawable.act_attach_icon_small_unknown;
        if (!StringUtil.isEmpty(extName)) {
            Integer id = mResMap.get(extName.toLowerCase());
            resId = id == null ? R.drawable.act_attach_icon_small_unknown : id;
        }
        return resId;
    }

    public void setSwipeAble(boolean able) {
        mSwipeAble = able;
    }

    /**
     * 限制上传大小
     * @param model
     * @return
     */
    private boolean verifyAttachmentSize (AttachmentManager.AttachmentModel model) {
        // A model already in the list is a retry and passes unchecked. Otherwise the check adds up
        // each listed item's local file length (or its uploaded size when it has no local file)
        // plus the new file. Example: 15 MB already listed plus a 6 MB file gives 21 MB, which is
        // over the cap, so a toast shows and the method returns false.
        boolean canAdd = true;
        if (!mAttachModels.contains(model)) {
            long totalSize = 0;
            for (AttachmentManager.AttachmentModel attachmentModel : mAttachModels) {
                if (attachmentModel.getLocalFile() != null) {
                    totalSize += attachmentModel.getLocalFile().length();
                } else {
                    totalSize += attachmentModel.getUploadResult().getSize();
                }
            }
            totalSize += model.getLocalFile().length();

            if (totalSize > ATTACHMENT_MAX_LENGTH) {
                ToastUtil.show(R.string.act_attachment_too_large);
                canAdd = false;
            }
        }
        return canAdd;
    }

    /**
     * 添加附件
     */
    public void addAttachment(String bizContextId, final AttachmentManager.AttachmentModel attachmentModel) {
        // A rejected file is neither uploaded nor added to the list.
        if (!verifyAttachmentSize(attachmentModel)) {
            return;
        }

        //上传
        String taskId = CSHelper.uploadFileByToken(
                attachmentModel.getLocalFile().getAbsolutePath(),
                new IUploadProcessListener() {
                    @Override
                    public void onNotifyProgress(String taskId, long uploaded, long total, float speed) {
                    }

                    @Override
                    public void onNotifySuccess(String taskId, Dentry dentry) {
                        // A success callback without a Dentry is handled the same as a failure.
                        if (dentry == null) {
                            attachmentModel.setProgress(FAIL_PROGRESS);
                            notifyItemChanged(mAttachModels.indexOf(attachmentModel), FAIL_PROGRESS);
                        } else {
                            //为上传任务和附件信息添加关联id，便于后期取消任务
                            attachmentModel.setTaskId(taskId);
                            // On a retry the model may already hold an Attachment, so only its
                            // dentry id and upload time are refreshed. A first upload builds a new
                            // one from the local file's name, extension and length.
                            Attachment attachment = attachmentModel.getUploadResult();
                            if (attachment != null) {
                                attachment.setDentryId(dentry.getDentryId().toString());
                                attachment.setUploadTime(dentry.getCreateAt());
                            } else {
                                attachment = new Attachment();
                                attachment.setDentryId(dentry.getDentryId().toString());
                                String name = attachmentModel.getLocalFile().getName();
                                attachment.setDisplayName(name);
                                attachment.setRealName(name);
                                attachment.setType(FileUtil.getFileExt(name));
                                attachment.setUploadTime(dentry.getCreateAt());
                                attachment.setSize(attachmentModel.getLocalFile().length());
                                attachmentModel.setUploadResult(attachment);
                            }

                            //将文件写入缓存
                            String targetPath = DownloadWrapper.INSTANCE.getDownloadFile(attachmentModel).getAbsolutePath();
                            // Copies the uploaded file to the DownloadWrapper path, which
                            // clickItem opens when a model has no local file.
                            FileUtil.copyToFile(attachmentModel.getLocalFile(), targetPath, attachmentModel);

                            // 100 marks completion. The value is also passed as the payload, but
                            // the payload overload ignores it and rebinds the whole row.
                            attachmentModel.setProgress(100);
                            notifyItemChanged(mAttachModels.indexOf(attachmentModel), 100);
                        }
                    }

                    @Override
                    public void onNotifyFail(String taskId, Exception e) {
                        // The row shows the failed state; in swipe mode, clicking it calls
                        // addAttachment again.
                        attachmentModel.setProgress(FAIL_PROGRESS);
                        notifyItemChanged(mAttachModels.indexOf(attachmentModel), FAIL_PROGRESS);
                    }
                },
                CSHelperGetTokenAuth.getInstance(() -> bizContextId),
                CSHelperGetProperty.getInstance());
        // Stored right away, so deleting the row before the upload finishes can still stop the
        // task with CSClient.stop.
        attachmentModel.setTaskId(taskId);

        // A retried model is already in the list, so only its row is redrawn, with payload 0.
        if (!mAttachModels.contains(attachmentModel)) {
            mAttachModels.add(attachmentModel);
            // A new model goes at the end, so its position is size − 1.
            notifyItemInserted(mAttachModels.size() - 1);
        } else {
            //只需要刷新进度
            notifyItemChanged(mAttachModels.indexOf(attachmentModel), 0);
        }
    }

    @NonNull
    @Override
    public AttachmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_item_attachment, parent, false);
        return new AttachmentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored; every partial update does a full bind from the model.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentHolder holder, final int position) {
        ((SwipeItemLayout) holder.itemView).setSwipeEnable(mSwipeAble);

        // All row content comes from the model at this position.
        AttachmentManager.AttachmentModel model = mAttachModels.get(position);
        String fileName;
        String ext;

        //先显示名称
        if (model.getUploadResult() == null) {
            fileName = model.getLocalFile().getName();
            ext = FileUtil.getFileExt(fileName);
        } else {
            // An uploaded attachment shows its display name. The icon uses the extension of the
            // real name, or of the display name when that extension is empty.
            fileName = model.getUploadResult().getDisplayName();
            ext = FileUtil.getFileExt(model.getUploadResult().getRealName());
            ext = StringUtil.isEmpty(ext) ? FileUtil.getFileExt(fileName) : ext;
        }
        holder.icon.setImageResource(getIconRes(ext));
        holder.name.setText(fileName);
        holder.size.setText(getSize(model));
        holder.time.setText(getTime(model));

        // The model is stored in the button's tag and found again with indexOf on click. A bound
        // position would be out of date once earlier rows are removed.
        holder.delete.setTag(model);
        holder.delete.setOnClickListener(view -> {
            AttachmentManager.AttachmentModel tagModel = (AttachmentManager.AttachmentModel) view.getTag();
            int pos = mAttachModels.indexOf(tagModel);
            mAttachModels.remove(pos);

            //取消关联任务
            if (!StringUtil.isEmpty(tagModel.getTaskId())) {
                // Stops the upload task linked to the removed model, if one was recorded.
                CSClient.stop(tagModel.getTaskId());
            }
            notifyItemRemoved(pos);
        });

        //显示进度
        //本地有文件（编辑模式可以直接获取上传结果）
        if ((!mSwipeAble && FileUtil.existAttachment(model)) || (mSwipeAble && model.getUploadResult() != null)) {
            // When the file is present or already uploaded, 0 or 100 means no transfer is under
            // way, and compile() is called. Other values show the running percentage.
            if (model.getProgress() == 0 || model.getProgress() == 100) {
                holder.progress.compile();
            } else {
                holder.progress.resume();
                holder.progress.setProgress(model.getProgress());
            }
        }
        //失败
        else if (FAIL_PROGRESS == model.getProgress()) {
            // A failed transfer shows the fail state.
            holder.progress.fail();
        }
        //等待中
        else if (model.getProgress() == 0) {
            // In swipe mode, an upload that has not started shows as waiting. Otherwise the circle
            // is reset, unless it is already in WAIT, which clickItem sets when it starts a
            // download; this keeps the waiting look if the row is rebound before the first
            // onProgress.
            if (mSwipeAble) {
                holder.progress.waitLoad();
            } else if (holder.progress.getProgressState() != NDProgressState.WAIT) {

                holder.progress.reset();
            }
        }
        //其他
        else {
            // Any other value is a transfer in progress.
            holder.progress.resume();
            holder.progress.setProgress(model.getProgress());
        }
        // Runs after every branch, so the circle's value always matches the model.
        holder.progress.setProgress(model.getProgress());

        //查看附件
        holder.itemView.setOnClickListener(view -> clickItem(view.getContext(), mBizContextId, holder, model));
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; stable ids are off, so RecyclerView does not rely on it.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter.
        return mAttachModels == null ? 0 : mAttachModels.size();
    }

    /**
     * 点击附件
     * @param holder
     * @param model
     */
    private void clickItem(Context ctx, String bizContextId, AttachmentHolder holder, AttachmentManager.AttachmentModel model) {
        //上传失败
        if (mSwipeAble && model.getProgress() == FAIL_PROGRESS) {
            // Retry path: the failed upload runs again with the same model. verifyAttachmentSize
            // lets it through because the model is already in the list.
            addAttachment(bizContextId, model);
        }
        //附件已下载
        else if (FileUtil.existAttachment(model)) {
            // An already-uploaded item may have no local file, so the cached download copy is
            // opened instead.
            File file = model.getLocalFile();
            //编辑模式，点击附件，查看已上传的附件
            if (file == null) {
                file = DownloadWrapper.INSTANCE.getDownloadFile(model);
            }
            viewAttachment(ctx, file);
        }
        //下载任务未启动
        else {
            // Shows the waiting state at once. DownloadWrapper then reports back through
            // onProgress, onComplete, onCancel and onError below.
            holder.progress.waitLoad();
            DownloadWrapper.INSTANCE.download(bizContextId, model, this);
        }
    }

    private void viewAttachment(Context ctx, File file) {
        FileUtil.startViewFile(ctx, file);
    }

    /**
     * Converts bytes to kilobytes with one decimal, e.g. 1536 bytes gives "1.5KB". Local files use
     * their file length; uploaded ones use the stored size.
     */
    private String getSize(AttachmentManager.AttachmentModel model) {
        return model.getUploadResult() == null
                ? String.format(Locale.getDefault(), "%.1fKB", model.getLocalFile().length() / 1024f)
                : String.format(Locale.getDefault(), "%.1fKB", model.getUploadResult().getSize() / 1024.0);
    }

    /**
     * Returns null when nothing has been uploaded yet or the upload time cannot be formatted,
     * which leaves the time view blank.
     */
    private String getTime(AttachmentManager.AttachmentModel model) {
        String time = null;
        if (model.getUploadResult() != null) {
            try {
                time = mFormat.format(model.getUploadResult().getUploadTime());
            } catch (Exception e) {
                // 时间无法格式化时不显示
            }
        }
        return time;
    }

    @Override
    public void onComplete(AttachmentManager.AttachmentModel attachment) {
        // The download has finished, and the row is redrawn with the completed circle.
        attachment.setProgress(100);
        int position = mAttachModels.indexOf(attachment);
        notifyItemChanged(position, attachment.getProgress());
    }

    @Override
    public void onProgress(AttachmentManager.AttachmentModel attachment, long current, long total) {
        // Computes the percentage in long arithmetic, e.g. 512 of 2048 bytes gives 51200 / 2048 =
        // 25. A zero total sets 0 without a redraw and avoids dividing by zero.
        if (total != 0) {
            attachment.setProgress((int) (current * 100 / total));
            int position = mAttachModels.indexOf(attachment);
            notifyItemChanged(position, attachment.getProgress());
        } else {
            attachment.setProgress(0);
        }
    }

    @Override
    public void onCancel(AttachmentManager.AttachmentModel attachment) {
        // A cancel resets progress to 0, so the row looks not started and a click downloads again.
        attachment.setProgress(0);
        int position = mAttachModels.indexOf(attachment);
        notifyItemChanged(position, attachment.getProgress());
    }

    @Override
    public void onError(AttachmentManager.AttachmentModel attachment) {
        // Marks the row as failed.
        attachment.setProgress(FAIL_PROGRESS);
        int position = mAttachModels.indexOf(attachment);
        notifyItemChanged(position, FAIL_PROGRESS);
    }

    /**
     * Caches each row's views. The itemView is a SwipeItemLayout, which onBindViewHolder casts to,
     * and right_menu is the delete button.
     */
    static class AttachmentHolder extends RecyclerView.ViewHolder {
        TextView delete;
        ImageView icon;
        TextView name, size, time;
        NDProgressCircleView progress;

        AttachmentHolder(View itemView) {
            super(itemView);
            delete = (TextView) itemView.findViewById(R.id.right_menu);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            size = (TextView) itemView.findViewById(R.id.tv_size);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            progress = (NDProgressCircleView) itemView.findViewById(R.id.pb_progress);
        }
    }
}
