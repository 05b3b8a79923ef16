package com.nd.android.mycontact.inter;

import java.util.List;

/**
 * The tree shape that NodeCheckStateCollection walks: ids, parents and sons of the nodes.
 */
public interface NodeCheckStateDataIter<T> {

    long getId(T node);

    T getParent(T son);

    T getParent(long sonId);

    T getItem(long id);

    List<T> getSons(T parent);

    List<T> getSonsByPid(long pId);
}
