/*
 * Carries an attach request to the profiler through Java serialization: the project's name, its
 * source and class folders, a configuration id and a boolean flag. The arrays are kept as passed,
 * so changing them after construction changes the request.
 */
package com.zendeno.integrations.protocol;

import java.io.File;
import java.io.Serializable;

public class AttachProfilingRequest implements Serializable {
    /**
     * Fixed, so both ends must hold a matching class to read each other's stream.
     */
    private static final long serialVersionUID = 1L;

    private final boolean flag;
    private final String projectName;
    private final File[] sources;
    private final File[] classes;
    private final String configId;

    public AttachProfilingRequest(boolean flag, String projectName, File[] sources, File[] classes, String configId)
    {
        this.flag = flag;
        this.projectName = projectName;
        this.sources = sources;
        this.classes = classes;
        this.configId = configId;
    }

    public boolean isFlag()
    {
        return flag;
    }

    public String getProjectName()
    {
        return projectName;
    }

    public File[] getSources()
    {
        return sources;
    }

    public File[] getClasses()
    {
        return classes;
    }

    public String getConfigId()
    {
        return configId;
    }
}
