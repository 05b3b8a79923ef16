/*
 * A serializable Jackson bean holding the store's contact IM and contact phone strings, read from
 * contact_im and contact_phone.
 */
package com.nd.android.storesdk.bean.contact;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 商城的默认联系方式
 */
public class ContactInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both values are plain strings, and neither is checked for format.
     */
    @JsonProperty("contact_im")
    private String contactIm;

    @JsonProperty("contact_phone")
    private String contactPhone;

    public String getContactIm() {
        return contactIm;
    }

    public void setContactIm(String contactIm) {
        this.contactIm = contactIm;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
