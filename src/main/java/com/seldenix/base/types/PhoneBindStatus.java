/*
 * Phone binding states as ints: zero means unbound, one means bound.
 */
package com.seldenix.base.types;

public class PhoneBindStatus {
    public static final int UNBIND = 0;
    public static final int BINDED = 1;
}
