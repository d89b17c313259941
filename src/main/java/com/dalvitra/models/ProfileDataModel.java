/*
 * Gson model of the profile reply that ScreenHeader.setProfile shows. It carries the aeps_wallet
 * value, the notification count, and a nested user with name, contact details, wallet balance,
 * MPIN, profile and address.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class ProfileDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("aeps_wallet")
    String aepsWallet;
    /**
     * An int, so a missing "not_count" reads as 0 and the header shows "0".
     */
    @SerializedName("not_count")
    int notCount;
    @SerializedName("user")
    User user;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAepsWallet() {
        return aepsWallet;
    }

    public int getNotCount() {
        return notCount;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        /**
         * setProfile greets the user with the first word of this value, split on whitespace:
         * "first second" gives "Hi, first !".
         */
        @SerializedName("name")
        String name;
        @SerializedName("email")
        String email;
        @SerializedName("mobile")
        String mobile;
        @SerializedName("wallet_balance")
        String walletBalance;
        @SerializedName("mpin")
        String mpin;
        @SerializedName("profile")
        String profile;
        @SerializedName("address")
        Address address;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * The getter name keeps the JSON key's underscore. setProfile shows this value only when
         * it is non-null; otherwise setProfile returns "0.00".
         */
        public String getWallet_balance() {
            return walletBalance;
        }

        public String getMpin() {
            return mpin;
        }

        public String getProfile() {
            return profile;
        }

        public Address getAddress() {
            return address;
        }
    }

    public static class Address {
        @SerializedName("user_address")
        String userAddress;

        public String getUser_address() {
            return userAddress;
        }
    }
}
