/*
 * Reuses BrowseListener.select with the project JDK's home instead of a folder chooser, so the
 * same release-file reading and error path apply. A project without a JDK gives a null home and
 * therefore the error dialog.
 */
package com.zendeno.integrations.idea.dialogs;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ProjectRootManager;

import java.awt.event.ActionEvent;
import java.io.File;

/** Takes the agent platform from the project's JDK. */
class ProjectBrowseListener extends BrowseListener {
    private final Project project;

    ProjectBrowseListener(final ProfilerSettingsEditor editor, final Project project) {
        super(editor);
        this.project = project;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final Sdk sdk = ProjectRootManager.getInstance(project).getProjectSdk();
        select(sdk == null ? null : new File(sdk.getHomePath()));
    }
}
