// Stand-in for the configuration version of the maker's learning card configuration service
// (com.nd.hy.android.refactor.elearning.carlibrary.resourceConfig), absent from the sources: the server's version of
// the card templates, and the language it was asked for.
package com.nd.hy.android.refactor.elearning.carlibrary.resourceConfig;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Configversion {

    @JsonProperty("property_value")
    private String propertyValue;

    @JsonIgnore
    private String vLanguage;

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getvLanguage() {
        return vLanguage;
    }

    public void setvLanguage(String vLanguage) {
        this.vLanguage = vLanguage;
    }
}
