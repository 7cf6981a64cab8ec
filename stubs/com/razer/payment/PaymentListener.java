package com.razer.payment;

import android.os.Bundle;

/**
 * Stand-in for the Razer payment SDK's listener (a payment service, not served by any registry).
 */
public interface PaymentListener {

    void onBack(int payCode, Bundle payBundle);
}
