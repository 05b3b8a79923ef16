/*
 * Base class for single-select filter modules: subclasses supply the items and the title, and
 * clicks keep at most one item checked.
 */
package com.nd.ent.filter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 单选的筛选模块。代表一个筛选类型
 */
public abstract class SimpleFilterModuleSingle implements IFilterModule {

    public SimpleFilterModuleSingle() {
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
        return false;
    }

    @Override
    public void onItemClick(int position) {
        List<? extends IFilterItem> iFilterItemList = getFilterItem();
        // Out-of-range positions are ignored.
        if (position < 0 || position >= iFilterItemList.size()) {
            return;
        }
        IFilterItem selectItem = iFilterItemList.get(position);
        // Clicking the checked item unchecks it, so the module can end up with no item selected.
        if (selectItem.isChecked()) {
            selectItem.setChecked(false);
        } else {
            // 单选：只选中点击的Item，其余取消
            for (int i = 0; i < iFilterItemList.size(); i++) {
                // setChecked runs on every item, so each item notifies once per click; for
                // example, items A (checked), B and C with a click on position 2 give A false, B
                // false, C true.
                IFilterItem iFilterItem = iFilterItemList.get(i);
                if (i == position) {
                    iFilterItem.setChecked(true);
                } else {
                    iFilterItem.setChecked(false);
                }
            }

        }
    }
}
