/*
 * Shows one lottery result and returns the user's choice to the activity that launched it for a
 * result. The result arrives as a serialized LotteryResult in the launch intent, and the page
 * finishes at once without one. Claiming returns RESULT_OK with isChooseMailing false. The mailing
 * path asks for an address through CommandRunner, confirms it in a dialog and submits it to the
 * lottery server in a command; only on success does it return RESULT_OK with isChooseMailing true
 * and the address.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.android.u.tast.lottery.command.CommandCallback2;
import com.nd.android.u.tast.lottery.util.CommandRunner;
import com.nd.android.u.tast.lottery.util.DaoExceptionHandler;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.ToastUtil2;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 中奖结果: the prize won (rank, picture, name); a prize that is posted asks for the mailing address, which goes
 * to the lottery server; the caller gets RESULT_OK with the result (and "isChooseMailing").
 */
public class LotteryResultActivity extends LotteryBaseActivity implements CommandRunner.AddressListener {
    /**
     * Intent extra key for the serialized LotteryResult; start writes it and initData reads it
     * back.
     */
    private static final String KEY_LOTTERY_RESULT = ".KEY_LOTTERY_RESULT";

    protected LotteryResult lotteryResult;
    protected Button claimButton;
    protected Button mailingButton;
    private ImageView mPrizeImage;
    private TextView mPrizeRank;
    private TextView mPrizeName;
    private LoadDataProgressDialog mLoadingDialog;

    /**
     * justDrawn: the prize was just won; changeDelivery: opened from the records to give (or change) the
     * mailing address of a posted prize.
     */
    public static void start(Activity activity, int requestCode, LotteryResult result, boolean justDrawn,
                             boolean changeDelivery) {
        // Launched for a result, so the caller's onActivityResult receives the intent built by the
        // claim or mailing path under requestCode.
        Intent intent = new Intent(activity, LotteryResultActivity.class);
        intent.putExtra(KEY_LOTTERY_RESULT, result);
        intent.putExtra(".KEY_JUST_DRAWN", justDrawn);
        intent.putExtra(".KEY_CHANGE_DELIVERY", changeDelivery);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    protected void initData() {
        // The layout must be set before initViews, since findViewById finds nothing without it.
        setContentView(R.layout.lot_result_activity);
        initViews();
        lotteryResult = (LotteryResult) getIntent().getSerializableExtra(KEY_LOTTERY_RESULT);
        // Without a result there is nothing to show or return, so the page closes before any view
        // is filled.
        if (lotteryResult == null) {
            finish();
            return;
        }
        showPrizeInfo(lotteryResult.getRank(), lotteryResult.getImageId(), lotteryResult.getPrizeName());
        updateClaimViews();
        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Claiming hands back the result with isChooseMailing false and closes the page;
                // no server call happens here.
                Intent intent = new Intent();
                intent.putExtra("lotteryResult", lotteryResult);
                intent.putExtra("isChooseMailing", false);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    protected void initViews() {
        mPrizeImage = (ImageView) findViewById(R.id.lot_iv_prize);
        mPrizeRank = (TextView) findViewById(R.id.lot_tv_prize_rank);
        mPrizeName = (TextView) findViewById(R.id.lot_tv_prize_name);
        claimButton = (Button) findViewById(R.id.lot_btn_claim);
        mailingButton = (Button) findViewById(R.id.lot_btn_mailing);
        mLoadingDialog = new LoadDataProgressDialog(this);
        mailingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Since this activity is an AddressListener, a non-blank address typed in the
                // dialog comes back through onAddressSelected.
                CommandRunner.selectAddress(LotteryResultActivity.this);
            }
        });
    }

    protected void showPrizeInfo(int rank, String imageId, String prizeName) {
        // The rank fills the placeholder of lot_rank_name; for example, rank 2 gives that string
        // formatted with 2.
        mPrizeRank.setText(getString(R.string.lot_rank_name, rank));
        mPrizeName.setText(prizeName);
        LotteryImageLoader.display(this, mPrizeImage, imageId);
    }

    /** A posted prize (type 1) may be mailed. */
    protected boolean isMailingAvailable() {
        // Example: postEnable true and type 1 gives true; type 2, or postEnable false, gives false
        // and hides the mailing button.
        return lotteryResult != null && lotteryResult.isPostEnable() && lotteryResult.getType() == 1;
    }

    protected void updateClaimViews() {
        mailingButton.setVisibility(isMailingAvailable() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAddressSelected(AddressInfo addressInfo) {
        // The address is only shown for confirmation here; nothing is sent unless the positive
        // button runs the callback.
        new MaterialDialog.Builder(this)
                .title(R.string.lot_prize_address_confirm)
                .content(addressInfo.getFullAddress())
                .positiveText(R.string.lot_ok)
                .negativeText(R.string.lot_cancel)
                .onPositive(createAddressCallback(addressInfo))
                .show();
    }

    /** Confirmed: the address goes to the lottery server for the won prize's record. */
    protected MaterialDialog.SingleButtonCallback createAddressCallback(final AddressInfo addressInfo) {
        return new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Blocks the page before starting the request; both the success and the error path
                // unlock it.
                mLoadingDialog.lockLoadData_Block("");
                CommandRunner.run(new RequestCommand<Boolean>() {
                    @Override
                    public Boolean execute() throws Exception {
                        // Runs inside the command; the lottery record id is the won result's id,
                        // and a DaoException thrown here leaves execute uncaught.
                        submitDeliveryAddress(addressInfo, lotteryResult.getId());
                        return true;
                    }
                }, new CommandCallback2<Boolean>(LotteryResultActivity.this) {
                    @Override
                    public void onSuccess(Boolean result) {
                        mLoadingDialog.unLockLoadData_Block();
                        ToastUtil2.show(LotteryResultActivity.this, getString(R.string.lot_prizes_mailing_confirm_toast));
                        Intent intent = new Intent();
                        intent.putExtra("lotteryResult", lotteryResult);
                        // Mailing result: isChooseMailing true plus the confirmed AddressInfo, so
                        // the caller can tell it apart from a plain claim.
                        intent.putExtra("isChooseMailing", true);
                        intent.putExtra("address", addressInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(Exception ex) {
                        mLoadingDialog.unLockLoadData_Block();
                        // DaoException goes to the shared handler, and other errors show their
                        // message. The page stays open, so the user can pick an address again.
                        if (ex instanceof DaoException) {
                            new DaoExceptionHandler((DaoException) ex).handle(LotteryResultActivity.this);
                        } else {
                            ToastUtil2.showErrorToast(LotteryResultActivity.this, ex.getMessage());
                        }
                    }
                });
            }
        };
    }


    /** The mailing address of the prize of a lottery record, on the lottery server. */
    protected void submitDeliveryAddress(AddressInfo addressInfo, long recordId) throws DaoException {
        // Blocking call on the LotteryManager singleton's jackpot service, made from the command's
        // execute above.
        LotteryManager.INSTANCE.getJackpotService().submitDeliveryAddress(recordId, addressInfo);
    }
}
