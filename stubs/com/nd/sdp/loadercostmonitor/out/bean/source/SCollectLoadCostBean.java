// Stand-in for the load-cost file format of the maker's loader-cost monitor
// (com.nd.sdp.loadercostmonitor.out.bean.source): the component id and the named load steps with their cost in ms.
package com.nd.sdp.loadercostmonitor.out.bean.source;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SCollectLoadCostBean {

    @JsonProperty("cid")
    private String cid;
    @JsonProperty("costs")
    private List<Cost> costs;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public List<Cost> getCosts() {
        return costs;
    }

    public void setCosts(List<Cost> costs) {
        this.costs = costs;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Cost {
        @JsonProperty("name")
        private String name;
        @JsonProperty("cost")
        private long cost;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getCost() {
            return cost;
        }

        public void setCost(long cost) {
            this.cost = cost;
        }
    }
}
