/*
 * Holds three status ints that Jackson reads from the keys unlock_status, finish_pre_train_status
 * and use_coin_certificate_status into differently named fields. Each nested interface names the 0
 * and 1 values of one status. The setters accept any int unchecked.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class TrainUnlockInfo implements Serializable {

    /**
     * Primitive ints default to 0, so a missing key reads as LOCKED, UNDONE or UNUSED.
     */
    @JsonProperty("unlock_status")
    private int unlockStatus;//解锁状态
    @JsonProperty("finish_pre_train_status")
    private int preTrainStatus;//前置培训状态
    @JsonProperty("use_coin_certificate_status")
    private int coinUseStatus;//金币状态

    /**
     * Boolean.FALSE unboxes to false, so the block never runs; Jackson uses this no-argument
     * constructor.
     */
    public TrainUnlockInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUnlockStatus(int unlockStatus) {
        this.unlockStatus = unlockStatus;
    }

    public void setPreTrainStatus(int preTrainStatus) {
        this.preTrainStatus = preTrainStatus;
    }

    public void setCoinUseStatus(int coinUseStatus) {
        this.coinUseStatus = coinUseStatus;
    }

    public int getUnlockStatus() {
        return unlockStatus;
    }

    public int getPreTrainStatus() {
        return preTrainStatus;
    }

    public int getCoinUseStatus() {
        return coinUseStatus;
    }

    public interface UnlockStatus {
        /**
         * 未解锁
         */
        int LOCKED = 0;
        /**
         * 已解锁
         */
        int UNLOCKED = 1;
    }

    public interface FinishPreTrainStatus {
        /**
         * 前置未完成
         */
        int UNDONE = 0;
        /**
         * 前置已完成
         */
        int DONE = 1;
    }

    public interface UseCoinCertificateStatus {
        /**
         * 金币未使用
         */
        int UNUSED = 0;
        /**
         * 金币已使用
         */
        int USED = 1;
    }

}
