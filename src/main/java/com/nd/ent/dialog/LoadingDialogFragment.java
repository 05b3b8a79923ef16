/*
 * Shows a small modal loading dialog: a spinning image with an optional message, set up from a
 * LoadingDialogParam kept in the fragment arguments. newInstance stores the param under one key.
 * onCreateDialog reads its cancelable flag before the dialog is built. onCreateView then reads its
 * message, styles the dialog window and inflates the content. Both callbacks read the same key, so
 * the param takes effect only when stored under it, as newInstance does.
 */
package com.nd.ent.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;

public class LoadingDialogFragment extends DialogFragment {

    /**
     * Key under which newInstance stores the param and under which both callbacks read it back.
     */
    private static final String PARAM = "param";

    public LoadingDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The param may be null; both callbacks then fall back to a non-cancelable dialog with no
     * message.
     */
    public static LoadingDialogFragment newInstance(LoadingDialogParam pParam) {
        Bundle args = new Bundle();
        args.putParcelable(PARAM, pParam);
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create the Dialog
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments or a param the dialog stays non-cancelable, so a back press or an
        // outside tap does not dismiss it.
        boolean isCancelable = false;
        if (arguments != null) {
            LoadingDialogParam dialogParam = arguments.getParcelable(PARAM);
            if (dialogParam != null) {
                isCancelable = dialogParam.isCancelable();
            }
        }

        setCancelable(isCancelable);

        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = null;

        Bundle arguments = getArguments();
        // Empty by default; a null message from the param is also treated as empty further down,
        // which hides the text view.
        String message = "";
        if (arguments != null) {
            LoadingDialogParam dialogParam = arguments.getParcelable(PARAM);
            if (dialogParam != null) {
                message = dialogParam.getMessage();
            }
        }

        // The window belongs to the dialog built in onCreateDialog, which runs before
        // onCreateView; if it is null, nothing is inflated and null is returned.
        Window window = getDialog().getWindow();
        if (window != null) {
            // The window accepts requestFeature only before its content is set, so this has to
            // come before the returned view is installed.
            window.requestFeature(Window.FEATURE_NO_TITLE);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 设置黑暗度
            layoutParams.dimAmount = 0.3f;
            window.setAttributes(layoutParams);

            // Inflated against the window's content frame without attaching, so the root gets
            // layout params from that parent while DialogFragment attaches the view itself.
            view = LayoutInflater.from(getContext()).inflate(R.layout.ent_dialog_loading_fragment,
                    (ViewGroup) window.findViewById(android.R.id.content), false);

            ImageView imageView = (ImageView) view.findViewById(R.id.iv_fragent_loading);

            // Rotates the image a full turn about its own centre (pivot 0.5, 0.5 relative to
            // itself), 1000 ms per turn, linear, repeating forever: a steady one turn per second.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            imageView.setAnimation(rotateAnimation);

            TextView tvMessage = (TextView) view.findViewById(R.id.tv_fragent_loading_message);

            // TextUtils.isEmpty is true for both null and "", so either one collapses the text
            // view with GONE and the spinner is shown alone.
            if (!TextUtils.isEmpty(message)) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(message);
            } else {
                tvMessage.setVisibility(View.GONE);
            }

            // Drops the window's default background so only the inflated layout is drawn over the
            // screen, which is dimmed by 0.3 above.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置宽高
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    EntUiUtil.dip2px(getContext(), 101.0f));
        }
        // Null only when the dialog had no window.
        return view;
    }
}
