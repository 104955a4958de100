/*
 * Opens the attach dialog for the project the action was fired in; an event without a project does
 * nothing.
 */
package com.zendeno.integrations.idea.attach;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;

public class AttachAction extends AnAction {
    @Override
    public void actionPerformed(AnActionEvent e)
    {
        Project project = e.getProject();
        if (project != null) {
            new AttachDialog(project).show();
        }
    }
}
