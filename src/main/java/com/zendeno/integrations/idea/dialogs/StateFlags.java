/*
 * Holds one static boolean, toggled, shared across the JVM; it starts false.
 */
package com.zendeno.integrations.idea.dialogs;

class StateFlags {
    static boolean toggled;
}
