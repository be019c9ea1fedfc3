package com.belmetor.subscibers.likes.real.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An order that the web page asks to pay: the store's product id and the backend's order id.
 */
public class OrderBean {
    /**
     * The JSON keys are snake_case, so without SerializedName these fields stay null.
     */
    @SerializedName("third_id")
    private String thirdId;
    @SerializedName("order_id")
    private String orderId;

    public String getThirdId() {
        return thirdId;
    }

    public String getOrderId() {
        return orderId;
    }
}
