/*
 * Gson model of a product list reply. The "data" array lands in productListData, so its getter
 * name differs from the JSON key. Each product carries an id, name, price, discount, total price
 * and thumbnail.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductListDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<ProductListData> productListData;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductListData> getProductListData() {
        return productListData;
    }

    /**
     * Prices stay as the server's text, so no arithmetic is done here. A relative thumbnail path
     * is appended to AppConstants.websiteUrl, following that constant's rule.
     */
    public static class ProductListData implements Serializable {
        @SerializedName("id")
        int id;
        @SerializedName("name")
        String name;
        @SerializedName("price")
        String price;
        @SerializedName("discount")
        String discount;
        @SerializedName("total_price")
        String totalPrice;
        @SerializedName("thumbnail")
        String thumbnail;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscount() {
            return discount;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
