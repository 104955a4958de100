// Stand-in for IntelliJ IDEA (the host): error messages, printed when there is no display.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class Messages {
    public static void showErrorDialog(Project project, String message, String title) {
        // The project is ignored here, unlike IntelliJ IDEA, which parents the dialog on it.
        showErrorDialog((Component) null, message, title);
    }

    public static void showErrorDialog(Component parent, String message, String title) {
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(title + ": " + message);
        } else {
            JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
        }
    }
}
