/*
 * Holds the currency code that revenueEvent(double) always uses.
 */
package com.lantero.adjust.data;

public class AdjustCurrency {

    final public static String AMERICAN_CURRENCY="USD";
}
