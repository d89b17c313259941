/*
 * Maps a reply that carries up to five banner strings in fixed slots, banner1 to banner5, under
 * "data", beside a status flag and message.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class BannerDataModel {
    /**
     * Public and without a getter, so callers read the status directly from the field.
     */
    @SerializedName("status")
    public boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    BannerData bannerData;

    public String getMessage() {
        return message;
    }

    public BannerData getData() {
        return bannerData;
    }

    /**
     * Uses fixed slots rather than a list. A slot missing from the reply stays null, so callers
     * test each slot before using it.
     */
    public static class BannerData {
        @SerializedName("banner1")
        String banner1;
        @SerializedName("banner2")
        String banner2;
        @SerializedName("banner3")
        String banner3;
        @SerializedName("banner4")
        String banner4;
        @SerializedName("banner5")
        String banner5;

        public String getBanner1() {
            return banner1;
        }

        public String getBanner2() {
            return banner2;
        }

        public String getBanner3() {
            return banner3;
        }

        public String getBanner4() {
            return banner4;
        }

        public String getBanner5() {
            return banner5;
        }
    }
}
