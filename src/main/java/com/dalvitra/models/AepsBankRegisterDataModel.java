/*
 * Gson target for a bank registration answer that holds only a status flag and a message; a
 * missing status reads as false.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class AepsBankRegisterDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
