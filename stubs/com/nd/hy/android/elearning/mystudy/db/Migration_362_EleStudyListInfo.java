// Stand-in for the my-study module's migration Migration_362_EleStudyListInfo (absent from the sources): brings the EleStudyListInfo table up to
// its model's columns on upgrade.
package com.nd.hy.android.elearning.mystudy.db;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;

public class Migration_362_EleStudyListInfo extends AddMissingColumnsMigration<EleStudyListInfo> {

    public Migration_362_EleStudyListInfo(Class<EleStudyListInfo> table) {
        super(table);
    }
}
