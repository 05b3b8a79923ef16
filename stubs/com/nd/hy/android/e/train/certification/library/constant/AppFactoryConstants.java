/*
 * Stand-in for the train module's app-factory constants (com.nd.hy.android.e.train.certification.library.constant,
 * absent from the sources): the train page implements it; the page names of the train component.
 */
package com.nd.hy.android.e.train.certification.library.constant;

public interface AppFactoryConstants {

    String PAGE_TRAIN_LIST = "trainlist";

    String PAGE_TRAIN_INFO = "etraincert";
}
