/*
 * Renders one FileExplorerInfo as a list row showing name, modified date, and either a child count
 * for folders or a size for files. Folders show the select image, while files show a checkbox
 * instead. Every constructor ends in the three-argument one, which inflates the row layout into
 * this view and caches its children; setData then fills them. Folder icons are picked at once by
 * whether the folder is empty, while file icons load through FileIconManager. The returned
 * subscription is kept so a later rebind can cancel a load still in progress. When a recycled row
 * gets an item equal to its current one, the icon is left alone, but text and checkbox are
 * refreshed.
 */
package com.nd.android.sdp.module_file_explorer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileExplorerInfo;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;

public class FileListItemView extends LinearLayout {

    private ImageView ivFileIcon;
    private TextView tvFileName;
    private TextView tvFileCount;
    private TextView tvModifiedTime;
    private TextView tvFileSize;
    private FileExplorerInfo mFileInfo;
    private ImageView ivSelect;
    private Subscription mFileIconSub;
    private CheckBox cb_file_selected;

    public FileListItemView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FileListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation happens here, so each path that creates the view gets the children before setData
     * runs.
     */
    public FileListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.file_explorer_file_explorer_item, this, true);
        cb_file_selected = (CheckBox) findViewById(R.id.cb_file_selected);
        ivSelect = (ImageView) findViewById(R.id.ivSelect);
        ivFileIcon = (ImageView) findViewById(R.id.ivFileIcon);
        tvFileName = (TextView) findViewById(R.id.tvFileName);
        tvFileCount = (TextView) findViewById(R.id.tvFileCount);
        tvFileSize = (TextView) findViewById(R.id.tvFileSize);
        tvModifiedTime = (TextView) findViewById(R.id.tvModifiedTime);
    }

    public void setData(FileExplorerInfo fileInfo) {
        // A null item leaves the row showing whatever it showed before.
        if (fileInfo == null) {
            return;
        }

        ivSelect.setVisibility(View.VISIBLE);

        // Sameness comes from equals, so only the icon reload is skipped; every other field is
        // still rewritten below.
        boolean sameItem = false;
        if(mFileInfo != null && mFileInfo.equals(fileInfo)){
            sameItem = true;
        }

        mFileInfo = fileInfo;

        if (mFileInfo.IsDir) {
            if(!sameItem){
                setFileIcon(true);
            }
            ivSelect.setVisibility(View.VISIBLE);
            cb_file_selected.setVisibility(View.GONE);
        } else {
            ivSelect.setVisibility(View.GONE);
            cb_file_selected.setVisibility(View.VISIBLE);
            // The checkbox is set on each bind because a reused row could still hold another
            // file's checked state.
            cb_file_selected.setChecked(mFileInfo.Selected);
            if(!sameItem){
                setFileIcon(false);
            }
        }
        tvFileName.setText(mFileInfo.fileName);
        // A folder with Count 3 shows "(3)"; files get an empty string so a reused row drops the
        // old count.
        tvFileCount.setText(mFileInfo.IsDir ? "(" + mFileInfo.Count + ")" : "");

        tvModifiedTime.setText(FileExplorerUtil.formatDateString(getContext(), mFileInfo.ModifiedDate));
        tvFileSize.setText(mFileInfo.IsDir ? "" : FileExplorerUtil.convertStorage(mFileInfo.fileSize));
    }

    private void setFileIcon(boolean isDir) {
        // Cancels a pending load so a previous file's icon cannot land in this row after it has
        // been rebound.
        if(RxJavaUtils.isSubscribed(mFileIconSub)){
            mFileIconSub.unsubscribe();
        }
        if (isDir) {
            // A Count of 0 or less shows the empty-folder icon.
            if (mFileInfo.Count > 0) {
                ivFileIcon.setImageResource(R.drawable.file_explorer_folder);
            } else {
                ivFileIcon.setImageResource(R.drawable.file_explorer_folder_empty);
            }
        } else {
            // The extension is passed without its dot, and the subscription is stored for
            // cancellation on the next rebind.
            mFileIconSub = FileIconManager.INSTANCE.setFileIconAsync(getContext(), mFileInfo.filePath, FileUtil.fileExtWithoutDot(mFileInfo.filePath), ivFileIcon);
        }
    }
}
