/*
 * Holds one page of microblogs with its count, finish flag, rights, display flags, folds and start
 * time. Beside plain accessors it offers list-like helpers that tolerate a null item list. size
 * and isEmpty treat null as empty, clear skips it, and add and addAll create it on demand through
 * items(). getMaxMid scans the page for the smallest positive mid.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of microblogs as the UI shows them (MicroblogInfoExt: the server's microblog with its user,
 * counters, vote and favourite), with the page's total and the timeline's flags.
 */
public class MicroblogInfoExtList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MicroblogInfoExt> items = new ArrayList<>();
    private int count;
    private boolean isFinished;
    private int operRight;
    private boolean useOfficial;
    private boolean usePartition;
    private List<MicroblogFoldInfo> folds;
    private long startTime;

    public List<MicroblogInfoExt> getItems() {
        return items;
    }

    public void setItems(List<MicroblogInfoExt> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public int getOperRight() {
        return operRight;
    }

    public void setOperRight(int operRight) {
        this.operRight = operRight;
    }

    public boolean isUseOfficial() {
        return useOfficial;
    }

    public void setUseOfficial(boolean useOfficial) {
        this.useOfficial = useOfficial;
    }

    public boolean isUsePartition() {
        return usePartition;
    }

    public void setUsePartition(boolean usePartition) {
        this.usePartition = usePartition;
    }

    public List<MicroblogFoldInfo> getFolds() {
        return folds;
    }

    public void setFolds(List<MicroblogFoldInfo> folds) {
        this.folds = folds;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** the mid of the oldest microblog of the page (where the next page starts), 0 when empty */
    public long getMaxMid() {
        long maxMid = 0;
        if (items != null) {
            for (MicroblogInfoExt item : items) {
                // Keeps the smallest positive mid, skipping null items and mids of 0 or below. For
                // mids 30, 0, 12 and 25 it returns 12; if none is positive it stays 0.
                if (item != null && item.getMid() > 0 && (maxMid == 0 || item.getMid() < maxMid)) {
                    maxMid = item.getMid();
                }
            }
        }
        return maxMid;
    }

    public int size() {
        return items == null ? 0 : items.size();
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public MicroblogInfoExt get(int index) {
        // Reads the items directly, so callers check size first; an index outside 0 to size - 1
        // throws.
        return items.get(index);
    }

    public void add(MicroblogInfoExt item) {
        items().add(item);
    }

    public void addAll(List<MicroblogInfoExt> list) {
        if (list != null) {
            items().addAll(list);
        }
    }

    public void clear() {
        // Clears in place, so a list handed in through setItems is emptied for every other holder
        // of it too.
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Creates the list lazily so add and addAll still work after setItems(null).
     */
    private List<MicroblogInfoExt> items() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}
