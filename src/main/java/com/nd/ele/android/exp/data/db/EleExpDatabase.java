package com.nd.ele.android.exp.data.db;

/**
 * The exam player's local database (answers and marks kept before they reach the server).
 */
public class EleExpDatabase {

    public static final String NAME = "EleExpDatabase";

    public static final int VERSION = 2;
}
