/*
 * Shows a small dimmed popup at the top-right of the host activity with a share button and a
 * download button. Each button reports a menu id to a MenuClick listener and then dismisses the
 * popup. open creates the fragment, stores the listener and shows it. The framework later calls
 * onCreateDialog, which settles the listener, inflates the layout, wires both buttons and places
 * the window using pixel sizes computed by dip2px.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.elearnig.certificate.sdk.config.Constant;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 顶部菜单弹框
 */
public class TopMenuDialog extends AppCompatDialogFragment {

    /**
     * This field is not saved in the fragment arguments. A copy that the framework recreates
     * therefore starts with null here and relies on the activity fallback in onCreateDialog.
     */
    private MenuClick mListener;

    /**
     * Fragments need a public no-argument constructor so the framework can re-instantiate them.
     */
    public TopMenuDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static helper that shows the dialog with an empty tag. The listener is kept in this field,
     * falling back to the host activity when it implements MenuClick; otherwise a click just dismisses.
     */
    public static TopMenuDialog open(@NonNull FragmentActivity activity, MenuClick listener) {

        TopMenuDialog dialog = new TopMenuDialog();
        // Set before show so that onCreateDialog sees it. onCreateDialog runs after the fragment
        // transaction executes and then skips the activity fallback.
        dialog.mListener = listener;
        dialog.show(activity.getSupportFragmentManager(), "");
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A listener passed explicitly wins; the activity is used only when the field is still
        // null.
        if (mListener == null && getActivity() instanceof MenuClick) {
            mListener = (MenuClick) getActivity();
        }

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.ele_ctf_top_dialog, null);
        // The Dialog is built by hand with the dim style rather than taken from
        // super.onCreateDialog.
        final Dialog dialog = new Dialog(getActivity(),R.style.EleCtfDimDialog);

        View shareBtn = view.findViewById(R.id.btn_share);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Share reports Constant.SHARE.
                    mListener.clickMenu(Constant.SHARE);
                }
                // Dismisses whether or not a listener was found, after the callback has run.
                TopMenuDialog.this.dismiss();
            }
        });
        View downloadBtn = view.findViewById(R.id.btn_download);
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Download reports the literal id 2, so listeners must compare against that
                    // value.
                    mListener.clickMenu(2);
                }
                TopMenuDialog.this.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        // requestWindowFeature must come before setContentView; Android throws if content is
        // already set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取弹框所在的窗体
        Window dialogWindow = dialog.getWindow();

        // 将弹框显示在右上角
        if (dialogWindow != null) {
            //获得当前窗口的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With RIGHT|TOP gravity, lp.x is measured from the right edge and lp.y from the top
            // edge.
            dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);
            // Example at density 3.0: width 150dp is 450px, x 5dp is 15px (5*3+0.5=15.5, truncated
            // to 15), and y 35dp is 105px.
            lp.width = dip2px(getActivity(),150);
            lp.x = dip2px(getActivity(),5);
            lp.y = dip2px(getActivity(),35);

            dialogWindow.setAttributes(lp);
        }

        return dialog;
    }


    /**
     * Implemented by the caller or the host activity. menuId is Constant.SHARE or 2 when it comes
     * from this dialog.
     */
    public interface MenuClick {
        void clickMenu(final int menuId);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // density is the number of pixels per dp, 1.0 at the 160dpi baseline.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. Example:
        // density 1.5 and 5dp give 7.5+0.5=8.0, so 8, where plain truncation would give 7.
        return (int) (dpValue * scale + 0.5f);
    }

}
