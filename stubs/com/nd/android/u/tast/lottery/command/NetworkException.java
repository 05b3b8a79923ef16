/*
 * Stand-in for the lottery UI's network error (com.nd.android.u.tast.lottery.command): a command found no network.
 */
package com.nd.android.u.tast.lottery.command;

public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }
}
