/*
 * Holds a parsed JSON reply as Gson reads it: the outer object carries a boolean status flag, a
 * message and a nested record under the key "data", and the static nested class holds that
 * record's fields. Gson fills every field by reflection through its @SerializedName key, so the
 * setters and getters serve only app code and do not change how JSON is read. Callers read the
 * envelope first and then fetch the record through getData.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class OnboardingUserDataModel {
    /**
     * Read from the JSON key "status" as a boolean, and false when the key is absent; the nested
     * record's own "status" key is a separate String field.
     */
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    /**
     * The JSON key is "data" while the Java field and its accessors use other names, so renaming
     * the field is harmless only while the annotation keeps "data".
     */
    @SerializedName("data")
    OnboardingUserData onboardingUserData;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return this.status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public void setData(OnboardingUserData onboardingUserData) {
        this.onboardingUserData = onboardingUserData;
    }

    /**
     * Returns null when the reply had no "data" object or sent it as JSON null, so callers must
     * check before reading the record.
     */
    public OnboardingUserData getData() {
        return this.onboardingUserData;
    }

    /**
     * Declared static, so it needs no enclosing OnboardingUserDataModel and Gson can build it on
     * its own with the default no-argument constructor.
     */
    public static class OnboardingUserData {
        /**
         * The two int fields stay 0 when their keys are missing, which a caller cannot tell apart
         * from a real 0.
         */
        @SerializedName("id")
        int id;
        @SerializedName("user_id")
        int userId;
        @SerializedName("mobile")
        String mobile;
        @SerializedName("merchantcode")
        String merchantcode;
        @SerializedName("email")
        String email;
        @SerializedName("firm")
        String firm;
        /**
         * Flags such as is_new and status arrive as Strings rather than booleans and are stored as
         * given, with no parsing here.
         */
        @SerializedName("is_new")
        String isNew;
        @SerializedName("onboard_pending_status")
        String onboardPendingStatus;
        @SerializedName("status")
        String status;

        /**
         * Keys exist for the numbers 2, 3, 5 and 6: approval and auth time for all four,
         * registration only for 2 and 3; any missing key leaves the field null.
         */
        @SerializedName("is_approved_bank2")
        String isApprovedBank2;
        @SerializedName("is_approved_bank3")
        String isApprovedBank3;
        @SerializedName("registration_bank2")
        String registrationBank2;
        @SerializedName("registration_bank3")
        String registrationBank3;
        @SerializedName("auth_time_bank2")
        String authTimeBank2;
        @SerializedName("auth_time_bank3")
        String authTimeBank3;

        @SerializedName("is_approved_bank5")
        String isApprovedBank5;
        @SerializedName("auth_time_bank5")
        String authTimeBank5;

        @SerializedName("is_approved_bank6")
        String isApprovedBank6;
        @SerializedName("auth_time_bank6")
        String authTimeBank6;
        /**
         * Coordinates stay as the raw strings from the reply; a caller that needs numbers must
         * convert them itself.
         */
        @SerializedName("lat")
        String lat;
        @SerializedName("longi")
        String longi;
        /**
         * Timestamps are kept as unparsed strings in whatever format the reply carries.
         */
        @SerializedName("created_at")
        String createdAt;
        @SerializedName("updated_at")
        String updatedAt;


        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return this.userId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return this.mobile;
        }

        public void setMerchantcode(String merchantcode) {
            this.merchantcode = merchantcode;
        }

        public String getMerchantcode() {
            return this.merchantcode;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEmail() {
            return this.email;
        }

        public void setFirm(String firm) {
            this.firm = firm;
        }

        public String getFirm() {
            return this.firm;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public String getIsNew() {
            return this.isNew;
        }

        public void setOnboardPendingStatus(String onboardPendingStatus) {
            this.onboardPendingStatus = onboardPendingStatus;
        }

        public String getOnboardPendingStatus() {
            return this.onboardPendingStatus;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return this.status;
        }

        /**
         * Each getter and setter pair only stores and returns its field, with no checks, so null
         * or empty strings pass straight through.
         */
        public void setIsApprovedBank2(String isApprovedBank2) {
            this.isApprovedBank2 = isApprovedBank2;
        }

        public String getIsApprovedBank2() {
            return this.isApprovedBank2;
        }

        public void setIsApprovedBank3(String isApprovedBank3) {
            this.isApprovedBank3 = isApprovedBank3;
        }

        public String getIsApprovedBank3() {
            return this.isApprovedBank3;
        }

        public void setRegistrationBank2(String registrationBank2) {
            this.registrationBank2 = registrationBank2;
        }

        public String getRegistrationBank2() {
            return this.registrationBank2;
        }

        public void setRegistrationBank3(String registrationBank3) {
            this.registrationBank3 = registrationBank3;
        }

        public String getRegistrationBank3() {
            return this.registrationBank3;
        }

        public void setAuthTimeBank2(String authTimeBank2) {
            this.authTimeBank2 = authTimeBank2;
        }

        public String getAuthTimeBank2() {
            return this.authTimeBank2;
        }

        public void setAuthTimeBank3(String authTimeBank3) {
            this.authTimeBank3 = authTimeBank3;
        }

        public String getAuthTimeBank3() {
            return this.authTimeBank3;
        }


        public void setIsApprovedBank5(String isApprovedBank5) {
            this.isApprovedBank5 = isApprovedBank5;
        }

        public String getIsApprovedBank5() {
            return this.isApprovedBank5;
        }


        public void setAuthTimeBank5(String authTimeBank5) {
            this.authTimeBank5 = authTimeBank5;
        }

        public String getAuthTimeBank5() {
            return this.authTimeBank5;
        }


        /**
         * The number 6 follows the same pattern as 5: an approval flag and an auth time but no
         * registration key.
         */
        public void setIsApprovedBank6(String isApprovedBank6) {
            this.isApprovedBank6 = isApprovedBank6;
        }

        public String getIsApprovedBank6() {
            return this.isApprovedBank6;
        }

        public void setAuthTimeBank6(String authTimeBank6) {
            this.authTimeBank6 = authTimeBank6;
        }

        public String getAuthTimeBank6() {
            return this.authTimeBank6;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLat() {
            return this.lat;
        }

        /**
         * longi pairs with lat; both are null if the reply omitted them.
         */
        public void setLongi(String longi) {
            this.longi = longi;
        }

        public String getLongi() {
            return this.longi;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getCreatedAt() {
            return this.createdAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getUpdatedAt() {
            return this.updatedAt;
        }
    }
}
