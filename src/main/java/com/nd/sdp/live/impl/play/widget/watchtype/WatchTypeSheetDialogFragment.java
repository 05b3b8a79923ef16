/*
 * Shows a top-right panel listing a broadcast's watch types, built by matching its watch-type ids
 * against the globally loaded product list. newInstance stores the broadcast and its current watch
 * type as arguments, and setArguments unpacks them at once. setupDialog sizes the window by
 * orientation and builds the menu. Audio products go into a separate audio row, at most one entry,
 * while other products fill the main container with their names, and the current type gets the
 * selected style. A click, throttled to one accepted switch per three seconds, reports label, id
 * and audio flag to a hosting activity that implements OnWatchTypeClick, then dismisses.
 */
package com.nd.sdp.live.impl.play.widget.watchtype;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import java.util.List;

/**
 * 观看模式控制
 */

public class WatchTypeSheetDialogFragment extends DialogFragment {


    private final static String PARAM_BROADCAST = "broad_cast";
    private final static String PARAM_CURRENT_WATCH_TYPE = "watch_type";

    private VideoLiveBroadcast mBroadcast;
    private long mCurrentWatchType;

    private RelativeLayout mContentView;
    private LinearLayout liveWatchTypeMenuContainer;
    private LinearLayout liveWatchTypeMenuAudio;
    private ScrollView liveWatchTypeMenuScrollView;
    /**
     * Time of the last accepted switch; starting at 0 means the first click always passes the
     * three-second check.
     */
    private long lastClickMillis = 0;

    public static WatchTypeSheetDialogFragment newInstance(VideoLiveBroadcast broadCast) {
        Bundle args = new Bundle();
        args.putParcelable(PARAM_BROADCAST, broadCast);
        args.putLong(PARAM_CURRENT_WATCH_TYPE, broadCast.getCurrentWatchType());
        WatchTypeSheetDialogFragment fragment = new WatchTypeSheetDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Live_WatchTypeDialog_FullScreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new WatchTypeAppCompatDialog(getContext(), R.style.Live_WatchTypeDialog_FullScreen);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        mBroadcast = args.getParcelable(PARAM_BROADCAST);
        mCurrentWatchType = args.getLong(PARAM_CURRENT_WATCH_TYPE);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        mContentView = (RelativeLayout) View.inflate(getContext(), R.layout.live_layout_switch_watch_type_popup, null);
        dialog.setContentView(mContentView);
        liveWatchTypeMenuContainer = (LinearLayout) mContentView.findViewById(R.id.live_watch_type_menu_container);
        liveWatchTypeMenuAudio = (LinearLayout) mContentView.findViewById(R.id.live_watch_type_menu_audio_line);
        liveWatchTypeMenuScrollView = (ScrollView) mContentView.findViewById(R.id.live_watch_type_scrollview);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Landscape uses a 140dp-wide panel whose height is the screen width minus the status bar
        // height; portrait uses a fixed 120dp by 190dp panel.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ScreenUtils.dip2px(getContext(), 140);
            layoutParams.height = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.getStatusHeight(getContext());
        } else {
            layoutParams.width = ScreenUtils.dip2px(getContext(), 120);
            layoutParams.height = ScreenUtils.dip2px(getContext(), 190);
        }
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        dialog.getWindow().setAttributes(layoutParams);
        // Reads the static product list, so it must be loaded before the dialog opens.
        initWatchTypeBottomSheet(ProductDao.ProductConfig.sProducts);
    }

    private void initWatchTypeBottomSheet(List<Product> products) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Without a broadcast or its watch-type list the menu stays empty and only a log line is
        // written.
        if (mBroadcast == null || mBroadcast.getWatch_type() == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "mBroadcast == null || mBroadcast.getWatch_type() == null");
            return;
        }
        // Ensures only the first audio product adds a row; later audio watch types are inflated
        // but never added.
        boolean isAddAudio = false;
        for (final int watchType : mBroadcast.getWatch_type()) {
            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.live_layout_item_watch_type, null, false);
            final TextView wtText = (TextView) item.findViewById(R.id.tv_watch_type);
            // A watch type with no product whose pid matches is inflated but never added, so it
            // does not appear.
            for (Product product : products) {
                if (product.pid == watchType) {
                    // Audio items show a fixed string instead of the product name; the "audio" tag
                    // later sets isAudioMode in the callback.
                    if (product.desc.equals("audio")) {
                        if (!isAddAudio) {
                            wtText.setText(R.string.live_watch_type_audio);
                            wtText.setTag("audio");
                            liveWatchTypeMenuAudio.addView(item);
                            isAddAudio = true;
                        }
                    } else {
                        wtText.setText(product.name);
                        wtText.setTag("studio");
                        liveWatchTypeMenuContainer.addView(item);
                    }
                    // Only the first product with a matching pid is used.
                    break;
                }
            }
            // The int watch type is widened to long for this comparison with the stored current
            // type.
            if (watchType == mCurrentWatchType) {
                wtText.setBackgroundResource(R.drawable.live_layout_item_watch_type_select);
                wtText.setTextColor(getContext().getResources().getColor(R.color.color14));
            } else {
                wtText.setBackgroundResource(R.drawable.live_layout_item_watch_type_normal);
                wtText.setTextColor(getContext().getResources().getColor(R.color.color7));
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event is logged on every click, whether or not the switch is
                    // throttled.
                    VLCEventDao.onEvent("vlc_live_watch", "切换清晰度");
                    FragmentActivity activity = getActivity();
                    if (activity instanceof OnWatchTypeClick) {
                        long duration = System.currentTimeMillis() - lastClickMillis;
                        // E.g. clicks at t, t+2000ms and t+3500ms: the second is rejected with a
                        // "too frequent" message, the third is accepted.
                        if (duration > 3000) {
                            ((OnWatchTypeClick) activity).onSwitchWatchType((wtText != null ? wtText.getText() : ""), watchType,
                                    wtText.getTag().equals("audio"));
                            lastClickMillis = System.currentTimeMillis();
                        } else {
                            RemindUtils.instance.showMessage(v.getContext(), R.string.live_common_operate_frequent);
                        }
                        // Dismissal sits inside the activity check, so if the host does not
                        // implement OnWatchTypeClick a click leaves the panel open.
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * tile is the label shown on the item; isAudioMode is true only for the audio row.
     */
    public interface OnWatchTypeClick {
        void onSwitchWatchType(CharSequence tile, int wtType, boolean isAudioMode);
    }

}
