/*
 * Holds one page of a microblog timeline as Jackson binds it: the microblogs, a count, whether the
 * list is finished, the folded runs and three page flags. Fields carry the JSON names, and every
 * getter is marked @JsonIgnore, so Jackson names each property from its field. Setters fill the
 * fields with no checks, and lists absent from the JSON stay null.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * a page of microblogs
 */
public class MicroblogDetailList extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<MicroblogInfo> items;

    /**
     * count is taken from the JSON as sent and is not derived from items.size().
     */
    @JsonProperty("count")
    private int count;

    @JsonProperty("is_finished")
    private boolean isFinished;

    @JsonProperty("oper_right")
    private int operRight;

    @JsonProperty("use_official")
    private boolean useOfficial;

    @JsonProperty("use_partition")
    private boolean usePartition;

    /**
     * Each fold gives a user id, a count and a min_mid/max_mid range over the same mid values that
     * the items carry.
     */
    @JsonProperty("folds")
    private List<MicroblogFoldInfo> folds;

    @JsonIgnore
    public boolean isFinished() {
        return isFinished;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    @JsonIgnore
    public int getOperRight() {
        return operRight;
    }

    public void setOperRight(int operRight) {
        this.operRight = operRight;
    }

    @JsonIgnore
    public boolean isUseOfficial() {
        return useOfficial;
    }

    public void setUseOfficial(boolean useOfficial) {
        this.useOfficial = useOfficial;
    }

    @JsonIgnore
    public boolean isUsePartition() {
        return usePartition;
    }

    public void setUsePartition(boolean usePartition) {
        this.usePartition = usePartition;
    }

    @JsonIgnore
    public List<MicroblogFoldInfo> getFolds() {
        return folds;
    }

    public void setFolds(List<MicroblogFoldInfo> folds) {
        this.folds = folds;
    }


    @JsonIgnore
    public List<MicroblogInfo> getItems() {
        return items;
    }

    public void setItems(List<MicroblogInfo> items) {
        this.items = items;
    }

    @JsonIgnore
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
