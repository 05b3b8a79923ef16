/*
 * Empty abstract base type extended by ClockInRepository and ClockInHttpService.
 */
package com.nd.social3.clockin.sdk.repository;

public abstract class Repository {

}
