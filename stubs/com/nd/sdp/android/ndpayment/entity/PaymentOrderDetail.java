// Stand-in for the payment server's order details: the general part (amount, subject, currency).
package com.nd.sdp.android.ndpayment.entity;

public class PaymentOrderDetail {
    private General general;

    public General getGeneral() {
        return general;
    }

    public static class General {
        private String amount;
        private String subject;
        private String currency;

        public String getAmount() {
            return amount;
        }

        public String getSubject() {
            return subject;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
