package com.telvator.hotel101.pojo.response;

/**
 * Answer of account changes: registration, logout, profile updates, favourites.
 */
public class StatusResponse {

    private String status;
    private String error;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
