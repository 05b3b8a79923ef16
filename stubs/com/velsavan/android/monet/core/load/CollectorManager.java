// Stand-in for the load statistics of the maker's Monet image library (com.velsavan.android.monet.core.load):
// counts finished and failed loads and passes each outcome to the registered collectors.
package com.velsavan.android.monet.core.load;

import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadRequest;
import com.velsavan.android.monet.core.LoadResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CollectorManager {

    public interface Collector {
        void onSuccess(LoadRequest request, LoadResult result);

        void onError(LoadRequest request, LoadException exception);
    }

    private final List<Collector> collectors = new CopyOnWriteArrayList<>();
    private final AtomicInteger successCount = new AtomicInteger();
    private final AtomicInteger errorCount = new AtomicInteger();

    public void addCollector(Collector collector) {
        collectors.add(collector);
    }

    public void removeCollector(Collector collector) {
        collectors.remove(collector);
    }

    public void onSuccess(LoadRequest request, LoadResult result) {
        successCount.incrementAndGet();
        for (Collector c : collectors) {
            c.onSuccess(request, result);
        }
    }

    public void onError(LoadRequest request, LoadException exception) {
        errorCount.incrementAndGet();
        for (Collector c : collectors) {
            c.onError(request, exception);
        }
    }

    public int getSuccessCount() {
        return successCount.get();
    }

    public int getErrorCount() {
        return errorCount.get();
    }
}
