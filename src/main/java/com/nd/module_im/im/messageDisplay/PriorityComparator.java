/*
 * Orders supplier creators by ascending getPriority(), so after sorting the highest priority sits
 * at the end of the list. compare casts its raw Object arguments to IContentSupplierCreator.
 */
package com.nd.module_im.im.messageDisplay;

import com.nd.android.im.extend.interfaces.view.IContentSupplierCreator;

import java.util.Comparator;

public class PriorityComparator implements Comparator {

    @Override
    public int compare(final Object lhs, final Object rhs) {
        return compareByPriority((IContentSupplierCreator)lhs, (IContentSupplierCreator)rhs);
    }

    public int compareByPriority(final IContentSupplierCreator lhs, final IContentSupplierCreator rhs) {
        return lhs.getPriority() - rhs.getPriority();
    }
}
