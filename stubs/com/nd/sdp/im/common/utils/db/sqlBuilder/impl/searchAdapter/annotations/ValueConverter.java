// Stand-in for the IM common utilities' SQL builder (absent from the sources): the class that turns the values
// of a searchable getter into the values stored in its column.
package com.nd.sdp.im.common.utils.db.sqlBuilder.impl.searchAdapter.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ValueConverter {
    Class<?> value();
}
