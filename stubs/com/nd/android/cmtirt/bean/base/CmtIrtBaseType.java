/*
 * Stand-in for the comment and interaction SDK's base type of its beans (serializable, so they can be cached and handed
 * between pages).
 */
package com.nd.android.cmtirt.bean.base;

import java.io.Serializable;

public class CmtIrtBaseType implements Serializable {
    private static final long serialVersionUID = 1L;

    /** what the UI attaches to a bean (not sent to or read from the server) */
    private transient Object extObject;

    public Object getExtObject() {
        return extObject;
    }

    public void setExtObject(Object extObject) {
        this.extObject = extObject;
    }
}
