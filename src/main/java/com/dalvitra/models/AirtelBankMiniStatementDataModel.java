/*
 * Serializable Gson target for a mini-statement answer. It holds the outer status and message, and
 * a data object with its own message, the customer name, last_aadhar, the bankrrn, bankiin and
 * clientrefno values, the balance text and the list of statement entries. Both levels implement
 * Serializable, so the answer can be put in a Bundle, and fields whose keys are missing stay null.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AirtelBankMiniStatementDataModel implements Serializable {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    AirtelBankMiniStatementData airtelBankMiniStatementData;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public AirtelBankMiniStatementData getAirtelBankMiniStatementData() {
        return airtelBankMiniStatementData;
    }

    public static class AirtelBankMiniStatementData implements Serializable {
        /**
         * This message is separate from the outer one, and the two can carry different texts.
         */
        @SerializedName("message")
        String message;
        @SerializedName("name")
        String name;
        @SerializedName("last_aadhar")
        String lastAadhar;
        @SerializedName("bankrrn")
        String bankrrn;
        @SerializedName("bankiin")
        String bankiin;
        @SerializedName("clientrefno")
        String clientrefno;
        @SerializedName("balanceamount")
        String balanceamount;
        /**
         * Read from the JSON key ministatement. A response without that key leaves the list null,
         * not empty, so callers check for null before iterating.
         */
        @SerializedName("ministatement")
        List<MiNIAirtelNPCITransactionData> miniStatement;

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public String getLastAadhar() {
            return lastAadhar;
        }

        public String getBankrrn() {
            return bankrrn;
        }

        public String getBankiin() {
            return bankiin;
        }

        public String getClientrefno() {
            return clientrefno;
        }

        public String getBalanceamount() {
            return balanceamount;
        }

        public List<MiNIAirtelNPCITransactionData> getMiniStatement() {
            return miniStatement;
        }
    }
}
