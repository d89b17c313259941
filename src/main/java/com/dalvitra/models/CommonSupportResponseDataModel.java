/*
 * Maps a reply that carries support contact details under "data": email, mobile, web, and
 * privacy-policy and terms strings, beside a status flag and message.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class CommonSupportResponseDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    /**
     * The field is named supportData but read through getData(). Gson goes by the annotation, so
     * renaming the field does not change parsing.
     */
    @SerializedName("data")
    SupportData supportData;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SupportData getData() {
        return supportData;
    }

    public static class SupportData {
        @SerializedName("email")
        String email;
        @SerializedName("mobile")
        String mobile;
        @SerializedName("web")
        String web;
        /**
         * Snake-case keys reach these camel-case fields only through the annotations. Without them
         * Gson would look for "privacyPolicy" and leave the field null.
         */
        @SerializedName("privacy_policy")
        String privacyPolicy;
        @SerializedName("terms_condition")
        String termsCondition;

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWeb() {
            return web;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public String getTermsCondition() {
            return termsCondition;
        }
    }
}
