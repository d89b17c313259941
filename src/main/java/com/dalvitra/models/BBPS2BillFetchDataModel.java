/*
 * Wraps a bill-fetch reply in a status flag and message around a data object that reuses the bill
 * payload class nested in BBPSFetchBillDataModel.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class BBPS2BillFetchDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    BBPSFetchBillDataModel.BBPSBillDataModel data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BBPSFetchBillDataModel.BBPSBillDataModel getData() {
        return data;
    }
}
