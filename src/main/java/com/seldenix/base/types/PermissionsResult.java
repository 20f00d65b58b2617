/*
 * Integer result codes for permission handling, zero and one.
 */
package com.seldenix.base.types;

public class PermissionsResult {
    public static final int SUPERCALL = 0;
    public static final int SUPERNOTCALL = 1;
}
