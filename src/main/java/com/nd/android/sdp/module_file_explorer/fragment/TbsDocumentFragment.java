/*
 * Shows a local document inside an embedded TbsReaderView, or a centered error text when the
 * document type is not one it accepts. createFragment stores the file's absolute path and the type
 * in the arguments. onViewCreated reads them back and checks the type. It then either adds a
 * reader view and opens the file 500 ms later, or shows the error text. A layout listener on the
 * root frame passes each new size to the reader, and onDestroy stops it.
 */
package com.nd.android.sdp.module_file_explorer.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.HashMap;

public class TbsDocumentFragment extends Fragment implements TbsReaderView.ReaderCallback {
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_FILE = "KEY_FILE";
    /**
     * Lookups match keys exactly, so "PDF" is not found. A type counts as supported only when its
     * value is true.
     */
    private static final HashMap<String, Boolean> SUPPORT_TYPES = new HashMap();
    private FrameLayout flRoot;
    private File mFile;
    private String mType;
    private TbsReaderView mTbsReader;

    static {
        SUPPORT_TYPES.put("doc", true);
        SUPPORT_TYPES.put("docx", true);
        SUPPORT_TYPES.put("ppt", true);
        SUPPORT_TYPES.put("pptx", true);
        SUPPORT_TYPES.put("xls", true);
        SUPPORT_TYPES.put("xlsx", true);
        SUPPORT_TYPES.put("txt", true);
        SUPPORT_TYPES.put("pdf", true);
    }

    public TbsDocumentFragment() {
    }

    /**
     * Null or unknown types give false; for example "docx" gives true, while "DOCX" gives false.
     */
    public static boolean isSupport(String type) {
        return type != null && SUPPORT_TYPES.containsKey(type) && SUPPORT_TYPES.get(type);
    }

    /**
     * The file must not be null, because its absolute path is read at once. The type is stored as
     * given and matched against SUPPORT_TYPES when the view is created.
     */
    public static TbsDocumentFragment createFragment(File file , String type) {
        TbsDocumentFragment fragment = new TbsDocumentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FILE,file.getAbsolutePath());
        bundle.putString(KEY_TYPE,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Any exception, such as missing arguments, is only printed. mFile and mType then keep their
     * earlier values (null on a new fragment), and a null type sends onViewCreated to the
     * unsupported message.
     */
    private void initArgInfo() {
        try {
            Bundle arguments = getArguments();
            String filepath = arguments.getString(KEY_FILE);
            mFile = new File(filepath);
            mType = arguments.getString(KEY_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_explorer_fragment_office, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be loaded before the type check below reads mType.
        initArgInfo();
        flRoot = (FrameLayout) view.findViewById(R.id.fl_root);
        flRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Math.abs keeps the size positive whatever the order of the edges; for example
                // left 0 and right 720 give a width of 720.
                int width = Math.abs(left - right) ;
                int height = Math.abs(top - bottom) ;

                try {
                    // The listener can fire before initTbsView creates the reader, or for an
                    // unsupported type where no reader exists, so a null reader is skipped.
                    if(mTbsReader != null) {
                        mTbsReader.onSizeChanged(width,height);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // A null type reaches containsKey here, and a HashMap returns false for it, so a missing
        // type shows the error text.
        if(SUPPORT_TYPES.containsKey(mType) && SUPPORT_TYPES.get(mType)){
            //支持的格式
            initTbsView();
        }else{
            //不支持的格式
            initUnsupported();
        }
    }

    private void initUnsupported() {
        // Clears the root so the error text replaces the reader when displayFile falls back here
        // after preOpen refuses the type.
        flRoot.removeAllViews();
        TextView  tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(R.string.file_explorer_file_ext_error);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        flRoot.addView(tv,layoutParams);
    }

    private void initTbsView() {
        // Stops any earlier reader before replacing it.
        if (mTbsReader != null) {
            mTbsReader.onStop();
        }
        mTbsReader = new TbsReaderView(getContext(), this);
        ViewGroup.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flRoot.addView(mTbsReader,param);

        // The 500 ms delay defers opening. The guard returns if the view was destroyed or the
        // fragment detached in the meantime, so displayFile never runs without a view or context.
        flRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() == null || getContext() == null) {
                    return;
                }
                displayFile();
            }
        }, 500);
    }

    private void displayFile() {
        // 通过bundle返回文件保存的临时目录
        Bundle localBundle = new Bundle();
        /**
         * 加载文件前的一些参数设置：
         * 1.传递一个默认的文件夹给large file reader 用于在加载很大的文件时生成临时文件。
         */
        localBundle.putString("filePath", mFile.getAbsolutePath());
        // Creates the temporary folder for large-file reading under the external storage root if
        // it is missing. The result of mkdirs is not checked.
        File localFile = new File(Environment.getExternalStorageDirectory(), "tbsTemp");
        if (!localFile.exists())
            localFile.mkdirs();
        localBundle.putString("tempPath", localFile.getAbsolutePath());
        // preOpen decides from the type whether the reader can open this file. A false result
        // shows the error text in place of the reader.
        boolean bool = this.mTbsReader.preOpen(this.mType, false);
        if (bool) {
            //打开文件
            this.mTbsReader.openFile(localBundle);
        } else {
            //初始化不支持的文件类型
            initUnsupported();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the reader when the fragment is destroyed, if one was created.
        if (this.mTbsReader != null) {
            this.mTbsReader.onStop();
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }
}
