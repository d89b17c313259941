/*
 * Gson model of the user's saved bank accounts: success flag, message and a list of UserBankData
 * under "data". Each entry holds the holder's name, account number, IFSC code, bank name and a
 * text status.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Payout2UserBankDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<UserBankData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<UserBankData> getData() {
        return data;
    }

    /**
     * Also the element type of Payout2VerifyBankDataModel, so changing a key here changes how both
     * replies are read. The account number is a String, which keeps its digits exactly as the JSON
     * text gives them.
     */
    public static class UserBankData {
        @SerializedName("id")
        int id;
        @SerializedName("name")
        String name;
        @SerializedName("account_number")
        String accountNumber;
        @SerializedName("ifsc_code")
        String ifscCode;
        @SerializedName("bank_name")
        String bankName;
        @SerializedName("status")
        String status;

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

        public String getStatus() {
            return status;
        }
    }
}
