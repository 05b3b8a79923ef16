/*
 * Stand-in for the certificate module's database declaration (com.nd.hy.elearnig.certificate.sdk.db, absent from
 * the sources): CtfDatabase, version 3 (EleCertificateDatabaseCtfDatabase_Database names them).
 */
package com.nd.hy.elearnig.certificate.sdk.db;

public class EleCertificateDatabase {

    public static final String NAME = "CtfDatabase";

    public static final int VERSION = 3;
}
