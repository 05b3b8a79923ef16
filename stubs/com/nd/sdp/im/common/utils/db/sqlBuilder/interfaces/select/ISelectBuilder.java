// Stand-in for the IM common utilities' SQL builder (absent from the sources): a built SELECT statement.
package com.nd.sdp.im.common.utils.db.sqlBuilder.interfaces.select;

public interface ISelectBuilder {
    /** The statement, "select * from TABLE where ...". */
    String build();
}
