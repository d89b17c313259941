/*
 * Gson model of a support reply that can carry two lists: service entries with an id and name
 * under "data", and tickets under "tickets". Either list is null when its key is missing, so each
 * must be checked on its own.
 */
package com.dalvitra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportTicketsDataModel {
    @SerializedName("status")
    boolean status;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    List<TicketService> data;
    @SerializedName("tickets")
    List<Ticket> tickets;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TicketService> getData() {
        return data;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public static class TicketService {
        @SerializedName("id")
        int id;
        @SerializedName("name")
        String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The service is held here as text, not as a TicketService id. The status and created_at
     * values stay as the server's strings.
     */
    public static class Ticket {
        @SerializedName("service")
        String service;
        @SerializedName("message")
        String message;
        @SerializedName("status")
        String status;
        @SerializedName("created_at")
        String createdAt;

        public String getService() {
            return service;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
