/*
 * Holds the app's JPush message permission string, nested like Android's Manifest.permission.
 */
package com.ll.ustone;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.ll.ustone.permission.JPUSH_MESSAGE";
    }
}
