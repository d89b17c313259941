/*
 * Maps a reply whose operator list sits under the "operator" key rather than "data". Each operator
 * carries a string id, a name and a category.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BBPSServiceOperatorDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    /**
     * If the reply has no "operator" key, Gson leaves this list null, so callers check it before
     * iterating.
     */
    @SerializedName("operator")
    List<Operator> operator;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Operator> getOperator() {
        return operator;
    }

    /**
     * Serializable, so a chosen operator can be serialized on its own.
     */
    public static class Operator implements Serializable {
        @SerializedName("id")
        String id;
        @SerializedName("name")
        String name;
        @SerializedName("category")
        String category;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }
    }
}
