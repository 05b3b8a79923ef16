/*
 * Jackson fills these public fields from the matching keys of one presenter JSON file.
 */
package com.nd.pad.module.presenter;

public class PresenterEntity {
    public String presenterId;
    public String persenterClass;
}
