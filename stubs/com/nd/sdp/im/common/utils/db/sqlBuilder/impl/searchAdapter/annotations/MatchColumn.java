// Stand-in for the IM common utilities' SQL builder (absent from the sources): the column that a getter of a
// searchable interface stands for.
package com.nd.sdp.im.common.utils.db.sqlBuilder.impl.searchAdapter.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MatchColumn {
    String value();
}
