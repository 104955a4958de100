/*
 * Holds one static boolean, flag, shared across the JVM; it starts false.
 */
package com.zendeno.integrations.idea.runner;

public class RunnerState {
    public static boolean flag;
}
