/*
 * Holds a mini-statement response that can be filled in two ways. The JSONObject constructors walk
 * an already parsed response from the top down. The @SerializedName annotations name the same
 * keys, so a field-mapping library fills the same fields. The outer constructor reads status and
 * message, then builds Aeps2MiniStatementData only when "data" is a JSON object. That class in
 * turn builds one AEPS2Ministatement per object in its "ministatement" array. Missing keys fall
 * back to the org.json defaults of false, 0 or an empty string, and all three classes implement
 * Serializable, so a filled model can be written as one object graph.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AEPS2MiniStatementDataModel implements Serializable {
    @SerializedName("status")
    boolean status;
    @SerializedName("data")
    Aeps2MiniStatementData aeps2MiniStatementData;
    @SerializedName("message")
    String message;

    /**
     * A null getAeps2MiniStatementData after construction means "data" was absent or not a JSON
     * object, so check it before reading statement rows. A null argument is not caught here and
     * throws a NullPointerException.
     */
    public AEPS2MiniStatementDataModel(JSONObject object) throws JSONException {
        this.status = object.optBoolean("status");
        this.message = object.optString("message");
        JSONObject jsonObject = object.optJSONObject("data");
        if (jsonObject != null) {
            this.aeps2MiniStatementData = new Aeps2MiniStatementData(jsonObject);
        }
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public Aeps2MiniStatementData getAeps2MiniStatementData() {
        return aeps2MiniStatementData;
    }

    public void setAeps2MiniStatementData(Aeps2MiniStatementData aeps2MiniStatementData) {
        this.aeps2MiniStatementData = aeps2MiniStatementData;
    }

    /**
     * The status and message here are read from the data object, separately from the outer ones,
     * so the two levels can hold different values.
     */
    public static class Aeps2MiniStatementData implements Serializable {
        @SerializedName("status")
        boolean status;
        /**
         * ackno is read with optInt, so "12" and 12 both read as 12, while a missing or
         * non-numeric value gives 0.
         */
        @SerializedName("ackno")
        int ackno;
        @SerializedName("datetime")
        String datetime;
        @SerializedName("balanceamount")
        String balanceamount;
        @SerializedName("bankrrn")
        String bankrrn;
        @SerializedName("bankiin")
        String bankiin;
        @SerializedName("message")
        String message;
        /**
         * This key is "error_code", whereas AEPSMiniStatementDataModel reads "errorcode", so the
         * two parsers do not accept each other's payloads in full.
         */
        @SerializedName("error_code")
        String errorCode;
        @SerializedName("response_code")
        int responseCode;
        @SerializedName("ministatement")
        List<AEPS2Ministatement> ministatement;

        public boolean isStatus() {
            return status;
        }

        /**
         * The flat fields are read first, then the statement array. The list is created before the
         * array is looked up, so after a parse getMinistatement returns an empty list rather than
         * null when "ministatement" is missing or not an array.
         */
        public Aeps2MiniStatementData(JSONObject jsonObject) throws JSONException {
            this.status = jsonObject.optBoolean("status");
            this.ackno = jsonObject.optInt("ackno");
            this.datetime = jsonObject.optString("datetime");
            this.balanceamount = jsonObject.optString("balanceamount");
            this.bankrrn = jsonObject.optString("bankrrn");
            this.bankiin = jsonObject.optString("bankiin");
            this.message = jsonObject.optString("message");
            this.errorCode = jsonObject.optString("error_code");
            this.responseCode = jsonObject.optInt("response_code");
            ministatement = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("ministatement");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject returns null for entries that are not objects, so an array
                    // such as ["x", {...}] produces one row.
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null) {
                        ministatement.add(new AEPS2Ministatement(object));
                    }
                }
            }

        }


        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setAckno(int ackno) {
            this.ackno = ackno;
        }

        public int getAckno() {
            return ackno;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setBalanceamount(String balanceamount) {
            this.balanceamount = balanceamount;
        }

        public String getBalanceamount() {
            return balanceamount;
        }

        public void setBankrrn(String bankrrn) {
            this.bankrrn = bankrrn;
        }

        public String getBankrrn() {
            return bankrrn;
        }

        public void setBankiin(String bankiin) {
            this.bankiin = bankiin;
        }

        public String getBankiin() {
            return bankiin;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }

        /**
         * This replaces the list reference itself, so passing null here undoes the constructor's
         * guarantee of a non-null list.
         */
        public void setMinistatement(List<AEPS2Ministatement> ministatement) {
            this.ministatement = ministatement;
        }

        public List<AEPS2Ministatement> getMinistatement() {
            return ministatement;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public static class AEPS2Ministatement implements Serializable {
            @SerializedName("date")
            String date;
            /**
             * amount is kept as the server writes it, like balanceamount above, so 250.75 stays
             * 250.75.
             */
            @SerializedName("amount")
            String amount;
            @SerializedName("txnType")
            String txnType;
            @SerializedName("narration")
            String narration;


            /**
             * Each row field uses optString, so a missing "narration" becomes an empty string
             * rather than null.
             */
            public AEPS2Ministatement(JSONObject jsonObject) throws JSONException {
                this.date = jsonObject.optString("date");
                this.amount = jsonObject.optString("amount");
                this.txnType = jsonObject.optString("txnType");
                this.narration = jsonObject.optString("narration");
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getDate() {
                return date;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getAmount() {
                return amount;
            }

            public void setTxnType(String txnType) {
                this.txnType = txnType;
            }

            public String getTxnType() {
                return txnType;
            }

            public void setNarration(String narration) {
                this.narration = narration;
            }

            public String getNarration() {
                return narration;
            }
        }
    }
}
