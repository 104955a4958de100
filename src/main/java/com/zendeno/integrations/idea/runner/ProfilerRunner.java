/*
 * Plugs the profiler into the host as a program runner. Each configuration gets a fresh
 * ProfilerSettings with its defaults, and each call for a project builds a new
 * ProfilerSettingsEditor to edit them.
 */
package com.zendeno.integrations.idea.runner;

import com.intellij.execution.runners.ProgramRunner;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.zendeno.integrations.idea.dialogs.ProfilerSettings;
import com.zendeno.integrations.idea.dialogs.ProfilerSettingsEditor;

public class ProfilerRunner implements ProgramRunner<ProfilerSettings> {
    @Override
    public ProfilerSettings createConfigurationData()
    {
        return new ProfilerSettings();
    }

    @Override
    public SettingsEditor<ProfilerSettings> getSettingsEditor(Project project)
    {
        return new ProfilerSettingsEditor(project);
    }
}
