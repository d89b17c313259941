/*
 * Maps a reply that lists beneficiaries, each with an int id, a name, an account number, an ifsc
 * code and a bank name, under a status flag and message.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DmtBankBeneficiaryDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<BeneficiaryData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<BeneficiaryData> getData() {
        return data;
    }

    public static class BeneficiaryData {
        @SerializedName("id")
        int id;
        @SerializedName("name")
        String name;
        /**
         * Kept as a string because a numeric type would drop leading zeros. For example, "0012"
         * would become 12.
         */
        @SerializedName("account_number")
        String accountNumber;
        @SerializedName("ifsc_code")
        String ifscCode;
        @SerializedName("bank_name")
        String bankName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
