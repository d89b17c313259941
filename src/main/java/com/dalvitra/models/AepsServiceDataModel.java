/*
 * Serializable Gson target for a service transaction answer nested three levels deep. The outer
 * level has a status and a message. Its "data" object has a string status. Inside that, another
 * "data" object holds the transaction details. The outer status is a boolean while the middle one
 * is a String, so the two are checked differently. Every nested class implements Serializable, so
 * the whole tree can be put in a Bundle.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AepsServiceDataModel implements Serializable {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    BaseData baseData;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BaseData getBaseData() {
        return baseData;
    }

    public static class BaseData implements Serializable {
        /**
         * This status is a String, unlike the outer boolean, and it is null when the key is
         * absent.
         */
        @SerializedName("status")
        String status;
        @SerializedName("data")
        AepsData aepsData;

        public String getStatus() {
            return status;
        }

        public AepsData getAepsData() {
            return aepsData;
        }

        public static class AepsData implements Serializable {
            @SerializedName("name")
            String name;
            @SerializedName("last_aadhar")
            String lastAadhar;
            @SerializedName("bankrrn")
            String bankrrn;
            /**
             * The JSON keys OrderID and STID keep their server capitalisation; only the Java field
             * names differ.
             */
            @SerializedName("OrderID")
            String orderID;
            @SerializedName("STID")
            String stid;
            @SerializedName("balanceamount")
            String balanceamount;
            /**
             * amount is an int that reads as 0 when missing, while balanceamount stays as text.
             */
            @SerializedName("amount")
            int amount;

            public String getName() {
                return name;
            }

            public String getLastAadhar() {
                return lastAadhar;
            }

            public String getBankrrn() {
                return bankrrn;
            }

            public String getOrderID() {
                return orderID;
            }

            public String getSTID() {
                return stid;
            }

            public String getBalanceamount() {
                return balanceamount;
            }

            public int getAmount() {
                return amount;
            }
        }
    }
}
