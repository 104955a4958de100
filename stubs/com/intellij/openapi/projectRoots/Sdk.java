// Stand-in for IntelliJ IDEA (the host): a JDK known by its home folder.
package com.intellij.openapi.projectRoots;

public class Sdk {
    private final String homePath;

    public Sdk(String homePath) {
        this.homePath = homePath;
    }

    public String getHomePath() {
        return homePath;
    }
}
