/*
 * Gson target for a bank list whose entries carry only a bank name and no id, unlike
 * Aeps2BankListDataModel, so only the name is available to show or send.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AepsBankListDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<Banks> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Banks> getData() {
        return data;
    }

    public static class Banks {
        @SerializedName("bank_name")
        String bankName;

        public String getBankName() {
            return bankName;
        }
    }
}
