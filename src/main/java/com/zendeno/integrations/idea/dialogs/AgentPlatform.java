/*
 * Describes the JVM a profiler agent targets, built either from stored settings or by parsing a
 * JVM home's release file as Java properties. fromJvmHome strips the quotes the release file puts
 * around each value and decides 64-bit by whether OS_ARCH contains "64". getDisplayName joins the
 * four parts into one label.
 */
package com.zendeno.integrations.idea.dialogs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The platform a profiler agent is built for: the JVM's OS, vendor, version and 64-bit. */
class AgentPlatform {
    private final String platform;
    private final String vendor;
    private final String version;
    private final boolean x64;

    AgentPlatform(final String platform, final String vendor, final String version, final boolean x64) {
        this.platform = platform;
        this.vendor = vendor;
        this.version = version;
        this.x64 = x64;
    }

    /** Reads the {@code release} file of a JVM home; null when it has none. */
    static AgentPlatform fromJvmHome(final File home) {
        final Properties release = new Properties();
        try (InputStream in = new FileInputStream(new File(home, "release"))) {
            release.load(in);
        } catch (final IOException e) {
            // Any read failure, such as a missing release file, gives null; callers must handle
            // that.
            return null;
        }
        // A key missing from the file yields an empty string, so a file without OS_ARCH counts as
        // 32-bit.
        return new AgentPlatform(value(release, "OS_NAME"), value(release, "IMPLEMENTOR"),
                value(release, "JAVA_VERSION"), value(release, "OS_ARCH").contains("64"));
    }

    private static String value(final Properties release, final String key) {
        // Removes one leading and one trailing quote, e.g. OS_NAME="Linux" gives Linux and
        // JAVA_VERSION="1.8.0_99" gives 1.8.0_99.
        return release.getProperty(key, "").replaceAll("^\"|\"$", "");
    }

    String getPlatform() {
        return platform;
    }

    String getVendor() {
        return vendor;
    }

    String getVersion() {
        return version;
    }

    boolean isX64() {
        return x64;
    }

    String getDisplayName() {
        // E.g. vendor Test Vendor, version 1.8.0_99, platform SunOS and x64 false give "Test
        // Vendor 1.8.0_99 (SunOS, 32-bit)".
        return vendor + " " + version + " (" + platform + (x64 ? ", 64-bit)" : ", 32-bit)");
    }
}
