package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a reply carrying two bank account records, under "acount_det" and "adminbank_det".
 * Both are read into the same AdminbankDet type, with name, account, IFSC and bank name.
 */
public class ScannerImageResponseDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    /**
     * The key is matched exactly as written, "acount_det"; changing it would leave this field
     * null.
     */
    @SerializedName("acount_det")
    AdminbankDet acountDet;
    @SerializedName("adminbank_det")
    AdminbankDet adminbankDet;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public AdminbankDet getAcountDet() {
        return acountDet;
    }

    public AdminbankDet getAdminbankDet() {
        return adminbankDet;
    }

    /**
     * Either object may be absent, which leaves its field null.
     */
    public static class AdminbankDet {
        @SerializedName("name")
        String name;
        @SerializedName("account")
        String account;
        @SerializedName("ifsc")
        String ifsc;
        @SerializedName("bankname")
        String bankname;

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getIfsc() {
            return ifsc;
        }

        public String getBankname() {
            return bankname;
        }
    }
}
