/*
 * Marker interface for reward command callbacks; it adds no members.
 */
package com.nd.android.playingreward.command;

import com.nd.smartcan.frame.command.CommandCallback;

public interface RewardCallback<T> extends CommandCallback<T> {
}
