/*
 * Stand-in for the payment gateway's SDK (no registry here serves it; the gateway is not rebuilt):
 * what the app asks to be paid, and where the gateway sends the customer back.
 */
package com.zarinpal.ewallets.purchase;

public class PaymentRequest {
    private String merchantID, description, callbackURL, mobile, authority;
    private long amount;
    private boolean zarinGate;

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void isZarinGateEnable(boolean enable) {
        this.zarinGate = enable;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    String getCallbackURL() {
        return callbackURL;
    }

    void setAuthority(String authority) {
        this.authority = authority;
    }
}
