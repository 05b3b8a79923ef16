// Stand-in for the payment module's EventBus message: a payment ended, payment pages close.
package com.nd.sdp.android.ndpayment.entity;

public class ClosePaymentEvent {
}
