/*
 * Maps a reply that carries only a status flag, a message and a token string. A missing "token"
 * key leaves the token null.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("token")
    String token;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
