/*
 * The dialog builds its views in code, then asks LiveGiftPresenter for the gift list and shows the
 * wallet balance as soon as its view is made. A grid tap stores the chosen gift in selected, and
 * the number bar's confirm sends selected with the chosen count. The presenter answers through the
 * refresh callbacks, which fill the grid or, after a send, show a failure message or reread the
 * balance. The presenter is released when the view is destroyed.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.dao.resp.GiftSendResp;
import com.nd.sdp.live.core.play.entity.GoodsInfoEntity;
import com.nd.sdp.live.core.play.entity.GoodsInfoItems;
import com.nd.sdp.live.core.play.entity.GoodsInfoPrice;
import com.nd.sdp.live.core.play.entity.LiveConsumeOrProfitEntity;
import com.nd.sdp.live.core.play.presenter.ILiveGiftContract;
import com.nd.sdp.live.core.play.presenter.imp.LiveGiftPresenter;
import com.nd.sdp.live.impl.play.widget.GiftNumInputBar;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift dialog of an entertainment live or replay: the wallet's coins, the gifts on sale (a grid), how many to
 * send; a gift is sent to the anchor of the live (launch mode 0, {@link ILiveGiftContract.Presenter#requestLiveSendGift})
 * or of the replay (otherwise, {@link ILiveGiftContract.Presenter#requestRepalySendGift}). The payment's result comes
 * back to the play page, which refreshes the coins ({@link #getWalletEmoneyBalance()}) and closes the dialog.
 */
public class GiftDialogFragment extends DialogFragment implements ILiveGiftContract.View,
        GiftNumInputBar.GiftNumSureOnClickListener {
    /**
     * These are the argument keys for newInstance. The values travel in the fragment's arguments
     * Bundle and are read back in onCreateView.
     */
    private static final String KEY_LAUNCH_MODE = "launch_mode";
    private static final String KEY_SID = "sid";
    private static final String KEY_RECEIVER_ID = "receiver_id";
    /** gifts asked for at once */
    private static final int GOODS_LIMIT = 100;

    /**
     * A value of 0 means a live; any other value means a replay.
     */
    private long launchMode;
    private String sid;
    private long receiverId;
    private ILiveGiftContract.Presenter presenter;
    private final List<GoodsInfoItems> goods = new ArrayList<>();
    /**
     * Null until a grid cell is tapped, and a send does nothing while it is null.
     */
    private GoodsInfoItems selected;
    private TextView tvBalance;
    private BaseAdapter goodsAdapter;

    public static GiftDialogFragment newInstance(long launchMode, String sid, long receiverId) {
        GiftDialogFragment fragment = new GiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_LAUNCH_MODE, launchMode);
        bundle.putString(KEY_SID, sid);
        bundle.putLong(KEY_RECEIVER_ID, receiverId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments give launch mode 0, a null sid and receiver 0, so the dialog then acts
        // as a live one.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        launchMode = arguments.getLong(KEY_LAUNCH_MODE);
        sid = arguments.getString(KEY_SID);
        receiverId = arguments.getLong(KEY_RECEIVER_ID);

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        tvBalance = new TextView(inflater.getContext());
        root.addView(tvBalance);
        GridView gridView = new GridView(inflater.getContext());
        // The grid gets height 0 with weight 1 below, so it fills the space between the balance
        // line and the number bar.
        gridView.setNumColumns(4);
        goodsAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return goods.size();
            }

            @Override
            public Object getItem(int position) {
                return goods.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The old cell view is reused when the grid offers one; otherwise a new cell is
                // inflated.
                View view = convertView != null ? convertView
                        : inflater.inflate(R.layout.live_fragment_entertainment_gift_gv_item, parent, false);
                GoodsInfoItems item = goods.get(position);
                ((TextView) view.findViewById(R.id.live_gift_item_name)).setText(item.getName());
                ((TextView) view.findViewById(R.id.live_gift_item_price)).setText(priceOf(item) + getString(R.string.live_gift_money));
                SmartLiveSDPManager.displayImage((ImageView) view.findViewById(R.id.live_gift_item_img),
                        item.getThumbnailPath(), R.drawable.live_host_picture_default);
                // the chosen gift stands out in the focus colour
                view.setBackgroundColor(item == selected
                        ? getResources().getColor(R.color.smart_live_segment_title_focus) : android.graphics.Color.TRANSPARENT);
                return view;
            }
        };
        gridView.setAdapter(goodsAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only updates selected and redraws. The highlight compares by identity, so
                // it follows the exact item object taken from goods.
                selected = goods.get(position);
                goodsAdapter.notifyDataSetChanged();
            }
        });
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        GiftNumInputBar numInputBar = new GiftNumInputBar(inflater.getContext());
        numInputBar.setGiftNumSureOnClickListener(this);
        root.addView(numInputBar);

        // The presenter is made after the grid adapter and tvBalance exist, because its answers
        // and the balance call below use them.
        presenter = new LiveGiftPresenter(inflater.getContext(), this);
        presenter.requestGoodsList(0, GOODS_LIMIT);
        getWalletEmoneyBalance();
        return root;
    }

    /** the price of one gift: the new price of its first sku */
    private static String priceOf(GoodsInfoItems item) {
        // With no sku, or no price on the first sku, the price is an empty string, so the cell
        // shows only the money label.
        if (item.getSku() == null || item.getSku().isEmpty() || item.getSku().get(0).getPrice() == null
                || item.getSku().get(0).getPrice().isEmpty()) {
            return "";
        }
        GoodsInfoPrice price = item.getSku().get(0).getPrice().get(0);
        double value = price.getNew_price();
        // A whole value drops its decimal part: 10.0 gives "10", while 9.5 stays "9.5".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** shows the coins of the user's wallet (the coin provider's "wallet_emoney_balance") */
    public void getWalletEmoneyBalance() {
        // Nothing is shown before onCreateView has made tvBalance, or when there is no coin
        // provider.
        if (tvBalance == null || VLC_Config.providerCoin == null) {
            return;
        }
        try {
            tvBalance.setText(VLC_Config.providerCoin.getInt("wallet_emoney_balance") + getString(R.string.live_gift_money));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGiftNumSureClick(View view, int selectNum) {
        if (selected == null) {
            return;
        }
        // A replay send passes no receiver id, only the sid, the gift and the count.
        if (launchMode == 0) {
            presenter.requestLiveSendGift(sid, receiverId, selected, selectNum);
        } else {
            presenter.requestRepalySendGift(sid, selected, selectNum);
        }
    }

    @Override
    public void refreshGoodsList(GoodsInfoEntity goodsInfoEntity, BaseException e) {
        // The list is cleared first, so a null answer or one without items leaves the grid empty;
        // the error itself is not shown.
        goods.clear();
        if (goodsInfoEntity != null && goodsInfoEntity.getItems() != null) {
            goods.addAll(goodsInfoEntity.getItems());
        }
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshLiveSendGift(GiftSendResp entity, BaseException e) {
        onGiftSent(e);
    }

    @Override
    public void refreshReplaySendGift(GiftSendResp mGiftSendBean, BaseException e) {
        onGiftSent(e);
    }

    private void onGiftSent(BaseException e) {
        // A failure shows a message; a success rereads the balance so the new amount shows.
        if (e != null) {
            RemindUtils.instance.showMessage(getContext(), R.string.live_gift_pay_order_fail);
        } else {
            getWalletEmoneyBalance();
        }
    }

    @Override
    public void refreshConsume(LiveConsumeOrProfitEntity mEntity, BaseException e) {
    }

    @Override
    public void refreshProfit(LiveConsumeOrProfitEntity mEntity, BaseException e) {
    }

    @Override
    public boolean canOperateView() {
        // Callers can check this before touching the views. It is true only while the fragment is
        // added to an activity.
        return isAdded() && getActivity() != null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is still null if onCreateView never got as far as making it.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
