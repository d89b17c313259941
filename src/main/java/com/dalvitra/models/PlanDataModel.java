/*
 * Serializable Gson model pairing a category name with its integer id; @Expose marks both fields
 * for Gson setups that only read exposed fields.
 */
package com.dalvitra.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlanDataModel implements Serializable {
    @SerializedName("opCatName")
    @Expose
    private String opCatName;

    @SerializedName("opCatId")
    @Expose
    private int opCatId;

    public String getOpCatName() {
        return opCatName;
    }

    public void setOpCatName(String opCatName) {
        this.opCatName = opCatName;
    }

    public int getOpCatId() {
        return opCatId;
    }

    public void setOpCatId(int opCatId) {
        this.opCatId = opCatId;
    }
}
