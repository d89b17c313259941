package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class BBPS2BillFetchDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    BillData data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BillData getData() {
        return data;
    }

    public static class BillData {
        @SerializedName("customername")
        String customername;
        @SerializedName("dueamount")
        String dueamount;
        @SerializedName("duedate")
        String duedate;
        @SerializedName("billnumber")
        String billnumber;

        public String getCustomername() {
            return customername;
        }

        public String getDueamount() {
            return dueamount;
        }

        public String getDuedate() {
            return duedate;
        }

        public String getBillnumber() {
            return billnumber;
        }
    }
}
