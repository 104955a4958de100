/*
 * Carries what ProfilerService.sendRequest needs from a caller: the id written ahead of the
 * request, which the profiler must echo back before onCompleted runs, and isProjectDisposed, which
 * is checked first so a closed project gets no completion.
 */
package com.zendeno.integrations.idea.base;

import com.intellij.openapi.project.Project;

public abstract class AbstractProfilerCallback {
    private final String id;
    private final Project project;

    protected AbstractProfilerCallback(String id, Project project)
    {
        this.id = id;
        this.project = project;
    }

    public String getId()
    {
        return id;
    }

    public Project getProject()
    {
        return project;
    }

    protected abstract void onCompleted();

    protected abstract boolean isProjectDisposed();
}
