/*
 * Carries a cp_param string and product info text for an order; neither field has a default.
 */
package com.lanrenia.welfaresdk.data.dto;

public class OrderData {
    public String cp_param;
    public String productInfo;
}
