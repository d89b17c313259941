/*
 * Gson model of a bank-name list reply: the success flag, a message and, under "data", the banks
 * as id and name pairs. A missing list is left null rather than empty, and a missing id reads as
 * 0.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Payout2BankDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<BankData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<BankData> getData() {
        return data;
    }

    public static class BankData {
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
