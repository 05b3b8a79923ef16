/*
 * A menu entry holding a label, an icon int, a component string and an int id, all set only by the
 * constructor; getShowAction returns 0 for every item.
 */
package com.nd.android.mycontact.bean;

import com.nd.sdp.imapp.fix.Hack;

public class OrgMoreMenuItem {
    public OrgMoreMenuItem(String label, int iCon,String cmp, int id) {
        mLabel = label;
        mICon = iCon;
        mCmp=cmp;
        mId=id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private int mId;
    private String mLabel;
    private int mICon;
    private String mCmp;
    public String getLabel() {
        return mLabel;
    }


    public int getICon() {
        return mICon;
    }

    public String getCmp() {
        return mCmp;
    }
    public int getShowAction() {
        return 0;
    }
    public int getId() {
        return mId;
    }
}
