/*
 * Shows a file's name and formatted size, with a button that hands the file to the system for
 * opening. newInstance stores the Uri in the fragment arguments. onViewCreated reads it back,
 * fills the two text views through FileUtil and wires the button.
 */
package com.nd.android.sdp.module_file_explorer.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.app.factory.zjyx.R;

import java.text.DecimalFormat;

/**
 * 不支持的文件类型预览界面
 */
public class UnsupportTypeFragment extends Fragment {

    private static final String KEY_FILE_URI = "fileUri";

    /**
     * 生成Fragment
     *
     * @param fileUri Uri
     * @return Fragment
     */
    public static Fragment newInstance(Uri fileUri) {

        UnsupportTypeFragment fragment = new UnsupportTypeFragment();
        Bundle args = new Bundle();
        // Fragment arguments are restored by the framework when the fragment is recreated, so the
        // Uri survives there.
        args.putParcelable(KEY_FILE_URI, fileUri);
        fragment.setArguments(args);
        return fragment;
    }

    private Uri mFileUri;

    private TextView mTvFileName;
    private TextView mTvFileSize;
    private View mBtnOpenFile;

    /**
     * Two fixed decimals with an optional integer part: 1.5 prints as "1.50", while 0.59 prints as
     * ".59".
     */
    private static final DecimalFormat df = new DecimalFormat("#.00");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.file_explorer_fragment_unsupport_type, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mTvFileName = (TextView) view.findViewById(R.id.tv_file_name);
        mTvFileSize = (TextView) view.findViewById(R.id.tv_file_size);
        mBtnOpenFile = view.findViewById(R.id.btn_open);

        Bundle args = getArguments();
        // 判断参数中是否包含文件Uri
        if (args != null && args.containsKey(KEY_FILE_URI)) {
            final Context context = getContext();
            mFileUri = args.getParcelable(KEY_FILE_URI);
            if (mFileUri != null) {
                // 设置文件名
                String fileName = FileUtil.getFileName(context, mFileUri);
                mTvFileName.setText(fileName);

                // 获取文件大小并显示
                String fileSize = getFileSizeString(context);
                mTvFileSize.setText(fileSize);

                // 点击事件，跳转系统文件访问
                mBtnOpenFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the context captured when the view was created.
                        FileUtil.openFileBySystem(context, mFileUri);
                    }
                });
            }
        }
    }

    /**
     * Moves to the next unit at half of it (512 B, 512 KB, 512 MB), so values under 1 show no
     * leading digit. For example, 600 bytes is 600/1024 ≈ 0.586, printed ".59KB", and 1536 bytes
     * prints "1.50KB".
     */
    private String getFileSizeString(Context context) {
        long fileSize = FileUtil.getFileSize(context, mFileUri);
        String sizeString;
        if (fileSize < 512) /* 0.5k */ {
            sizeString = fileSize + "B";
        } else if (fileSize < 512 * 1024) {
            sizeString = df.format(fileSize * 1.0 / 1024) + "KB";
        } else if (fileSize < 512 * 1024 * 1024) {
            sizeString = df.format(fileSize * 1.0 / (1024 * 1024)) + "MB";
        } else {
            sizeString = df.format(fileSize * 1.0 / (1024 * 1024 * 1024)) + "GB";
        }
        // The number and unit are inserted into the file_explorer_file_size_format string
        // resource.
        return context.getString(R.string.file_explorer_file_size_format, sizeString);
    }
}
