// Stand-in for the DOKU wallet/payment SDK's server addresses (com.obtarix.sdkocov2.utils.ServerEndpoints),
// which are not in the project. The addresses are placeholders; HttpUtils sends nothing.
package com.obtarix.sdkocov2.utils;

public class ServerEndpoints {
    public static final String paymentUrl = "https://wallet-sdk.example/api/payment";
    public static final String altPaymentUrl = "https://wallet-sdk-alt.example/api/payment";
    public static final String statusUrl = "https://wallet-sdk.example/api/status";
    public static final String altStatusUrl = "https://wallet-sdk-alt.example/api/status";
    public static final String defaultEndpoint = "https://wallet-sdk.example/api/request";
    public static final String alternateEndpoint = "https://wallet-sdk-alt.example/api/request";
    public static final String PRODUCTION_CHARGE = "https://wallet-sdk.example/api/charge";
    public static final String STAGING_CHARGE = "https://staging.wallet-sdk.example/api/charge";
}
