/*
 * One voucher row bundled from JSON with unknown keys ignored. It holds who the user is, the
 * voucher itself, the form values printed on it and the uploaded files. Each part is its own bean
 * in this package under its own snake_case key, and any part is null when the response leaves its
 * key out.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A voucher with its user and form: what the voucher pages show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UcUserEnrollVoucherVo implements Serializable {

    @JsonProperty("uc_user_display_facade")
    private UcUserDisplayFacade ucUserDisplayFacade;
    @JsonProperty("user_enroll_voucher")
    private UserEnrollVoucherVo userEnrollVoucher;
    @JsonProperty("user_enroll_voucher_form")
    private UserEnrollVoucherFormVo userEnrollVoucherForm;
    /**
     * Kept beside the form rather than inside it, so the file list and the form's formItemValue
     * are read separately.
     */
    @JsonProperty("setting_files")
    private List<SettingFile> settingFiles;

    public UcUserDisplayFacade getUcUserDisplayFacade() {
        return ucUserDisplayFacade;
    }

    public void setUcUserDisplayFacade(UcUserDisplayFacade ucUserDisplayFacade) {
        this.ucUserDisplayFacade = ucUserDisplayFacade;
    }

    public UserEnrollVoucherVo getUserEnrollVoucher() {
        return userEnrollVoucher;
    }

    public void setUserEnrollVoucher(UserEnrollVoucherVo userEnrollVoucher) {
        this.userEnrollVoucher = userEnrollVoucher;
    }

    public UserEnrollVoucherFormVo getUserEnrollVoucherForm() {
        return userEnrollVoucherForm;
    }

    public void setUserEnrollVoucherForm(UserEnrollVoucherFormVo userEnrollVoucherForm) {
        this.userEnrollVoucherForm = userEnrollVoucherForm;
    }

    public List<SettingFile> getSettingFiles() {
        return settingFiles;
    }

    public void setSettingFiles(List<SettingFile> settingFiles) {
        this.settingFiles = settingFiles;
    }
}
