/*
 * Receives a RewardSuccessInfo through the intent, then either goes straight to one reward channel
 * or shows a panel of channels when the info's type holds several comma-separated values. Each
 * channel is started for a result from this activity or its parent: types "2" and "4" open the
 * e-money and RMB activities, and types "1" and "3" open component pages through cmp URLs built
 * from the info. onActivityResult maps the request code back to its type string and reads a count.
 * On RESULT_OK it shows a success dialog whose close ends the activity; otherwise it finishes at
 * once with the same result code. The activity registers itself with StackManager in onCreate and
 * removes itself in onDestroy.
 */
package com.nd.android.playingreward.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.nd.android.playingreward.util.DisplayUtils;
import com.nd.android.playingreward.view.bean.AwardParams;
import com.nd.android.playingreward.view.bean.RewardSuccessInfo;
import com.nd.android.playingreward.view.dialog.RewardPanelDialog;
import com.nd.android.playingreward.view.dialog.RewardResultDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;

import utils.StackManager;

/**
 * 打赏框架处理类，主要处理打赏面板选定结果，以及打赏类型的选择
 */
public class RewardActivity extends Activity {

    protected static final String TAG = "RewardActivity";
    /**
     * Request codes for each launched channel; onActivityResult maps them back to the type strings
     * "1" to "4" that startToReward switches on, so both places must change together.
     */
    protected static final int ACTIVITY_REQUEST_CODE_FLOWER = 1;
    protected static final int ACTIVITY_REQUEST_CODE_EMONEY = 2;
    protected static final int ACTIVITY_REQUEST_CODE_GIFT = 3;
    protected static final int ACTIVITY_REQUEST_CODE_RMB = 4;

    /**
     * Set in onCreate from the REWARD_INFO extra; finish(int, ...) and buildUrl read it without a
     * null check, so they rely on onCreate having found a non-null value.
     */
    protected RewardSuccessInfo mRewardInfo;

    /**
     * Passes info under the same REWARD_INFO key that onCreate reads back as a Serializable.
     */
    public static void startActivityForResult(Activity activityContext, int requestCode, RewardSuccessInfo info) {
        Intent intent = new Intent(activityContext, RewardActivity.class);
        intent.putExtra("REWARD_INFO", info);
        activityContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Hands the reward id, chosen type and count back to the caller under reward_id, reward_panel
     * and reward_count, then closes. For example, an e-money result of 50 yields reward_panel "2"
     * and reward_count "50".
     */
    protected void finish(int resultCode, String rewardType, final String count) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("reward_id", mRewardInfo.getId());
        returnIntent.putExtra("reward_panel", rewardType);
        returnIntent.putExtra("reward_count", count);
        setResult(resultCode, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(null);
        mRewardInfo = (RewardSuccessInfo) getIntent().getSerializableExtra("REWARD_INFO");
        // Without the info nothing can be routed, so the activity closes before registering with
        // StackManager.
        if (mRewardInfo == null) {
            Logger.e(TAG, "REWARD_INFO is null");
            finish();
        } else {
            StackManager.putFragmentActivity(this);
            // A type with no comma names one channel, so "2" goes straight to e-money; a type such
            // as "1,2,4" lets the user choose in the panel.
            if (!mRewardInfo.getType().contains(",")) {
                startToReward(mRewardInfo.getType(), mRewardInfo);
            } else {
                showRewardPanel();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StackManager.pullFragmentActivity(this);
    }

    /**
     * Finishes with RESULT_OK, carrying rewardType and count, only once the user closes the
     * success dialog.
     */
    protected void showSuccessDlg(final String rewardType, final String count) {
        RewardResultDialog resultDialog = new RewardResultDialog(this, mRewardInfo);
        resultDialog.setListener(new RewardResultDialog.RewardResultListener() {
            @Override
            public void onClose() {
                announceForAccessibility();
                finish(Activity.RESULT_OK, rewardType, count);
            }
        });
        resultDialog.show();

        // The 275 dp width is applied through the window's layout params after show() has run.
        WindowManager.LayoutParams layoutParams = resultDialog.getWindow().getAttributes();
        layoutParams.width = DisplayUtils.dpToPx(this, 275.0F);
        resultDialog.getWindow().setAttributes(layoutParams);

    }

    private void announceForAccessibility() {
        // Speaks the close-dialog string so screen-reader users hear that the dialog has gone.
        getWindow().getDecorView().announceForAccessibility(getResources().getString(R.string.reward_close_dialog));
    }

    protected void showRewardPanel() {
        RewardPanelDialog rewardPanel = new RewardPanelDialog(this, mRewardInfo);
        rewardPanel.setListener(new RewardPanelDialog.RewardPanelListener() {
            @Override
            public void onRewardChosen(String rewardType, RewardSuccessInfo info) {
                startToReward(rewardType, info);
            }

            @Override
            public void onDismissed(boolean cancelled) {
                // A dismissal not flagged as cancelled ends the activity with RESULT_CANCELED and
                // an empty type and count; a cancelled dismissal does not finish here.
                if (!cancelled) {
                    announceForAccessibility();
                    finish(Activity.RESULT_CANCELED, "", "");
                }
            }
        });
        rewardPanel.show();
    }

    protected void startToReward(String rewardType, RewardSuccessInfo info) {

        // Results are requested through the parent when this activity is embedded in one,
        // otherwise through this activity itself.
        Activity parent;
        if (this.getParent() != null) {
            parent = this.getParent();
        } else {
            parent = this;
        }

        // Any type outside "1" to "4" hits the default branch and starts nothing, leaving the
        // activity open.
        switch (rewardType) {
            case "2":
                RewardEmoneyActivity.startActivityForResult(parent, ACTIVITY_REQUEST_CODE_EMONEY, info);
                break;
            case "1":
                goPageForResult(parent, new PageUri(buildUrl(rewardType)), ACTIVITY_REQUEST_CODE_FLOWER);
                break;
            case "4":
                RewardRmbActivity.startActivityForResult(parent, ACTIVITY_REQUEST_CODE_RMB, info);
                break;
            case "3":
                goPageForResult(parent, new PageUri(buildUrl(rewardType)), ACTIVITY_REQUEST_CODE_GIFT);
                break;
            default:
                break;
        }
    }

    protected String buildUrl(String rewardType) {
        StringBuffer sb = new StringBuffer();

        if ("1".equals(rewardType)) {
            sb.append("cmp://com.nd.social.flower/sendFlower?uid=");
            AwardParams param = new AwardParams(mRewardInfo.getBizType(), mRewardInfo.getId(),
                    mRewardInfo.getSummary());
            sb.append(mRewardInfo.getRecvUserId()).
                    append("&extend=").append(Uri.encode(getRewardPostJson(param))).
                    append("&showSuccessTip=false");

            if (!TextUtils.isEmpty(mRewardInfo.getRecvUserName())) {
                sb.append("&nickname=").append(mRewardInfo.getRecvUserName());
            }
        } else if ("3".equals(rewardType)) {
            sb.append("cmp://com.nd.social.backpack/myPack?uid=");
            AwardParams param = new AwardParams(mRewardInfo.getBizType(), mRewardInfo.getId(),
                    mRewardInfo.getSummary());
            sb.append(mRewardInfo.getRecvUserId()).append("&extend=").append(Uri.encode(getRewardPostJson(param)))
                    .append("&showSuccessTip=false");
        }
        return sb.toString();
    }

    protected void goPageForResult(final Activity activityContext, final PageUri pageUri, final int requestCode) {
        // The listener tells AppFactory which activity opens the page and which request code the
        // result returns with, so onActivityResult can tell the channels apart.
        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                return activityContext;
            }
        });
    }

    /**
     * A serialization failure thrown as a RuntimeException is logged and leaves the empty string,
     * so the URL then carries an empty extend value.
     */
    protected String getRewardPostJson(AwardParams awardParams) {
        String postJson = "";
        if (awardParams != null) {
            try {
                postJson = JsonUtils.obj2json(awardParams);
            } catch (RuntimeException e) {
                Logger.e(RewardActivity.class, e.getMessage());
            }
        }

        return postJson;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String type = "";
        final String count;
        // Any other request code leaves type empty.
        if (ACTIVITY_REQUEST_CODE_FLOWER == requestCode) {
            type = "1";
        } else if (ACTIVITY_REQUEST_CODE_EMONEY == requestCode) {
            type = "2";
        } else if (ACTIVITY_REQUEST_CODE_GIFT == requestCode) {
            type = "3";
        } else if (ACTIVITY_REQUEST_CODE_RMB == requestCode) {
            type = "4";
        }

        // Flower pages report flowercount, and e-money and RMB report count, each read as 0 when
        // the extra is absent. Gift results and null data both give an empty count.
        if (data == null) {
            count = "";
        } else if (ACTIVITY_REQUEST_CODE_FLOWER == requestCode) {
            count = String.valueOf(data.getIntExtra("flowercount", 0));
        } else if (ACTIVITY_REQUEST_CODE_EMONEY == requestCode || ACTIVITY_REQUEST_CODE_RMB == requestCode) {
            count =String.valueOf(data.getIntExtra("count",0));
        } else {
            count = "";
        }

        // Only RESULT_OK from one of the four channels shows the success dialog. Anything else,
        // including a cancel from a channel, finishes with the received result code.
        if ((ACTIVITY_REQUEST_CODE_EMONEY == requestCode
                || ACTIVITY_REQUEST_CODE_FLOWER == requestCode
                || ACTIVITY_REQUEST_CODE_GIFT == requestCode
                || ACTIVITY_REQUEST_CODE_RMB == requestCode) && resultCode == RESULT_OK) {
            showSuccessDlg(type, count);
        } else {
            finish(resultCode, type, count);
        }
    }

}
