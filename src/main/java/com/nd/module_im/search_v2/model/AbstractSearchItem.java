/*
 * Base for search items that keeps the type code and value given to the constructor and returns
 * them through the SearchItem getters, leaving the avatar and the title to subclasses.
 */
package com.nd.module_im.search_v2.model;

import com.nd.sdp.imapp.fix.Hack;

public abstract class AbstractSearchItem implements SearchItem {

    protected int type;
    protected String value;

    public AbstractSearchItem(int type, String value) {
        this.type = type;
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getValue() {
        return value;
    }

}
