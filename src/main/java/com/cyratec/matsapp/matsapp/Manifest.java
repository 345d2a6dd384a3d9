package com.cyratec.matsapp.matsapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * The app's custom C2D_MESSAGE permission name as a constant.
         */
        public static final String C2D_MESSAGE = "com.cyratec.matsapp.permission.C2D_MESSAGE";
    }
}
