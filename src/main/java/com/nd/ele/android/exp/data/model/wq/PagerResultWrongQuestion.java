/*
 * One page of wrong questions: the items list and a count, read side by side from JSON. count is
 * its own field and is not derived from the list, so it need not equal items.size(). items is null
 * when its key is absent.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * PagerResultWrongQuestion of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultWrongQuestion implements Serializable {

    @JsonProperty("items")
    private List<WrongQuestion> items;

    @JsonProperty("count")
    private int count;

    public PagerResultWrongQuestion() {
    }

    public List<WrongQuestion> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

}
