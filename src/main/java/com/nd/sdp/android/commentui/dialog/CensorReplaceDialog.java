/*
 * Builds a two-button confirmation dialog shown when text to be posted contains sensitive words.
 * Continuing masks each sensitive range with asterisks of the same length, except ranges lying
 * wholly inside an @ mention range. The resulting text then goes to the OnSendListener. The cancel
 * button has no callback of its own.
 */
package com.nd.sdp.android.commentui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 微博发布敏感词替换提示框
 */
public class CensorReplaceDialog extends MaterialDialog.Builder {

    private Context mContext;
    /**
     * Ranges are [start, end) pairs of character indexes into mTextOrigin, start inclusive and end
     * exclusive.
     */
    private List<int[]> mCensorIndexArray;
    private List<int[]> mAtPicIndex;
    private Editable mTextOrigin;

    private OnSendListener mOnSendListener;

    public CensorReplaceDialog(@NonNull Context context, List<int[]> arrayList, List<int[]> atPicArr, Editable textOrigin) {
        super(context);
        mContext = context;
        // Must follow the mContext assignment, since setListener reads the button labels through
        // it; the range lists are read only when the button is clicked, so assigning them
        // afterwards is fine.
        setListener();
        mCensorIndexArray = arrayList;
        mAtPicIndex = atPicArr;
        mTextOrigin = textOrigin;
        content(R.string.comment_censor_dialog_content);
        contentColor(context.getResources().getColor(R.color.comment_censor_dialog_content_color));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnSendListener(OnSendListener onsendListener){
        mOnSendListener = onsendListener;
    }

    private void setListener() {

        positiveText(mContext.getResources().getString(R.string.comment_censor_dialog_continue));
        negativeText(mContext.getResources().getString(R.string.comment_censor_dialog_cancle));
        onPositive(new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                boolean censorInAt = false;
                for (int[] censorIndex : mCensorIndexArray) {
                    censorInAt = false;
                    for (int[] atIndex : mAtPicIndex) {
                        // A sensitive range is skipped only when it sits entirely within one @
                        // range: [3,5) inside @ range [0,8) is left as is, while [6,10),
                        // overlapping only partly, is masked.
                        if(censorIndex[0] >= atIndex[0] && censorIndex[1] <= atIndex[1] ){
                            censorInAt = true;
                            break;
                        }
                    }
                    // 不在@内容中的敏感词替换为等长的*
                    if(!censorInAt){
                        StringBuilder sb = new StringBuilder();
                        for (int i = censorIndex[0]; i < censorIndex[1]; i++) {
                            sb.append("*");
                        }
                        // The mask has the same length as the replaced span, so the indexes of
                        // later ranges stay valid; for [10,12), two asterisks replace two
                        // characters.
                        mTextOrigin = mTextOrigin.replace(censorIndex[0], censorIndex[1], sb.toString());
                    }
                }
                // mOnSendListener must be set before the user confirms; it receives the masked
                // text as a plain string.
                mOnSendListener.onSend(String.valueOf(mTextOrigin));
                materialDialog.dismiss();
            }
        });
    }

    public interface OnSendListener{
         void onSend(String content);
    }
}
