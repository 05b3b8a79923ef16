package com.nd.sdp.live.core.config.entity;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders the organization's reward kinds by their configured order, lowest first.
 */
public class RewardSort implements Comparator<Reward>, Serializable {

    @Override
    public int compare(Reward left, Reward right) {
        return Long.compare(left.getOrder(), right.getOrder());
    }
}
