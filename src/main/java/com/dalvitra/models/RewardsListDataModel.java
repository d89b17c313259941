/*
 * Gson model of a rewards reply: a flag, a message, the referral code, and under "referral_title"
 * a list of objects that each carry one text value.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardsListDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("referral_code")
    String referralCode;
    @SerializedName("referral_title")
    List<ReferralTitle> referralTitle;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public List<ReferralTitle> getReferralTitle() {
        return referralTitle;
    }

    /**
     * Only "value" is read from each entry; a missing one leaves it null.
     */
    public static class ReferralTitle {
        @SerializedName("value")
        String value;

        public String getValue() {
            return value;
        }
    }
}
