/*
 * Maps template codes to the analyzer that turns raw card data into a view model. A static
 * initializer creates one instance of each analyzer and registers it under every code returned by
 * its getTempCodes. getTempAnalysisData then looks codes up in that map, falling back to the entry
 * stored under "Temp_unknow". The map is shared static state, so any registration through
 * registerTempAnalysisData affects every later lookup.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.analy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.ITempAnalysisData;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.TempAAnalysisData;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.TempChanelBAnalysisData;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.TempDAnalysisData;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.TempEAnalysisData;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.TempTAnalysisData;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.TempUAnalysisData;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.TempVAnalysisData;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.TempWAnalysisData;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.TempXAnalysisData;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.TempYAnalysisData;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.TempZAnalysisData;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.UnknowAnalysisData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模板car解析工厂
 */

public enum TempAnalysisDataFactory implements ITempAnalysisDataFactory {
    INSTANCE;

    /**
     * Declared after INSTANCE, and enum constants are constructed before the remaining static
     * fields are initialized. The constructor must therefore not touch this map, because it is
     * still null at that moment.
     */
    private static Map<String, ITempAnalysisData> sTempAnalysisDataMap = new HashMap<>();;

    static {
        List<ITempAnalysisData> iTempAnalysisDatas = new ArrayList<>();
        iTempAnalysisDatas.add(new TempAAnalysisData());
        iTempAnalysisDatas.add(new TempEAnalysisData());
        iTempAnalysisDatas.add(new TempDAnalysisData());
        iTempAnalysisDatas.add(new TempZAnalysisData());
        iTempAnalysisDatas.add(new TempYAnalysisData());
        iTempAnalysisDatas.add(new TempXAnalysisData());
        iTempAnalysisDatas.add(new TempWAnalysisData());
        iTempAnalysisDatas.add(new TempVAnalysisData());
        iTempAnalysisDatas.add(new TempUAnalysisData());
        iTempAnalysisDatas.add(new TempTAnalysisData());
        iTempAnalysisDatas.add(new UnknowAnalysisData());
        iTempAnalysisDatas.add(new TempChanelBAnalysisData());

        // HashMap.put replaces an earlier entry, so when two analyzers claim the same code, the
        // one added later in the list above wins. TempChanelBAnalysisData is added last and
        // overrides any other claim on TempB to TempE.
        for (ITempAnalysisData iTaData : iTempAnalysisDatas) {
            for (String tempCode : iTaData.getTempCodes()) {
                registerTempAnalysisData(tempCode, iTaData);
            }
        }
    }

    TempAnalysisDataFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void registerTempAnalysisData(@NonNull final String tempCode, @NonNull final ITempAnalysisData generator) {
        sTempAnalysisDataMap.put(tempCode, generator);
    }

    @Override
    public ITempAnalysisData getTempAnalysisData(@Nullable final String tempCode) {

        // A null or unregistered code yields null here and takes the fallback. If nothing is
        // registered under "Temp_unknow", the method returns null, and callers receive that null.
        ITempAnalysisData generator = sTempAnalysisDataMap.get(tempCode);
        if (generator == null) {
            generator = sTempAnalysisDataMap.get("Temp_unknow");
        }
        return generator ;
    }

}
