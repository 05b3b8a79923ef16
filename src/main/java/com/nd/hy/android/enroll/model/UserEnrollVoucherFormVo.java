/*
 * The list of form entries shown on a voucher, bound from JSON.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The form values shown on a voucher.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnrollVoucherFormVo implements Serializable {

    @JsonProperty("form_item_value")
    private List<EnrollFormItem> formItemValue;

    public List<EnrollFormItem> getFormItemValue() {
        return formItemValue;
    }

    public void setFormItemValue(List<EnrollFormItem> formItemValue) {
        this.formItemValue = formItemValue;
    }
}
