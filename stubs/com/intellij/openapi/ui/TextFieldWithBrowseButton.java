// Stand-in for IntelliJ IDEA (the host): a text field with a browse button beside it.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TextFieldWithBrowseButton extends JPanel {
    private final JTextField field = new JTextField();
    private final JButton button = new JButton("...");

    public TextFieldWithBrowseButton() {
        super(new BorderLayout());
        add(field, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    public void addActionListener(ActionListener listener) {
        button.addActionListener(listener);
    }

    public void setText(String text) {
        field.setText(text);
    }

    public void setEditable(boolean editable) {
        field.setEditable(editable);
    }
}
