/*
 * A dialog with an icon, a label and a check box on a 4x2 grid, titled from a localized key.
 * Showing it passes the OK result to AttachConsumer. STRINGS holds the bundle names, keys, icon
 * path and title key and is filled once at class load by decode. Package-level static accessors
 * let AttachConsumer read the project, panel and check box and turn PathsLists into File arrays.
 * The panel must exist before init(), because DialogWrapper.init() obtains the center component
 * through createCenterPanel.
 */
package com.zendeno.integrations.idea.attach;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.PathsList;
import com.zendeno.integrations.idea.runner.RunnerState;
import com.zendeno.integrations.idea.util.Localization;

import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

class AttachDialog extends DialogWrapper {
    private final Project project;
    private JPanel panel;
    private JCheckBox checkBox;
    /**
     * Index use: 0 is the label bundle, 1 the label key, 2 the check box key, 3 the check box
     * bundle, 4 the icon resource path and 5 the title key.
     */
    private static final String[] STRINGS;

    // Bundle names, keys, icon path and title key, stored XOR-encoded
    static {
        STRINGS = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    /**
     * XORs each char with a key that cycles 93, 36, 11, 12, 74 by position, and interns the
     * result. XOR undoes itself, so the same routine both encodes and decodes.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Position modulo 5 picks the key; index 7 gives 7 % 5 = 2, so that char is XORed with
            // 11.
            switch (i % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    AttachDialog(Project project)
    {
        super(project, false);
        boolean flag = RunnerState.flag;
        this.project = project;
        // Must come before init(), or createCenterPanel would return a null panel.
        buildPanel();
        setTitle(Localization.getMessage(STRINGS[5]));
        init();
        if (Localization.state != 0) {
            RunnerState.flag = !flag;
        }
    }

    protected JComponent createCenterPanel()
    {
        return panel;
    }

    @Override
    public void show()
    {
        // showAndGetOk returns an async result, and doWhenDone runs AttachConsumer once the dialog
        // has closed with the OK flag.
        showAndGetOk().doWhenDone(new AttachConsumer(this));
    }

    /**
     * Keeps the order of the PathsList, one File per path string; an empty list gives an empty
     * array.
     */
    private File[] toFiles(PathsList pathsList)
    {
        boolean flag = RunnerState.flag;
        List<File> files = new ArrayList<File>();
        for(Iterator<String> iterator = pathsList.getPathList().iterator(); iterator.hasNext();)
        {
            String path = iterator.next();
            if(flag)
                break;
            files.add(new File(path));
        }
        return files.toArray(new File[files.size()]);
    }

    /**
     * Static accessors for AttachConsumer in this package, which only holds the dialog reference.
     */
    static Project getProject(AttachDialog dialog)
    {
        return dialog.project;
    }

    static JPanel getPanel(AttachDialog dialog)
    {
        return dialog.panel;
    }

    static File[] getFiles(AttachDialog dialog, PathsList pathsList)
    {
        return dialog.toFiles(pathsList);
    }

    static JCheckBox getCheckBox(AttachDialog dialog)
    {
        return dialog.checkBox;
    }

    private void buildPanel() {
        panel = new JPanel();
        // Four rows and two columns with zero insets; column 0 holds the icon and column 1 holds
        // the text controls.
        panel.setLayout(new GridLayoutManager(4, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        Spacer spacer2 = new Spacer();
        // Row 3 of column 1 takes up spare width, so the controls above stay at their preferred
        // size.
        panel.add(spacer2, new GridConstraints(
                3,
                1,
                1,
                1,
                GridConstraints.ANCHOR_CENTER,
                GridConstraints.FILL_HORIZONTAL,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                GridConstraints.SIZEPOLICY_CAN_SHRINK,
                null,
                null,
                null
        ));
        JLabel label2 = new JLabel();
        setLabelText(label2, ResourceBundle.getBundle(STRINGS[0]).getString(STRINGS[1]));
        panel.add(label2, new GridConstraints(
                0,
                1,
                1,
                1,
                GridConstraints.ANCHOR_WEST,
                GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_FIXED,
                GridConstraints.SIZEPOLICY_FIXED,
                null,
                null,
                null
        ));
        Spacer spacer1 = new Spacer();
        // Row 2 takes up spare height, which keeps the label and check box pressed to the top.
        panel.add(spacer1, new GridConstraints(
                2,
                1,
                1,
                1,
                GridConstraints.ANCHOR_CENTER,
                GridConstraints.FILL_VERTICAL,
                GridConstraints.SIZEPOLICY_CAN_SHRINK,
                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                null,
                null,
                null
        ));
        JLabel label1 = new JLabel();
        label1.setText("");
        // The resource path is resolved relative to this class's package unless it begins with a
        // slash.
        label1.setIcon(new ImageIcon(getClass().getResource(STRINGS[4])));
        // Spans all four rows of column 0, so the icon sits beside every control in column 1.
        panel.add(label1, new GridConstraints(
                0,
                0,
                4,
                1,
                GridConstraints.ANCHOR_WEST,
                GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_FIXED,
                GridConstraints.SIZEPOLICY_FIXED,
                null,
                null,
                null
        ));
        checkBox = new JCheckBox();
        setButtonText(
                checkBox,
                ResourceBundle.getBundle(STRINGS[3]).getString(
                        STRINGS[2]
                )
        );
        panel.add(checkBox, new GridConstraints(
                1,
                1,
                1,
                1,
                GridConstraints.ANCHOR_WEST,
                GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                GridConstraints.SIZEPOLICY_FIXED,
                null,
                null,
                null
        ));
    }

    /**
     * Returns the same panel that createCenterPanel gives the dialog.
     */
    public JComponent getRootComponent() {
        return panel;
    }

    /**
     * Strips '&' markers from text. The first '&' followed by anything other than '&' marks the
     * next char as the mnemonic, at its index in the stripped text. "&&" yields a literal '&', a
     * lone trailing '&' is dropped, and later markers only vanish. For example, "Sa&ve && Go"
     * shows "Save & Go" with mnemonic 'v' at index 2.
     */
    private void setLabelText(JLabel label, String text) {
        boolean flag = RunnerState.flag;
        StringBuffer sb = new StringBuffer();
        boolean aFound = false;
        char mnemonic = '\0';
        int i = 0;
        int aIndex = -1;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (flag) {
                // leave without applying the text
                if (c != '\0') {
                    label.setDisplayedMnemonic(mnemonic);
                    label.setDisplayedMnemonicIndex(aIndex);
                }
                return;
            }
            if (c == '&') {
                ++i;
                if (i == text.length()) {
                    break;
                }
                // aIndex takes sb.length() before the mnemonic char is appended, so it is that
                // char's position in the shown text.
                if (!aFound && text.charAt(i) != '&') {
                    aFound = true;
                    mnemonic = text.charAt(i);
                    aIndex = sb.length();
                }
            }
            sb.append(text.charAt(i));
            ++i;
        }
        label.setText(sb.toString());
        // Without a marker the label keeps its default mnemonic settings.
        if (aFound) {
            label.setDisplayedMnemonic(mnemonic);
            label.setDisplayedMnemonicIndex(aIndex);
        }
    }

    /**
     * Uses the same '&' rules as setLabelText, applied through AbstractButton's mnemonic setters.
     */
    private void setButtonText(AbstractButton button, String text) {
        boolean flag = RunnerState.flag;
        StringBuffer sb = new StringBuffer();
        boolean aFound = false;
        char mnemonic = '\0';
        int i = 0;
        int aIndex = -1;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (flag) {
                // leave without applying the text
                if (c != '\0') {
                    button.setMnemonic(mnemonic);
                    button.setDisplayedMnemonicIndex(aIndex);
                }
                return;
            }
            if (c == '&') {
                ++i;
                if (i == text.length()) {
                    break;
                }
                if (!aFound && text.charAt(i) != '&') {
                    aFound = true;
                    mnemonic = text.charAt(i);
                    aIndex = sb.length();
                }
            }
            sb.append(text.charAt(i));
            ++i;
        }
        button.setText(sb.toString());
        if (aFound) {
            button.setMnemonic(mnemonic);
            button.setDisplayedMnemonicIndex(aIndex);
        }
    }
}
