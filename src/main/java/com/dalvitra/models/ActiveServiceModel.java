package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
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

    public static class ActiveServiceData implements Serializable {
        @SerializedName("id")
        int id;
        @SerializedName("name")
        String name;
        @SerializedName("slug")
        String slug;
        @SerializedName("service_img")
        String serviceImg;

        public int getId() {
            return id;
        }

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
