/*
 * Parses a mini-statement response nested three levels deep. The top object's "data" becomes
 * BaseData, whose own "data" becomes AepsMiniData, which holds statement rows as Ministatement
 * objects plus a plain list of strings. Each constructor reads its keys with org.json opt methods
 * and passes a nested object down only when that key holds a JSON object, so a missing level
 * leaves its reference null. The constructors print caught exceptions instead of throwing them,
 * and the outer two catch every Exception, so a parse started at the top constructor does not
 * throw. A failure shows only as fields left at their defaults. @SerializedName names the same
 * keys for field-mapping libraries.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AEPSMiniStatementDataModel implements Serializable {
    @SerializedName("status")
    boolean status;
    @SerializedName("data")
    BaseData baseData;

    /**
     * With a null argument the NullPointerException is caught, leaving status false and baseData
     * null. Callers cannot tell that result from a response with "status": false and no data.
     */
    public AEPSMiniStatementDataModel(JSONObject jsonObject) {
        try {
            this.status = jsonObject.optBoolean("status");
            JSONObject object = jsonObject.optJSONObject("data");
            if (object != null) {
                this.baseData = new BaseData(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This reflects only the top-level flag. BaseData.status is a String and AepsMiniData has its
     * own boolean, and all three are read independently.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public BaseData getBaseData() {
        return baseData;
    }

    public void setBaseData(BaseData baseData) {
        this.baseData = baseData;
    }

    /**
     * The middle layer keeps code, status and mess as text, so a numeric "code": 200 reads as
     * "200" and comparisons must use strings.
     */
    public static class BaseData implements Serializable {
        @SerializedName("code")
        String code;
        @SerializedName("status")
        String status;
        @SerializedName("mess")
        String mess;
        @SerializedName("data")
        AepsMiniData aepsMiniData;

        /**
         * As in the outer constructor, a null argument is caught here, leaving every field null
         * and aepsMiniData unset.
         */
        public BaseData(JSONObject jsonObject) {
            try {
                this.code = jsonObject.optString("code");
                this.status = jsonObject.optString("status");
                this.mess = jsonObject.optString("mess");
                JSONObject object = jsonObject.optJSONObject("data");
                if (object != null) {
                    this.aepsMiniData = new AepsMiniData(object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setMess(String mess) {
            this.mess = mess;
        }

        public String getMess() {
            return mess;
        }

        public AepsMiniData getAepsMiniData() {
            return aepsMiniData;
        }

        public void setAepsMiniData(AepsMiniData aepsMiniData) {
            this.aepsMiniData = aepsMiniData;
        }

        /**
         * The innermost result. Its error key is "errorcode", whereas AEPS2MiniStatementDataModel
         * reads "error_code".
         */
        public static class AepsMiniData implements Serializable {
            @SerializedName("status")
            boolean status;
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
            @SerializedName("errorcode")
            String errorcode;
            @SerializedName("ministatement")
            List<Ministatement> ministatement;
            @SerializedName("pipe")
            String pipe;
            /**
             * Holds each entry of the "ministatementlist" array as a string. It is filled
             * independently of the structured ministatement rows, so the two lists need not match
             * in length.
             */
            @SerializedName("ministatementlist")
            List<String> ministatementlist;
            @SerializedName("response_code")
            int responseCode;
            @SerializedName("last_aadhar")
            String lastAadhar;
            @SerializedName("name")
            String name;
            @SerializedName("clientrefno")
            String clientrefno;
            @SerializedName("OrderID")
            String OrderID;
            @SerializedName("STID")
            String STID;
            /**
             * Commission is kept as the server's text, so any arithmetic on it needs parsing by
             * the caller.
             */
            @SerializedName("Commission")
            String Commission;

            /**
             * Fields are filled in order inside one try block. A missing or non-array value of
             * either list, such as "ministatement": null, leaves that list empty, and statement
             * entries that are not JSON objects are skipped, so the later fields are still read.
             */
            public AepsMiniData(JSONObject jsonObject) {
                // Only JSONException is caught here. With a null argument the NullPointerException
                // escapes when this constructor is called directly, and is caught by BaseData when
                // reached through it.
                try {
                    this.status = jsonObject.optBoolean("status");
                    this.ackno = jsonObject.optInt("ackno");
                    // datetime is stored as the raw string and is not parsed into a date type, so
                    // its format is whatever the response contains.
                    this.datetime = jsonObject.optString("datetime");
                    this.balanceamount = jsonObject.optString("balanceamount");
                    this.bankrrn = jsonObject.optString("bankrrn");
                    this.bankiin = jsonObject.optString("bankiin");
                    this.message = jsonObject.optString("message");
                    this.errorcode = jsonObject.optString("errorcode");
                    // The list is created before the array is read, so it is empty, not null, when
                    // the key is absent.
                    this.ministatement = new ArrayList<>();
                    JSONArray ministatementArray = jsonObject.optJSONArray("ministatement");
                    if (ministatementArray != null) {
                        for (int i = 0; i < ministatementArray.length(); i++) {
                            // An entry that is not a JSON object is skipped.
                            JSONObject ministatementObject = ministatementArray.optJSONObject(i);
                            if (ministatementObject != null) {
                                this.ministatement.add(new Ministatement(ministatementObject));
                            }
                        }
                    }
                    this.pipe = jsonObject.optString("pipe");
                    // Like ministatement, this list is created before the lookup, so it is empty
                    // rather than null when the key is missing.
                    this.ministatementlist = new ArrayList<>();
                    JSONArray ministatementlistArray = jsonObject.optJSONArray("ministatementlist");
                    if (ministatementlistArray != null) {
                        for (int i = 0; i < ministatementlistArray.length(); i++) {
                            // getString is the only call in this block declared to throw
                            // JSONException. If it throws, the catch below abandons the remaining
                            // reads: responseCode stays 0, lastAadhar through Commission stay
                            // null, and fields already filled keep their values.
                            this.ministatementlist.add(ministatementlistArray.getString(i));
                        }
                    }
                    // A missing key and "response_code": 0 both give 0 here, so 0 alone does not
                    // show that the key was sent.
                    this.responseCode = jsonObject.optInt("response_code");
                    this.lastAadhar = jsonObject.optString("last_aadhar");
                    this.name = jsonObject.optString("name");
                    this.clientrefno = jsonObject.optString("clientrefno");
                    this.OrderID = jsonObject.optString("OrderID");
                    this.STID = jsonObject.optString("STID");
                    this.Commission = jsonObject.optString("Commission");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            public void setStatus(boolean status) {
                this.status = status;
            }

            public boolean getStatus() {
                return status;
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

            public void setErrorcode(String errorcode) {
                this.errorcode = errorcode;
            }

            public String getErrorcode() {
                return errorcode;
            }

            /**
             * This replaces the list reference, so passing null here undoes the constructor's
             * guarantee of an empty, non-null list.
             */
            public void setMinistatement(List<Ministatement> ministatement) {
                this.ministatement = ministatement;
            }

            public List<Ministatement> getMinistatement() {
                return ministatement;
            }

            public void setPipe(String pipe) {
                this.pipe = pipe;
            }

            public String getPipe() {
                return pipe;
            }

            public void setMinistatementlist(List<String> ministatementlist) {
                this.ministatementlist = ministatementlist;
            }

            public List<String> getMinistatementlist() {
                return ministatementlist;
            }

            public void setResponseCode(int responseCode) {
                this.responseCode = responseCode;
            }

            public int getResponseCode() {
                return responseCode;
            }

            public void setLastAadhar(String last_aadhar) {
                this.lastAadhar = last_aadhar;
            }

            public String getLastAadhar() {
                return lastAadhar;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setClientrefno(String clientrefno) {
                this.clientrefno = clientrefno;
            }

            public String getClientrefno() {
                return clientrefno;
            }

            public void setOrderID(String OrderID) {
                this.OrderID = OrderID;
            }

            public String getOrderID() {
                return OrderID;
            }

            public void setSTID(String STID) {
                this.STID = STID;
            }

            public String getSTID() {
                return STID;
            }

            public void setCommission(String Commission) {
                this.Commission = Commission;
            }

            public String getCommission() {
                return Commission;
            }

            /**
             * One statement row. The amount is kept as the server writes it, like balanceamount,
             * so 99.50 stays 99.50.
             */
            public static class Ministatement implements Serializable {
                @SerializedName("date")
                String date;
                @SerializedName("amount")
                String amount;
                @SerializedName("txnType")
                String txnType;
                @SerializedName("narration")
                String narration;


                /**
                 * Any Exception is caught, so a null argument yields a row whose four fields are
                 * all null. The loop in AepsMiniData passes only non-null objects, so parsing does
                 * not reach that case.
                 */
                public Ministatement(JSONObject jsonObject) {
                    try {
                        this.date = jsonObject.optString("date");
                        this.amount = jsonObject.optString("amount");
                        this.txnType = jsonObject.optString("txnType");
                        this.narration = jsonObject.optString("narration");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
}
