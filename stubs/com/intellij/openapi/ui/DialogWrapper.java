// Stand-in for IntelliJ IDEA (the host): a modal dialog with OK and Cancel; no window before it is shown.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.AsyncResult;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public abstract class DialogWrapper {
    private String title;
    private JComponent centerPanel;

    /**
     * Both arguments are ignored here; IntelliJ IDEA uses the project to place the dialog.
     */
    protected DialogWrapper(Project project, boolean canBeParent) {
    }

    protected abstract JComponent createCenterPanel();

    protected void init() {
        centerPanel = createCenterPanel();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show() {
        showAndGetOk();
    }

    public AsyncResult<Boolean> showAndGetOk() {
        int answer = JOptionPane.showConfirmDialog(null, centerPanel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        return new AsyncResult<Boolean>(answer == JOptionPane.OK_OPTION);
    }
}
