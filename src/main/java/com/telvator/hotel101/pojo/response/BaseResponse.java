package com.telvator.hotel101.pojo.response;

/**
 * Answer of requests that only report how they went (resend_confirmation_email,
 * phone_callback).
 */
public class BaseResponse {

    private String error;
    private String message;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
