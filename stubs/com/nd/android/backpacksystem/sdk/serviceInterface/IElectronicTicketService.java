/*
 * Stand-in for the backpack SDK's electronic ticket service (com.nd.android.backpacksystem.sdk.serviceInterface):
 * a verifier checks a user's ticket, by its QR code or by the code typed in.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.smartcan.frame.exception.DaoException;

public interface IElectronicTicketService {
    /** overdueVerification: an expired ticket is accepted too. */
    Item qrcodeVerifyElectronicTicket(String code, boolean overdueVerification) throws DaoException;

    Item manualVerifyElectronicTicket(String code) throws DaoException;
}
