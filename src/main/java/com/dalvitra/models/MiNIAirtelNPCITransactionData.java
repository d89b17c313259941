/*
 * Holds one transaction entry's amount, type and details as JSON-mapped strings. It implements
 * Serializable, so it can go through Java serialization on its own.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MiNIAirtelNPCITransactionData implements Serializable {
    @SerializedName("amount")
    String amount;
    @SerializedName("type")
    String type;
    @SerializedName("details")
    String details;

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getDetails() {
        return details;
    }
}
