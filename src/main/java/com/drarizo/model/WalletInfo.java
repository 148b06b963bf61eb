/*
 * Gson-mapped doubles: balance comes from the key blance, alongside settlement and auditCashout.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class WalletInfo {
    @SerializedName("blance")
    public double balance;
    @SerializedName("settlement")
    public double settlement;
    @SerializedName("auditCashout")
    public double auditCashout;
}
