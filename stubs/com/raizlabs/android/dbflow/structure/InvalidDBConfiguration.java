// Stand-in for DBFlow's InvalidDBConfiguration: thrown when a table or database is not registered with FlowManager.
package com.raizlabs.android.dbflow.structure;

public class InvalidDBConfiguration extends RuntimeException {

    public InvalidDBConfiguration(String message) {
        super(message);
    }
}
