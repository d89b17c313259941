/*
 * Holds an add-fund response: a status, a message, and a data object with an order id and a
 * payment URL. There is no JSON constructor, so fields are filled through the setters or by a
 * mapper that reads the @SerializedName keys. For example, "data" maps to the addFundUpiData field
 * even though the accessors are named getData and setData.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

public class AddFundUpiDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    AddFundUpiData addFundUpiData;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setData(AddFundUpiData data) {
        this.addFundUpiData = data;
    }

    public AddFundUpiData getData() {
        return addFundUpiData;
    }

    /**
     * AddFundUpiData is a non-static inner class, so code that builds one needs an enclosing
     * instance, as in model.new AddFundUpiData().
     */
    public class AddFundUpiData {
        @SerializedName("orderId")
        String orderId;
        @SerializedName("payment_url")
        String paymentUrl;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setPaymentUrl(String paymentUrl) {
            this.paymentUrl = paymentUrl;
        }

        public String getPaymentUrl() {
            return paymentUrl;
        }

    }
}
