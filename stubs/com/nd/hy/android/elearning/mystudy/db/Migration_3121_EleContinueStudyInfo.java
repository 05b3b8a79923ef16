// Stand-in for the my-study module's migration Migration_3121_EleContinueStudyInfo (absent from the sources): brings the EleContinueStudyInfo table up to
// its model's columns on upgrade.
package com.nd.hy.android.elearning.mystudy.db;

import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;

public class Migration_3121_EleContinueStudyInfo extends AddMissingColumnsMigration<EleContinueStudyInfo> {

    public Migration_3121_EleContinueStudyInfo(Class<EleContinueStudyInfo> table) {
        super(table);
    }
}
