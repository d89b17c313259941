/*
 * Gson target for a list of services: a status flag, a message and entries that each hold a name,
 * a slug and an image value under the key service_img. Keys missing from the JSON leave fields at
 * Java defaults, so an answer without status reads as false and one without data gives a null
 * list.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveServiceModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<ActiveServiceData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ActiveServiceData> getData() {
        return data;
    }

    public static class ActiveServiceData {
        @SerializedName("name")
        String name;
        @SerializedName("slug")
        String slug;
        @SerializedName("service_img")
        String serviceImg;

        public String getName() {
            return name;
        }

        public String getSlug() {
            return slug;
        }

        public String getServiceImg() {
            return serviceImg;
        }
    }
}
