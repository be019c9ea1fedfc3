package com.belmetor.subscibers.likes.real.bean;

/**
 * The backend's plain reply: a code, or an error's message and status code.
 */
public class Base {
    public int code;
    private String message;
    /**
     * Private with only a getter, so status_code is filled solely by reflection.
     */
    private int status_code;

    public String getMessage() {
        return message;
    }

    public int getStatus_code() {
        return status_code;
    }
}
