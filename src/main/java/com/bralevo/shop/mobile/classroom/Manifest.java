/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package com.bralevo.shop.mobile.classroom;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.bralevo.shop.mobile.classroom.permission.C2D_MESSAGE";
    }
}
