/*
 * Holds the profiler runner's settings in public fields and turns the stored platform fields into
 * an AgentPlatform, falling back to the JVM the IDE runs on. A null PLATFORM means no platform was
 * stored; VENDOR, VERSION and X64 are only read when it is set.
 */
package com.zendeno.integrations.idea.dialogs;

import com.intellij.execution.configurations.RunnerSettings;

import java.io.File;

/** The profiler runner's settings: the agent's platform and path, the window flag and the agent's port. */
public class ProfilerSettings implements RunnerSettings {
    public String PLATFORM;
    public String VENDOR;
    public String VERSION;
    public boolean X64;
    public String PATH;
    public boolean WINDOW;
    /**
     * Same default as ProfilerService.PORT; a refused edit leaves it at 10001.
     */
    public int PORT = 10001;

    /** The stored platform, else the JVM the IDE runs on; never null. */
    AgentPlatform getAgentPlatform() {
        if (PLATFORM != null) {
            return new AgentPlatform(PLATFORM, VENDOR, VERSION, X64);
        }
        // Tries the running JVM's release file first; without one, system properties supply the
        // same four values.
        final AgentPlatform running = AgentPlatform.fromJvmHome(new File(System.getProperty("java.home")));
        return running != null ? running : new AgentPlatform(System.getProperty("os.name"),
                System.getProperty("java.vendor"), System.getProperty("java.version"), System.getProperty("os.arch").contains("64"));
    }
}
