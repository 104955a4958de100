/*
 * Edits profiler run settings through a Swing form: an agent selector, an agent path, a port and a
 * window checkbox laid out on a grid. The constructor builds the components first and only then
 * attaches the browse listeners, so the fields exist before any event can reach them.
 * resetEditorFrom copies stored settings into the form and routes the agent through
 * applySelection, which refills the path only while it still holds the generated default.
 * applyEditorTo copies the form back and rejects a port that is not an integer. UI text and
 * resource names come from a static table decoded once at class load, and the shared
 * StateFlags.toggled value changes both path generation and label text.
 */
package com.zendeno.integrations.idea.dialogs;

import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import static com.intellij.uiDesigner.core.GridConstraints.ANCHOR_CENTER;
import static com.intellij.uiDesigner.core.GridConstraints.ANCHOR_WEST;
import static com.intellij.uiDesigner.core.GridConstraints.FILL_HORIZONTAL;
import static com.intellij.uiDesigner.core.GridConstraints.FILL_NONE;
import static com.intellij.uiDesigner.core.GridConstraints.FILL_VERTICAL;
import static com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_GROW;
import static com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK;
import static com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_FIXED;
import static com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_WANT_GROW;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.zendeno.integrations.idea.util.Localization;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class ProfilerSettingsEditor extends SettingsEditor<ProfilerSettings> {

    /**
     * Root of the form, returned by both createEditor and getPanel; it holds every component built
     * in buildComponents.
     */
    private JPanel panel;
    /**
     * Read-only field that shows the selected agent's display name; it is set only through
     * applySelection.
     */
    private TextFieldWithBrowseButton browseField;
    private JTextField pathField;
    /**
     * Free text that is parsed as an int only when the editor is applied.
     */
    private JTextField portField;
    private JCheckBox windowCheckBox;
    private JButton iconButton;

    // details about the selected agent path
    private AgentPlatform selection;

    /**
     * Decoded string table; every resource key, bundle name and path piece in this class is read
     * from it by fixed index, so reordering entries changes which text each use receives.
     */
    private static final String[] s;

    static {
        // encoded literals, decoded by XOR with a repeating five-value key
        final String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        // Each character is XORed with a key chosen by its position modulo 5, so positions 0, 5
        // and 10 share one key, and the result is interned.
        final String[] decoded = new String[encoded.length];
        for (int k = 0; k < encoded.length; k++) {
            final char[] chars = encoded[k].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                final int key;
                switch (i % 5) {
                    case 0:
                        key = 122;
                        break;
                    case 1:
                        key = 52;
                        break;
                    case 2:
                        key = 122;
                        break;
                    case 3:
                        key = 107;
                        break;
                    default:
                        key = 6;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            decoded[k] = new String(chars).intern();
        }
        // Published only after every entry is decoded, so no reader sees a partly filled table.
        s = decoded;
    }

    public ProfilerSettingsEditor(@NotNull final Project project) {
        buildComponents();

        // Listeners are added after buildComponents because browseField and iconButton are null
        // until it finishes.
        browseField.addActionListener(new BrowseListener(this));
        iconButton.addActionListener(new ProjectBrowseListener(this, project));
    }

    @Override
    protected void resetEditorFrom(ProfilerSettings profilerSettings) {
        // The stored path is written before applySelection so that applySelection can compare it
        // with the generated default and keep a custom path. On the first reset the selection is
        // null, so a non-empty stored path is always kept.
        pathField.setText(profilerSettings.PATH);
        windowCheckBox.setSelected(profilerSettings.WINDOW);
        portField.setText(String.valueOf(profilerSettings.PORT));
        applySelection(profilerSettings.getAgentPlatform());
    }

    @Override
    protected void applyEditorTo(ProfilerSettings profilerSettings) throws ConfigurationException {
        // The flag is read once here and its inverse is written at the end, so a completed apply
        // flips StateFlags.toggled once, except when Localization.level is 0.
        final boolean toggled = StateFlags.toggled;
        profilerSettings.PLATFORM = selection.getPlatform();
        profilerSettings.VENDOR = selection.getVendor();
        profilerSettings.VERSION = selection.getVersion();
        profilerSettings.X64 = selection.isX64();
        profilerSettings.PATH = pathField.getText();
        profilerSettings.WINDOW = windowCheckBox.isSelected();
        // parseInt rejects empty text, non-digits and values outside the int range. By then the
        // fields above have already been written, so a failed apply leaves the settings partly
        // updated.
        try {
            profilerSettings.PORT = Integer.parseInt(portField.getText());
        } catch (final NumberFormatException e) {
            // The rejected text is passed into the message so the user sees the exact input that
            // failed.
            throw new ConfigurationException(Localization.getMessage(s[0], portField.getText()));
        }
        if (Localization.level == 0) {
            return;
        }
        StateFlags.toggled = !toggled;
    }

    @NotNull
    protected JComponent createEditor() {
        return panel;
    }

    protected void disposeEditor() {
    }

    /**
     * A null selection is ignored, so the previous agent and path stay as they are. Otherwise the
     * path is replaced only when it is empty or still equals the default generated for the old
     * agent. For example, if the old default was "A/lib" and the field still reads "A/lib", it
     * becomes the new agent's default, while a path the user typed survives.
     */
    private void applySelection(final AgentPlatform selected) {
        if (selected == null) {
            return;
        }
        // The old default is computed with the current StateFlags.toggled value, so if the flag
        // changed since that path was generated, the comparison can fail and the path is kept.
        String oldPath = selection != null ? describe(selection) : null;
        selection = selected;
        browseField.setText(selected.getDisplayName());
        if (pathField.getText().isEmpty() || pathField.getText().equals(oldPath)) {
            pathField.setText(describe(selected));
        }
    }

    @NonNls
    private static String describe(final AgentPlatform p) {
        String path;

        if (Localization.getString(s[21]).equals(p.getPlatform())) {
            path = s[19];
            if (!p.isX64())
                return path + s[25];

            path += s[20];
            if (!StateFlags.toggled)
                return path + s[25];
        }

        if (Localization.getString(s[22]).equals(p.getPlatform()))
            path = s[23];
        else
            path = s[24];

        return path + s[25];
    }

    /**
     * These package-level static accessors give other classes in this package the selection and
     * panel. setSelection goes through applySelection, so the path-refresh rule still applies.
     */
    static AgentPlatform getSelection(final ProfilerSettingsEditor editor) {
        return editor.selection;
    }

    static JPanel getPanelOf(final ProfilerSettingsEditor editor) {
        return editor.panel;
    }

    static void setSelection(final ProfilerSettingsEditor editor, final AgentPlatform selection) {
        editor.applySelection(selection);
    }

    private void buildComponents() {
        this.panel = new JPanel();
        // The grid has 5 rows and 4 columns with 5-pixel insets; gaps of -1 select the layout's
        // default spacing.
        this.panel.setLayout(new GridLayoutManager(5, 4, new Insets(5, 5, 5, 5), -1, -1, false, false));
        final ResourceBundle bundle = ResourceBundle.getBundle(s[1]);
        final JLabel agent_path_label = new JLabel();
        this.setLabelText(agent_path_label, bundle.getString(s[6]));
        final TextFieldWithBrowseButton agent_path_field = new TextFieldWithBrowseButton();
        final JTextField path = new JTextField();
        final JLabel path_label = new JLabel();
        this.setLabelText(path_label, ResourceBundle.getBundle(s[10]).getString(s[8]));
        final JTextField port = new JTextField();
        final JLabel port_label = new JLabel();
        this.setLabelText(port_label, ResourceBundle.getBundle(s[5]).getString(s[7]));
        final JCheckBox window_checkbox = new JCheckBox();
        // The agent can change only through the listeners, never by typing.
        agent_path_field.setEditable(false);
        this.panel.add(agent_path_label, new GridConstraints(0, 0, 1, 1, ANCHOR_WEST, FILL_NONE, SIZEPOLICY_FIXED, SIZEPOLICY_FIXED, null, null, null));
        // Spanning columns 1 to 3 lets the field grow with the dialog from a preferred width of
        // 150.
        this.panel.add(agent_path_field, new GridConstraints(0, 1, 1, 3, ANCHOR_WEST, FILL_HORIZONTAL, SIZEPOLICY_CAN_GROW | SIZEPOLICY_WANT_GROW, SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        this.panel.add(path_label, new GridConstraints(1, 0, 1, 1, ANCHOR_WEST, FILL_NONE, SIZEPOLICY_FIXED, SIZEPOLICY_FIXED, null, null, null));
        this.panel.add(path, new GridConstraints(1, 1, 1, 3, ANCHOR_WEST, FILL_HORIZONTAL, SIZEPOLICY_CAN_GROW | SIZEPOLICY_WANT_GROW, SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        this.panel.add(port_label, new GridConstraints(2, 0, 1, 1, ANCHOR_WEST, FILL_NONE, SIZEPOLICY_FIXED, SIZEPOLICY_FIXED, null, null, null));
        this.panel.add(port, new GridConstraints(2, 1, 1, 3, ANCHOR_WEST, FILL_HORIZONTAL, SIZEPOLICY_CAN_GROW | SIZEPOLICY_WANT_GROW, SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        this.setButtonText(window_checkbox, ResourceBundle.getBundle(s[9]).getString(s[2]));
        this.panel.add(window_checkbox, new GridConstraints(3, 1, 1, 1, ANCHOR_WEST, FILL_NONE, SIZEPOLICY_CAN_SHRINK | SIZEPOLICY_CAN_GROW, SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer = new Spacer();
        // This spacer in the last row takes up spare height, so the rows above stay at the top;
        // spacer2 pushes the project button to the right in row 3.
        this.panel.add(spacer, new GridConstraints(4, 0, 1, 1, ANCHOR_CENTER, FILL_VERTICAL, SIZEPOLICY_CAN_SHRINK, SIZEPOLICY_CAN_GROW | SIZEPOLICY_WANT_GROW, null, null, null));
        final Spacer spacer2 = new Spacer();
        this.panel.add(spacer2, new GridConstraints(3, 2, 1, 1, ANCHOR_CENTER, FILL_HORIZONTAL, SIZEPOLICY_CAN_GROW | SIZEPOLICY_WANT_GROW, SIZEPOLICY_CAN_SHRINK, null, null, null));
        final JButton project_browse = new JButton();
        project_browse.setIcon(new ImageIcon(this.getClass().getResource(s[4])));
        this.setButtonText(project_browse, ResourceBundle.getBundle(s[3]).getString(s[11]));
        this.panel.add(project_browse, new GridConstraints(3, 3, 1, 1, ANCHOR_WEST, FILL_NONE, SIZEPOLICY_CAN_SHRINK | SIZEPOLICY_CAN_GROW, SIZEPOLICY_FIXED, null, null, null));
        // Linking each label to its field makes the label's mnemonic move focus to that field.
        agent_path_label.setLabelFor(agent_path_field);
        path_label.setLabelFor(path);
        port_label.setLabelFor(port);
        this.browseField = agent_path_field;
        this.pathField = path;
        this.portField = port;
        this.windowCheckBox = window_checkbox;
        this.iconButton = project_browse;
    }

    public JComponent getPanel() {
        return panel;
    }

    /**
     * Strips '&' markers and makes the first marked character the mnemonic. For example, "Save &As
     * &Now" shows "Save As Now" with mnemonic 'A' at index 5. "&&" shows a literal '&', and a
     * trailing '&' is dropped. Empty text sets an empty label, even when the flag is set.
     */
    private void setLabelText(final JLabel label, final String text) {
        final boolean toggled = StateFlags.toggled;
        final StringBuffer result = new StringBuffer();
        boolean haveMnemonic = false;
        char mnemonic = '\0';
        int mnemonicIndex = -1;
        for (int i = 0; i < text.length(); ++i) {
            if (toggled) {
                // text stays unset; the empty mnemonic is applied unless the character is '\0'
                if (text.charAt(i) != '\0') {
                    label.setDisplayedMnemonic(mnemonic);
                    label.setDisplayedMnemonicIndex(mnemonicIndex);
                }
                return;
            }
            if (text.charAt(i) == '&') {
                if (++i == text.length()) {
                    break;
                }
                // Once haveMnemonic is true, later markers are still removed, but their characters
                // are shown as plain text.
                if (!haveMnemonic && text.charAt(i) != '&') {
                    haveMnemonic = true;
                    mnemonic = text.charAt(i);
                    mnemonicIndex = result.length();
                }
            }
            result.append(text.charAt(i));
        }
        // The mnemonic index counts positions in the stripped text, not in the input, so it points
        // at the shown character.
        label.setText(result.toString());
        if (haveMnemonic) {
            label.setDisplayedMnemonic(mnemonic);
            label.setDisplayedMnemonicIndex(mnemonicIndex);
        }
    }

    /**
     * Applies the same '&' parsing as setLabelText, using setMnemonic for buttons and checkboxes.
     */
    private void setButtonText(final AbstractButton button, final String text) {
        final boolean toggled = StateFlags.toggled;
        final StringBuffer result = new StringBuffer();
        boolean haveMnemonic = false;
        char mnemonic = '\0';
        int mnemonicIndex = -1;
        for (int i = 0; i < text.length(); ++i) {
            if (toggled) {
                // text stays unset; the empty mnemonic is applied unless the character is '\0'
                if (text.charAt(i) != '\0') {
                    button.setMnemonic(mnemonic);
                    button.setDisplayedMnemonicIndex(mnemonicIndex);
                }
                return;
            }
            if (text.charAt(i) == '&') {
                if (++i == text.length()) {
                    break;
                }
                if (!haveMnemonic && text.charAt(i) != '&') {
                    haveMnemonic = true;
                    mnemonic = text.charAt(i);
                    mnemonicIndex = result.length();
                }
            }
            result.append(text.charAt(i));
        }
        button.setText(result.toString());
        if (haveMnemonic) {
            button.setMnemonic(mnemonic);
            button.setDisplayedMnemonicIndex(mnemonicIndex);
        }
    }

}
