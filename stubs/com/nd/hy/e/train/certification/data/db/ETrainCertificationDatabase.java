/*
 * Stand-in for the train module's database declaration (com.nd.hy.e.train.certification.data.db, absent from the
 * sources): ETrainCertificationDatabase, version 5 (ETrainCertificationDatabaseETrainCertificationDatabase_Database
 * names them).
 */
package com.nd.hy.e.train.certification.data.db;

public class ETrainCertificationDatabase {

    public static final String NAME = "ETrainCertificationDatabase";

    public static final int VERSION = 5;
}
