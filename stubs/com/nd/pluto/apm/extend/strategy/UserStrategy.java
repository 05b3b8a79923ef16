// Stand-in for the user-strategy hook of the maker's Pluto APM SDK (com.nd.pluto.apm.extend.strategy): a module
// that adds a named piece of text to the issues of one scene type.
package com.nd.pluto.apm.extend.strategy;

import com.nd.apm.QCType;

public interface UserStrategy {

    QCType getType();

    String getName();

    String getReportExtra();
}
