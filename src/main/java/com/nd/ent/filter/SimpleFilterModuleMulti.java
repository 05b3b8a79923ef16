/*
 * Base class for multi-select filter modules: subclasses supply the items and the title, and each
 * click toggles its item independently of the others.
 */
package com.nd.ent.filter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 多选的筛选模块。代表一个筛选类型
 */
public abstract class SimpleFilterModuleMulti implements  IFilterModule{

    public SimpleFilterModuleMulti() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getMaxDefaultShowCount() {
        return 9;
    }

    @Override
    public boolean isMultiCheck() {
        return true;
    }

    @Override
    public void onItemClick(int position){
        // Out-of-range positions are ignored; a valid click flips only that item, which notifies
        // that item's observer.
        if(position>=0 && position < getFilterItem().size()){
            IFilterItem iFilterItem = getFilterItem().get(position);
            iFilterItem.setChecked(!iFilterItem.isChecked());
        }
    }


}
