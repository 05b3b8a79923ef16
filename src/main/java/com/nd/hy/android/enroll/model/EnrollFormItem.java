package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Map;

/**
 * One field of a unit's enroll form: its code, name, input type (text, text-area, number, date, e-mail, radio,
 * check-box, select, picture, attachment, location, mobile), tips, whether it must be filled, the type's extra settings
 * (options, number_limit, sms_valid...) and the value the user gave; a mobile field checked by SMS keeps the code typed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollFormItem implements Serializable {

    @JsonProperty("code")
    private String code;
    @JsonProperty("name")
    private String name;
    @JsonProperty("input_type")
    private String inputType;
    @JsonProperty("tips")
    private String tips;
    @JsonProperty("required")
    private boolean required;
    @JsonProperty("value")
    private Object value;
    @JsonProperty("extra")
    private Map<String, Object> extra;
    @JsonIgnore
    private boolean needCode;
    @JsonIgnore
    private String phoneCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public boolean isNeedCode() {
        return needCode;
    }

    public void setNeedCode(boolean needCode) {
        this.needCode = needCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
