/*
 * Exposes the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.telvator.hotel101;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.telvator.hotel101.permission.C2D_MESSAGE";
    }

}
