/*
 * Gson-mapped itemName, num and double price, plus localCount, localPosition and localType ints
 * starting at zero.
 */
package com.drarizo.model;

import com.google.gson.annotations.SerializedName;

public class OrderItem {
    @SerializedName("itemName")
    public String itemName;
    @SerializedName("num")
    public int num;
    @SerializedName("price")
    public double price;
    public int localCount;
    public int localPosition;
    public int localType;
}
