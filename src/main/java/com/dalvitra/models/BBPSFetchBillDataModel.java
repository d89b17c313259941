/*
 * Maps a three-level bill-fetch reply. The outer level has a boolean status and a message, and the
 * middle object has its own code, string status and "mess" text. The inner record holds customer,
 * amount and date fields. Every level implements Serializable, so the whole tree can go through
 * Java serialization; if a nested level did not, serializing a filled tree would throw
 * NotSerializableException.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BBPSFetchBillDataModel implements Serializable {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    BBPSBillDataModel data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BBPSBillDataModel getData() {
        return data;
    }

    public static class BBPSBillDataModel implements Serializable {
        @SerializedName("code")
        String code;
        /**
         * This status is parsed separately from the outer boolean status, so a caller has to check
         * both levels.
         */
        @SerializedName("status")
        String status;
        @SerializedName("mess")
        String mess;
        @SerializedName("data")
        BBPSBillData data;

        public String getStatus() {
            return status;
        }

        public String getMess() {
            return mess;
        }

        public BBPSBillData getData() {
            return data;
        }

        /**
         * Only customer name, due amount, bill date and due date have getters. The other fields,
         * such as charges, commission and request ids, are filled by Gson but can be read only
         * from within this package.
         */
        public static class BBPSBillData implements Serializable {
            @SerializedName("billnumber")
            String billnumber;
            @SerializedName("customername")
            String customername;
            /**
             * Kept as a string, so a value such as "1,250.00" stays as sent and callers parse it.
             */
            @SerializedName("dueamount")
            String dueamount;
            @SerializedName("billdate")
            String billdate;
            @SerializedName("duedate")
            String duedate;
            @SerializedName("acceptPartPay")
            String acceptPartPay;
            /**
             * Keys at this level mix case, for example "BBPSCharges" and "billnumber". Each
             * annotation must match exactly, because Gson compares keys case-sensitively.
             */
            @SerializedName("BBPSCharges")
            String bbpsCharges;
            @SerializedName("BBPSComm")
            String bbpsComm;
            @SerializedName("BillUpdate")
            String billUpdate;
            @SerializedName("ClientRefId")
            String clientRefId;
            @SerializedName("RequestID")
            String requestId;
            @SerializedName("ResponseCode")
            String responseCode;
            @SerializedName("ResponseMessage")
            String responseMessage;

            public String getCustomername() {
                return customername;
            }

            public String getDueamount() {
                return dueamount;
            }

            public String getBilldate() {
                return billdate;
            }

            public String getDuedate() {
                return duedate;
            }
        }
    }
}
