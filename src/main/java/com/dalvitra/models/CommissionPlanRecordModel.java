/*
 * Maps a reply whose "data" list reuses the plan record nested in RechargeCommissionPlan. Both
 * replies parse their entries through that one class, so a change to it affects both.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommissionPlanRecordModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<RechargeCommissionPlan.RechargePlanData> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<RechargeCommissionPlan.RechargePlanData> getData() {
        return data;
    }
}
