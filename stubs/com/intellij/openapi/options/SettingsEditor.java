// Stand-in for IntelliJ IDEA (the host): an editor of settings of type S.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public abstract class SettingsEditor<S> {
    private JComponent component;

    protected abstract void resetEditorFrom(S s);

    protected abstract void applyEditorTo(S s) throws ConfigurationException;

    protected abstract JComponent createEditor();

    public final void resetFrom(S s) {
        getComponent();
        resetEditorFrom(s);
    }

    public final void applyTo(S s) throws ConfigurationException {
        applyEditorTo(s);
    }

    public final JComponent getComponent() {
        if (component == null) {
            component = createEditor();
        }
        return component;
    }
}
