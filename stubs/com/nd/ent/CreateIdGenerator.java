// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part org.
package com.nd.ent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一次创建操作的序号，进程内递增
 */
public final class CreateIdGenerator {

    private static final AtomicInteger sNext = new AtomicInteger(1);

    private CreateIdGenerator() {
    }

    public static int generateCreateId() {
        return sNext.getAndIncrement();
    }
}
