// Stand-in for the load-cost report entity of the maker's loader-cost monitor
// (com.nd.sdp.loadercostmonitor.out.bean): one file's component id and steps, plus the benchmark it came from.
package com.nd.sdp.loadercostmonitor.out.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.loadercostmonitor.database.Benchmark;
import com.nd.sdp.loadercostmonitor.out.bean.source.SCollectLoadCostBean;

import java.util.ArrayList;
import java.util.List;

public class CollectLoadCostBean {

    @JsonProperty("cid")
    private String cid;
    @JsonProperty("costs")
    private List<SCollectLoadCostBean.Cost> costs = new ArrayList<>();
    @JsonIgnore
    private Benchmark targetBean;

    public void init(SCollectLoadCostBean source) {
        if (source != null) {
            cid = source.getCid();
            if (source.getCosts() != null) {
                costs = new ArrayList<>(source.getCosts());
            }
        }
    }

    @JsonIgnore
    public boolean isEmpty() {
        return costs == null || costs.isEmpty();
    }

    public String getCid() {
        return cid;
    }

    public List<SCollectLoadCostBean.Cost> getCosts() {
        return costs;
    }

    @JsonIgnore
    public Benchmark getTargetBean() {
        return targetBean;
    }

    public void setTargetBean(Benchmark targetBean) {
        this.targetBean = targetBean;
    }
}
