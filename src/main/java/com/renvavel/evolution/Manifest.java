/*
 * Declares, in a nested class, the permission name string used for cloud-to-device push messages.
 */
package com.renvavel.evolution;

/**
 * Permission for push notifications
 */

public final class Manifest {

    public static final class permission {

        /**
         * @value com.renvavel.evolution.permission.C2D_MESSAGE
         */
        public static final String C2D_MESSAGE = "com.renvavel.evolution.permission.C2D_MESSAGE";
    }
}
