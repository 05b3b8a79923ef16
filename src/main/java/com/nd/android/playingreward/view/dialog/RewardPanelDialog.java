/*
 * Builds an untitled, transparent dialog that offers the reward methods named in the info's
 * comma-separated type string as a single-row grid of choices. Tapping a choice marks the dialog
 * as selected, dismisses it and passes the item's type with the original info to the listener.
 * Every dismissal reports whether a choice was made. Both callbacks go only to a listener set
 * through setListener, and are skipped while none is set.
 */
package com.nd.android.playingreward.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.nd.android.playingreward.view.adapter.RewardTypeAdapter;
import com.nd.android.playingreward.view.bean.RewardSuccessInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class RewardPanelDialog extends Dialog implements View.OnClickListener {

    public interface RewardPanelListener {
        void onRewardChosen(String type, RewardSuccessInfo rewardInfo);
        void onDismissed(boolean isSelected);
    }

    private RewardPanelListener listener;
    private RewardSuccessInfo rewardInfo;

    /**
     * Stays false unless a grid item is tapped, so a close-button tap, an outside touch or a back
     * press reports false to onDismissed.
     */
    private boolean selected = false;    //是否选择了打赏方式

    public RewardPanelDialog(Context context, RewardSuccessInfo rewardInfo) {
        super(context, R.style.reward_transparent_dialog);
        this.rewardInfo = rewardInfo;
        setupViews(context, rewardInfo);
        // 保留对热修复 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setupViews(Context context, RewardSuccessInfo rewardInfo) {
        // With null info the dialog gets no content view and no dismiss listener, so onDismissed
        // is never called for it.
        if(null == rewardInfo) {
            return;
        }
        // 表示用一个普通的窗，没有标题
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        // An outside touch dismisses the dialog, which reaches onDismissed with selected still
        // false.
        setCanceledOnTouchOutside(true);

        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether from the close image, an outside touch or an
                // item tap, so each panel reports once here.
                if (null != listener) {
                    listener.onDismissed(selected);
                }
            }
        });

        View contentView = LayoutInflater.from(context).inflate(R.layout.reward_panel_dlg, null);
        setContentView(contentView);

        contentView.findViewById(R.id.img_close).setOnClickListener(this);
        GridView gridView = (GridView)contentView.findViewById(R.id.grid_view);
        RewardTypeAdapter adapter = new RewardTypeAdapter(getContext());
        List<RewardTypeAdapter.RewardItem> listRewardItem = new ArrayList<RewardTypeAdapter.RewardItem>();
        String type =  rewardInfo.getType();
        // For example, "1,3,9" yields three tokens: "1" and "3" become items and the unknown "9"
        // is dropped, leaving two items.
        String[] types = type.split(",");
        if (types.length > 0) {
            for (int i = 0; i < types.length; i++) {
                addRewardType(listRewardItem, types[i]);
            }
            int count = listRewardItem.size();
            // The column count equals the number of recognised items, so every choice sits in one
            // row; in the "1,3,9" case that is two columns.
            gridView.setNumColumns(count);
        }
        adapter.addItems(listRewardItem);
        gridView.setAdapter(adapter);
        adapter.setListener(new RewardTypeAdapter.OnItemClickListener2() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(RewardTypeAdapter.RewardItem item) {
                // Set before dismiss() so the dismiss callback reports a choice rather than a
                // cancel.
                selected = true;
                RewardPanelDialog.this.dismiss();
                if (item != null) {
                    notifyRewardChosen(item.type);
                }
            }
        });
    }

    private void notifyRewardChosen(String type) {
        if (null != listener) {
            listener.onRewardChosen(type, rewardInfo);
        }
    }

    /**
     * 添加打赏类型列表
     */
    private void addRewardType(List<RewardTypeAdapter.RewardItem> listRewardItem , String type) {
        // Matching is exact, so " 3" from "1, 3" matches nothing. Codes 2 and 4 share the money
        // icon but get different titles.
        if (type.equals("1")) {
            addRewardTypeItem(listRewardItem, "1", R.drawable.reward_choose_icon_flower, R.string.reward_type_flower);

        } else if (type.equals("2")) {
            addRewardTypeItem(listRewardItem,"2", R.drawable.reward_choose_icon_money, R.string.reward_type_diam);

        } else if (type.equals("3")) {
            addRewardTypeItem(listRewardItem,"3", R.drawable.reward_choose_icon_gift, R.string.reward_type_gift);

        } else if (type.equals("4")) {
            addRewardTypeItem(listRewardItem,"4", R.drawable.reward_choose_icon_money, R.string.reward_type_rmb);
        }
    }

    private void addRewardTypeItem(List<RewardTypeAdapter.RewardItem> listRewardItem, String type, int iconRes, int titleRes) {
        RewardTypeAdapter.RewardItem item = new RewardTypeAdapter.RewardItem();
        item.type = type;
        item.iconRes = iconRes;
        // The title is resolved now from the dialog's context, so the item holds final text, not a
        // resource id.
        item.title = getContext().getString(titleRes);
        listRewardItem.add(item);
    }

    public void setListener(RewardPanelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Closing goes through dismiss(), so the dismiss listener reports selected as false.
        if (v.getId() == R.id.img_close) {
            dismiss();
        }
    }
}
