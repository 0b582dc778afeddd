/*
 * Stand-in for the payment gateway's SDK (no registry here serves it; the gateway is not rebuilt).
 * It accepts every request (status 100) and hands back an intent for the "payment page", which
 * leads straight back to the request's callback link reporting the payment as not made. The
 * verification of that link always answers unpaid: no payment is ever made here.
 */
package com.zarinpal.ewallets.purchase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.UUID;

public class ZarinPal {

    public static ZarinPal getPurchase(Context context) {
        return new ZarinPal();
    }

    public static PaymentRequest getSandboxPaymentRequest() {
        return new PaymentRequest();
    }

    public void startPayment(PaymentRequest request, OnCallbackRequestPaymentListener listener) {
        String authority = UUID.randomUUID().toString();
        request.setAuthority(authority);
        Uri page = Uri.parse(request.getCallbackURL()).buildUpon()
                .appendQueryParameter("Authority", authority)
                .appendQueryParameter("Status", "NOK")
                .build();
        listener.onCallbackResultPaymentRequest(100, authority, page, new Intent(Intent.ACTION_VIEW, page));
    }

    public void verificationPayment(Uri uri, OnCallbackVerificationPaymentListener listener) {
        PaymentRequest request = new PaymentRequest();
        request.setAuthority(uri.getQueryParameter("Authority"));
        listener.onCallbackResultVerificationPayment(false, null, request);
    }
}
