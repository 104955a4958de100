/*
 * Drives the profiler settings editor the way the host does: the runner makes default settings and
 * an editor for a project whose SDK home is a temporary folder; resetFrom fills the fields and
 * applyTo writes them back. Components are found by type and order among the panel's direct
 * children. The first text field is taken as the agent path, the second as the port, and the first
 * button as the project-JDK button.
 */
package com.zendeno.integrations.idea.dialogs;

import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.zendeno.integrations.idea.runner.ProfilerRunner;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class ProfilerSettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ProfilerRunner runner = new ProfilerRunner();
    private final ProfilerSettings settings = runner.createConfigurationData();

    private SettingsEditor<ProfilerSettings> editor(File sdkHome) {
        Project project = new Project("demo", folder.getRoot().getPath(), Collections.<String>emptyList(),
                Collections.<String>emptyList(), new Sdk(sdkHome.getPath()));
        SettingsEditor<ProfilerSettings> editor = runner.getSettingsEditor(project);
        // resetFrom builds the panel, so find can see its components afterwards.
        editor.resetFrom(settings);
        return editor;
    }

    /** The editor panel's own children of a type, in the order they were added. */
    private static <T> List<T> find(SettingsEditor<?> editor, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Only direct children are searched; a field nested in another panel, such as a
        // TextFieldWithBrowseButton's own field, is not found.
        for (Component component : editor.getComponent().getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
        }
        return found;
    }

    @Test
    public void applyStoresTheEditedSettings() throws Exception {
        SettingsEditor<ProfilerSettings> editor = editor(folder.getRoot());
        find(editor, JTextField.class).get(0).setText("/opt/agent/libagent.so");
        find(editor, JTextField.class).get(1).setText("4242");
        find(editor, JCheckBox.class).get(0).setSelected(true);
        editor.applyTo(settings);

        assertEquals("/opt/agent/libagent.so", settings.PATH);
        assertEquals(4242, settings.PORT);
        assertTrue(settings.WINDOW);
        // PLATFORM is set although no platform was picked in this test.
        assertNotNull(settings.PLATFORM);
    }

    @Test
    public void portThatIsNoNumberIsRefused() {
        SettingsEditor<ProfilerSettings> editor = editor(folder.getRoot());
        find(editor, JTextField.class).get(1).setText("abc");
        try {
            editor.applyTo(settings);
            fail("no ConfigurationException");
        } catch (ConfigurationException expected) {
            // A refused apply leaves the port at its default.
            assertEquals(10001, settings.PORT);
        }
    }

    @Test
    public void projectJdkGivesThePlatformUnlessItHasNoReleaseFile() throws Exception {
        // The SDK home has no release file yet.
        SettingsEditor<ProfilerSettings> editor = editor(folder.getRoot());
        // With no release file, the click shows an error and selects nothing, so the platform
        // expected is the fallback for the JVM running the test.
        find(editor, JButton.class).get(0).doClick();
        editor.applyTo(settings);
        assertEquals(new ProfilerSettings().getAgentPlatform().getPlatform(), settings.PLATFORM);

        // Values are quoted, as real release files quote them, to check that the quotes are
        // stripped.
        Files.write(new File(folder.getRoot(), "release").toPath(), ("OS_NAME=\"SunOS\"\nIMPLEMENTOR=\"Test Vendor\"\n"
                + "JAVA_VERSION=\"1.8.0_99\"\nOS_ARCH=\"x86\"\n").getBytes("UTF-8"));
        // The same click now finds the file; OS_ARCH x86 contains no "64", so X64 must come out
        // false.
        find(editor, JButton.class).get(0).doClick();
        editor.applyTo(settings);
        assertEquals("SunOS", settings.PLATFORM);
        assertEquals("Test Vendor", settings.VENDOR);
        assertEquals("1.8.0_99", settings.VERSION);
        assertFalse(settings.X64);
    }
}
