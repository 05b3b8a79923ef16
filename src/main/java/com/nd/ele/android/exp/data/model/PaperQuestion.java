/*
 * Describes one question as placed in a paper, bound from JSON: its id, a list of float scores,
 * branch rules, session control and a ScoreRule. BranchRule pairs a logic string with a target,
 * and ItemSessionControl turns a nullable allow_skipping flag into a default of true. Any absent
 * object or list stays null, so callers must check before iterating.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class PaperQuestion implements Serializable {

    @JsonProperty("id")
    private String          id;

    @JsonProperty("scores")
    private List<Float>     scores;

    @JsonProperty("branch_rule")
    private List<BranchRule> branchRules;

    @JsonProperty("item_session_control")
    private ItemSessionControl itemSessionControl;

    @JsonProperty("score_rule")
    private ScoreRule scoreRule;

    public PaperQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets only the id; scores, branch rules, session control and score rule stay null.
     */
    public PaperQuestion(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<Float> getScores() {
        return scores;
    }

    public List<BranchRule> getBranchRules() {
        return branchRules;
    }

    public ItemSessionControl getItemSessionControl() {
        return itemSessionControl;
    }

    public ScoreRule getScoreRule() {
        return scoreRule;
    }

    @Override
    public String toString() {
        return "PaperQuestion{" +
                "id='" + id + '\'' +
                ", scores=" + scores +
                '}';
    }

    public static class BranchRule implements Serializable {
        /**
         * Strings that logic or target values can be compared with; nothing in this class compares
         * them.
         */
        public static final String EXIT_TEST = "EXIT_TEST";
        public static final String NOT_NULL = "NOT_NULL";

        @JsonProperty("logic")
        private String logic;
        @JsonProperty("target")
        private String target;

        public BranchRule() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getTarget() {
            return target;
        }

        public String getLogic() {
            return logic;
        }
    }

    public static class ItemSessionControl implements Serializable {
        @JsonProperty("allow_skipping")
        private Boolean allowSkipping;

        public ItemSessionControl() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Treats null as true: without the allow_skipping key the result is true, and only an
         * explicit false gives false.
         */
        public Boolean isAllowSkipping() {
            return allowSkipping == null || allowSkipping;
        }
    }
}
