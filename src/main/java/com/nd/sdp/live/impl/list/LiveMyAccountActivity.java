/*
 * Account screen that shows three amounts, each followed by the live_gift_money string. One is the
 * wallet e-money balance from VLC_Config.providerCoin; the other two are the consume and profit
 * totals fetched through a LiveGiftPresenter. Each onResume re-reads the balance, registers an
 * observer that keeps it current, and builds a fresh presenter whose results arrive in
 * refreshConsume and refreshProfit. Each of the three rows opens another screen. The observer is
 * removed in onDestroy.
 */
package com.nd.sdp.live.impl.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torsavio.chatroom.VLC_Config;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.dao.resp.GiftSendResp;
import com.nd.sdp.live.core.play.entity.GoodsInfoEntity;
import com.nd.sdp.live.core.play.entity.LiveConsumeOrProfitEntity;
import com.nd.sdp.live.core.play.presenter.ILiveGiftContract;
import com.nd.sdp.live.core.play.presenter.imp.LiveGiftPresenter;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;

public class LiveMyAccountActivity extends BaseFragmentActivity implements ILiveGiftContract.View, View.OnClickListener {

    /**
     * Shows the wallet e-money balance, both from the first read and from later observer updates.
     */
    TextView tvLiveGiftCnsumptionNum;
    TextView tvLiveGiftIncomeNum;
    /**
     * Filled by refreshConsume with the consume total.
     */
    TextView tvLiveGiftWalletMum;

    RelativeLayout rlLiveGiftConsumption;
    RelativeLayout rlLiveGiftIncome;
    RelativeLayout rlLiveGiftWallet;
    /**
     * Called by the coin provider when the key registered in getWalletEmoneyBalance changes, and a
     * null value is shown as 0. The view is null-checked because this field is created before
     * initComponent looks up the views.
     */
    IKvDataObserver mIKvDataObserver = new IKvDataObserver() {
        @Override
        public void onChange(KvDataProviderBase provider, String key, String newValue) {
            if (tvLiveGiftCnsumptionNum != null) {
                if (newValue != null) {
                    tvLiveGiftCnsumptionNum.setText(newValue
                            + getString(R.string.live_gift_money));
                } else {
                    tvLiveGiftCnsumptionNum.setText("0"
                            + getString(R.string.live_gift_money));
                }
            }
        }

    };

    public LiveMyAccountActivity() {

    }

    @Override
    public boolean initDataUponLoadXML(Bundle bundle) {
        return super.initDataUponLoadXML(bundle);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_my_account;
    }

    @Override
    public void initComponent(Bundle bundle) {
        initActionBar(R.string.live_gift_my_accoumt);

        tvLiveGiftCnsumptionNum = (TextView) findViewById(R.id.live_gift_consumption_num);
        tvLiveGiftIncomeNum = (TextView) findViewById(R.id.live_gift_income_num);
        tvLiveGiftWalletMum = (TextView) findViewById(R.id.live_gift_wallet_num);

        rlLiveGiftConsumption = (RelativeLayout) findViewById(R.id.rl_live_gift_consumption);
        rlLiveGiftConsumption.setOnClickListener(this);

        rlLiveGiftIncome = (RelativeLayout) findViewById(R.id.rl_live_gift_income);
        rlLiveGiftIncome.setOnClickListener(this);

        rlLiveGiftWallet = (RelativeLayout) findViewById(R.id.rl_live_gift_wallet);
        rlLiveGiftWallet.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        getWalletEmoneyBalance();
        // A new presenter on every resume, with this activity as its view; the two requests report
        // back through refreshConsume and refreshProfit.
        LiveGiftPresenter mLiveGiftPresenter = new LiveGiftPresenter(this, this);
        mLiveGiftPresenter.requestConsume();
        mLiveGiftPresenter.requestProfit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added in getWalletEmoneyBalance so the provider no longer calls
        // into a destroyed activity.
        VLC_Config.providerCoin.removeObserver(mIKvDataObserver);
    }

    @Override
    public String getThisActivityName() {
        return null;
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, LiveMyAccountActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        // The three checks are separate ifs, but a view has one id, so at most one branch runs.
        // The consumption row opens the wallet home page, the income row opens the profit list,
        // and the wallet row opens the consume list.
        int seclectionId = view.getId();
        if (seclectionId == R.id.rl_live_gift_consumption) {
            SmartLiveSDPManager.instance.goWalletHomePage(this);

        }
        if (seclectionId == R.id.rl_live_gift_income) {
            LiveMyProfitActivity.startThisActivity(this);

        }
        if (seclectionId == R.id.rl_live_gift_wallet) {
            LiveMyConsumeActivity.startThisActivity(this);
        }

    }

    /**
     * The observer is registered before the read, so later changes still appear even if the first
     * getInt fails. A NumberFormatException is caught separately but handled like any other
     * exception, and in either case the text view keeps its previous content.
     */
    private void getWalletEmoneyBalance() {

        try{
            // the coin provider may fail here; errors are only logged
            VLC_Config.providerCoin.addObserver("wallet_emoney_balance", mIKvDataObserver);
            int mEmoneyBalance = VLC_Config.providerCoin.getInt("wallet_emoney_balance");
            tvLiveGiftCnsumptionNum.setText(mEmoneyBalance + getString(R.string.live_gift_money));
        }catch (NumberFormatException e){
            ThrowableExtension.printStackTrace(e);
        }catch(Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Gift-sending and goods-list results are not used on this screen; these empty methods only
     * satisfy the contract.
     */
    @Override
    public void refreshLiveSendGift(GiftSendResp entity, BaseException e) {

    }

    @Override
    public void refreshReplaySendGift(GiftSendResp mGiftSendBean, BaseException e) {

    }


    @Override
    public void refreshConsume(LiveConsumeOrProfitEntity mEntity, BaseException e) {
        // A result counts only when the entity is present and no error came back. Otherwise 0 is
        // shown; for example, a failed request displays 0 followed by the money suffix.
        if (mEntity != null && e == null) {
            tvLiveGiftWalletMum.setText(mEntity.getAmount() + getString(R.string.live_gift_money));
        } else {
            tvLiveGiftWalletMum.setText("0" + getString(R.string.live_gift_money));
        }

    }

    @Override
    public void refreshProfit(LiveConsumeOrProfitEntity mEntity, BaseException e) {
        if (mEntity != null && e == null) {
            tvLiveGiftIncomeNum.setText(mEntity.getAmount() + getString(R.string.live_gift_money));
        } else {
            tvLiveGiftIncomeNum.setText("0" + getString(R.string.live_gift_money));
        }

    }

    @Override
    public void refreshGoodsList(GoodsInfoEntity goodsInfoEntity, BaseException e) {
    }

    @Override
    public boolean canOperateView() {
        // Reports false once the activity has started finishing.
        return !isFinishing();
    }
}
