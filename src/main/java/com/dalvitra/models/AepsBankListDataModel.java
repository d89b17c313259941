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
        @SerializedName("id")
        int id;
        @SerializedName("bank_name")
        String bankName;
        @SerializedName("iin")
        String iin;

        public int getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }

        public String getIin() {
            return iin;
        }
    }
}
