/*
 * Refuses an attach when the project lists no class path entry, showing an error on the given
 * panel and returning false; any entry at all passes.
 */
package com.zendeno.integrations.idea.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.OrderEnumerator;
import com.intellij.openapi.ui.Messages;

import javax.swing.JPanel;

public class AttachValidator {
    public static boolean validate(Project project, JPanel panel)
    {
        if (!OrderEnumerator.orderEntries(project).getPathsList().getPathList().isEmpty()) {
            return true;
        }
        Messages.showErrorDialog(panel, Localization.getMessage("attach.no.classes", project.getName()), Localization.getString("attach.title"));
        return false;
    }
}
