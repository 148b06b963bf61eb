/*
 * Gson reply with status and msg whose data object fills a WalletInfo.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class WalletResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public WalletInfo walletInfo;
}
