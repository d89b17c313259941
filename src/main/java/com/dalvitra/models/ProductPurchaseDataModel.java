/*
 * Gson model of a product purchase receipt: a flag and message, and under "data" the purchase. The
 * purchase holds its date, name, transaction id, status, item, support text and amounts, all as
 * strings.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductPurchaseDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    ProductPurchaseData productPurchaseData;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ProductPurchaseData getProductPurchaseData() {
        return productPurchaseData;
    }

    public static class ProductPurchaseData implements Serializable {
        @SerializedName("date")
        String date;
        @SerializedName("name")
        String name;
        /**
         * Gson matches keys exactly, so this one must stay "txnid" in lower case, unlike the
         * "txnId" key read by the other transaction models. A "txnId" key from the server would
         * leave this field null.
         */
        @SerializedName("txnid")
        String txnid;
        @SerializedName("status")
        String status;
        @SerializedName("item")
        String item;
        @SerializedName("support")
        String support;
        @SerializedName("amounts")
        String amounts;

        /**
         * Kept because the seven-argument constructor below would otherwise remove the implicit
         * default one that Gson uses. That constructor lets code build a receipt without any JSON.
         */
        public ProductPurchaseData() {
        }

        public ProductPurchaseData(String date, String name, String txnid, String status, String item, String support, String amounts) {
            this.date = date;
            this.name = name;
            this.txnid = txnid;
            this.status = status;
            this.item = item;
            this.support = support;
            this.amounts = amounts;
        }

        public String getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public String getTxnid() {
            return txnid;
        }

        public String getStatus() {
            return status;
        }

        public String getItem() {
            return item;
        }

        public String getSupport() {
            return support;
        }

        public String getAmounts() {
            return amounts;
        }
    }
}
