package com.nd.ele.android.exp.period.vp.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.director.DramaAnalyseDirector;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * The analysis of a timed exam's handed-in session: the paper with its marks and answers, opened at the
 * question the answer card chose.
 */
public class PeriodDramaAnalyseDirector extends DramaAnalyseDirector {

    public PeriodDramaAnalyseDirector(ExpCoreConfig expCoreConfig, Bundle bundle) {
        super(expCoreConfig, bundle);
    }
}
