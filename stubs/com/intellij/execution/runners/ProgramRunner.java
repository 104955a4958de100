// Stand-in for IntelliJ IDEA (the host): a runner with settings of its own and their editor.
package com.intellij.execution.runners;

import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;

public interface ProgramRunner<S extends RunnerSettings> {
    S createConfigurationData();

    SettingsEditor<S> getSettingsEditor(Project project);
}
