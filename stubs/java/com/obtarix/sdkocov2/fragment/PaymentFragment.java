// Stand-in for the DOKU wallet SDK's card payment screen (com.obtarix.sdkocov2.fragment.PaymentFragment),
// which is not in the project. It holds the card fields the SDK's ServerRequestTask reads; a
// server's payment result is passed on to SdkState.errorHandler.
package com.obtarix.sdkocov2.fragment;

import android.support.v4.app.Fragment;

import com.obtarix.sdkocov2.SdkState;

import org.json.JSONObject;

public class PaymentFragment extends Fragment {

    String expiryDate;
    String cardNumber;
    String cardHolderName;
    String cvv;
    String email;
    String phoneNumber;
    String tokenId;
    String saveToken;
    String responseText;

    void onPaymentResult(JSONObject result) {
        SdkState.errorHandler.onSuccess(result.toString());
        getActivity().finish();
    }
}
