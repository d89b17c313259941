/*
 * Maps an error reply whose message is a map from a key to a list of strings, such as
 * {"mobile":["is required"]}.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class ErrorResponse {
    @SerializedName("status")
    boolean status;
    /**
     * A plain string under "message" does not fit this map type, and Gson then throws
     * JsonSyntaxException.
     */
    @SerializedName("message")
    Map<String, List<String>> message;

    public boolean isStatus() {
        return status;
    }

    public Map<String, List<String>> getMessage() {
        return message;
    }
}
