/*
 * A callback for attach requests, keyed by the project's location hash. It takes no action on
 * completion and reports disposal from the project given when it was built.
 */
package com.zendeno.integrations.idea.attach;

import com.intellij.openapi.project.Project;
import com.zendeno.integrations.idea.base.AbstractProfilerCallback;

import org.jetbrains.annotations.NotNull;

class ProfilerRequestHandler extends AbstractProfilerCallback {
    ProfilerRequestHandler(@NotNull Project project)
    {
        // The same location hash begins the configId that AttachConsumer builds.
        super(project.getLocationHash(), project);
    }

    @Override
    protected void onCompleted()
    {
    }

    @Override
    protected boolean isProjectDisposed()
    {
        return getProject().isDisposed();
    }
}
