package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DmtBankBeneficiaryDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<Beneficiary> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Beneficiary> getData() {
        return data;
    }

    public static class Beneficiary {
        @SerializedName("id")
        String id;
        @SerializedName("name")
        String name;
        @SerializedName("account_number")
        String accountNumber;
        @SerializedName("bank_name")
        String bankName;
        @SerializedName("ifsc")
        String ifsc;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getIfsc() {
            return ifsc;
        }

        @Override
        public String toString() {
            return name + " - " + accountNumber;
        }
    }
}
