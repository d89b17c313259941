/*
 * Gson model of a bank verification reply whose "data" list reuses
 * Payout2UserBankDataModel.UserBankData, so each entry is read with the same keys. A missing list
 * stays null.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Payout2VerifyBankDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<Payout2UserBankDataModel.UserBankData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Payout2UserBankDataModel.UserBankData> getData() {
        return data;
    }
}
