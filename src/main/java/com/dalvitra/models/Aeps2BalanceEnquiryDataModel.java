/*
 * Serializable Gson target for a balance enquiry answer, where the JSON "data" object maps to
 * aeps2ServiceData. The outer response and the inner data each carry their own boolean status, and
 * these are two separate flags that can differ. The nested class is Serializable too, so the whole
 * object can be written into a Bundle.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Aeps2BalanceEnquiryDataModel implements Serializable {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    Aeps2ServiceData aeps2ServiceData;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Aeps2ServiceData getAeps2ServiceData() {
        return aeps2ServiceData;
    }

    public static class Aeps2ServiceData implements Serializable {
        @SerializedName("status")
        boolean status;
        @SerializedName("bankrrn")
        String bankrrn;
        @SerializedName("balanceamount")
        String balanceamount;
        /**
         * amount is a whole number that reads as 0 when the key is missing. balanceamount is kept
         * as the text the server sends.
         */
        @SerializedName("amount")
        int amount;

        public boolean isStatus() {
            return status;
        }

        public String getBankrrn() {
            return bankrrn;
        }

        public String getBalanceamount() {
            return balanceamount;
        }

        public int getAmount() {
            return amount;
        }
    }
}
