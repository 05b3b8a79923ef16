// Stand-in for the view model base of the learning card templates (com.nd.hy.android.refactor.elearning.template.vm),
// absent from the sources: what every card carries besides its template's fields (written from its callers).
package com.nd.hy.android.refactor.elearning.template.vm;

public class TempViewModel {

    String mTemp;
    String resType;
    String scenesCode;
    String mMobileUrl;
    String mProjectId;
    String mUnitId;
    Object mObject;

    /** The template code (e.g. "Temp03"). */
    public String getTemp() {
        return mTemp;
    }

    public String getResType() {
        return resType;
    }

    public String getScenesCode() {
        return scenesCode;
    }

    /** The page the card opens. */
    public String getMobileUrl() {
        return mMobileUrl;
    }

    public String getProjectId() {
        return mProjectId;
    }

    public String getUnitId() {
        return mUnitId;
    }

    /** The data the card was made from. */
    public Object getObject() {
        return mObject;
    }
}
