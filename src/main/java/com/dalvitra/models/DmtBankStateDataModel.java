/*
 * Maps a reply that can carry two lists at once. States sit under "data", each with an int id and
 * a name. Banks sit under "banks" and use the bank record nested in Payout2BankDataModel.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DmtBankStateDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<StateData> data;
    /**
     * Either list can be absent. Gson then leaves that field null while it still fills the other
     * one.
     */
    @SerializedName("banks")
    List<Payout2BankDataModel.BankData> banks;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<StateData> getData() {
        return data;
    }

    public List<Payout2BankDataModel.BankData> getBanks() {
        return banks;
    }

    public static class StateData {
        @SerializedName("id")
        int id;
        @SerializedName("name")
        String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
