/*
 * Lets the user pick a JVM home folder in a Swing chooser and hands the platform read from its
 * release file to the settings editor. select is shared with ProjectBrowseListener, which passes
 * the project JDK's home instead of a chosen folder. A null home, or one without a readable
 * release file, shows an error and leaves the editor's selection as it was.
 */
package com.zendeno.integrations.idea.dialogs;

import com.intellij.openapi.ui.Messages;
import com.zendeno.integrations.idea.util.Localization;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

/** Takes the agent platform from a JVM folder the user chooses. */
class BrowseListener implements ActionListener {
    final ProfilerSettingsEditor editor;

    BrowseListener(final ProfilerSettingsEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final JFileChooser chooser = new JFileChooser();
        // Only folders can be chosen, since the release file is looked up directly inside the
        // chosen folder.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(ProfilerSettingsEditor.getPanelOf(editor)) == JFileChooser.APPROVE_OPTION) {
            // Cancelling the chooser returns before select, so nothing changes and no error
            // appears.
            select(chooser.getSelectedFile());
        }
    }

    /** Selects the platform of a JVM home; without its release file an error, the selection unchanged. */
    void select(final File home) {
        // A null home skips reading the release file; the error message then names it as "null".
        final AgentPlatform platform = home == null ? null : AgentPlatform.fromJvmHome(home);
        if (platform == null) {
            Messages.showErrorDialog(ProfilerSettingsEditor.getPanelOf(editor),
                    Localization.getMessage("agent.no.release", String.valueOf(home)), Localization.getString("agent.title"));
        } else {
            ProfilerSettingsEditor.setSelection(editor, platform);
        }
    }
}
