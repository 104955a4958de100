// Stand-in for IntelliJ IDEA (the host): a project folder with its roots and SDK, as the example host opens it.
package com.intellij.openapi.project;

import com.intellij.openapi.projectRoots.Sdk;

import java.util.List;

public class Project {
    private final String name;
    private final String basePath;
    private final List<String> sourceRoots;
    private final List<String> classRoots;
    private final Sdk sdk;

    public Project(String name, String basePath, List<String> sourceRoots, List<String> classRoots, Sdk sdk) {
        this.name = name;
        this.basePath = basePath;
        this.sourceRoots = sourceRoots;
        this.classRoots = classRoots;
        this.sdk = sdk;
    }

    public String getName() {
        return name;
    }

    public String getLocationHash() {
        return Integer.toHexString(basePath.hashCode());
    }

    /**
     * Always false in this stub, unlike IntelliJ IDEA, where it turns true once the project is
     * closed.
     */
    public boolean isDisposed() {
        return false; // the stand-in host never closes a project
    }

    public List<String> getSourceRoots() {
        return sourceRoots;
    }

    public List<String> getClassRoots() {
        return classRoots;
    }

    public Sdk getSdk() {
        return sdk;
    }
}
