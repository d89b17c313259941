/*
 * Gson target for a bank list where each entry pairs an int id with a bank name. An entry missing
 * its id reads as 0, and a missing data key gives a null list, not an empty one.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Aeps2BankListDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<Aeps2Data> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Aeps2Data> getData() {
        return data;
    }

    public static class Aeps2Data {
        @SerializedName("id")
        int id;
        @SerializedName("bank_name")
        String bankName;

        public int getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
