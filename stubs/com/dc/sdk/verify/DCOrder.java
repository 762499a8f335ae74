/*
 * Stand-in for the DC SDK's DCOrder: the order id that the DC server gives.
 */
package com.dc.sdk.verify;

public class DCOrder {
    private final String orderID;

    public DCOrder(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderID() {
        return orderID;
    }
}
