// Stand-in for the my-study module's migration Migration_8011_MyStudyStatusCountVo (absent from the sources): brings the MyStudyStatusCountVo table up to
// its model's columns on upgrade.
package com.nd.hy.android.elearning.mystudy.db;

import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;

public class Migration_8011_MyStudyStatusCountVo extends AddMissingColumnsMigration<MyStudyStatusCountVo> {

    public Migration_8011_MyStudyStatusCountVo(Class<MyStudyStatusCountVo> table) {
        super(table);
    }
}
