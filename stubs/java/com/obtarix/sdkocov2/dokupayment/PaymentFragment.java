// Stand-in for the DOKU payment SDK's card payment screen (com.obtarix.sdkocov2.dokupayment.PaymentFragment),
// which is not in the project. It holds the card fields; pay() sends them with the SDK's
// PaymentRequestTask and retry() asks for the status with StatusRequestTask.
package com.obtarix.sdkocov2.dokupayment;

import android.support.v4.app.Fragment;

public class PaymentFragment extends Fragment {

    String expiryDate;
    String cardNumber;
    String amount;
    String cvv;
    String orderNumber;
    String cardHolderName;
    String token;
    String serverResponse;

    void pay() {
        new PaymentRequestTask(this).execute();
    }

    void retry() {
        new StatusRequestTask(this).execute();
    }
}
