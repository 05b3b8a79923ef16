// Stand-in for the X5 browser kit's document reader view (com.tencent.smtt.sdk.TbsReaderView), served by no
// registry: the office/PDF renderer is not rebuilt; plain text ("txt") is shown as it is, other types are refused
// by preOpen (their page then says the type is not supported).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TbsReaderView extends FrameLayout {

    private static final int MAX_TEXT_BYTES = 1024 * 1024;

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final ReaderCallback mCallback;
    private final TextView mTextView;
    private String mType;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        mCallback = callback;
        ScrollView scrollView = new ScrollView(context);
        mTextView = new TextView(context);
        scrollView.addView(mTextView);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether the reader can show files of this type. */
    public boolean preOpen(String type, boolean download) {
        mType = type;
        return "txt".equalsIgnoreCase(type);
    }

    /** Shows the file of the bundle's "filePath" (read up to 1 MB). */
    public void openFile(Bundle bundle) {
        String filePath = bundle == null ? null : bundle.getString("filePath");
        if (filePath == null || !"txt".equalsIgnoreCase(mType)) {
            return;
        }
        File file = new File(filePath);
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[(int) Math.min(file.length(), MAX_TEXT_BYTES)];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            mTextView.setText(new String(buffer, 0, read, "UTF-8"));
        } catch (IOException e) {
            mTextView.setText(null);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void onSizeChanged(int width, int height) {
        requestLayout();
    }

    public void onStop() {
        mTextView.setText(null);
    }

    public String getText() {
        return mTextView.getText().toString();
    }
}
