// Example host, standing in for IntelliJ IDEA: opens a project folder and starts the plug-in's action or runner
// named in META-INF/plugin.xml. Usage: ExampleHost attach|settings PROJECT_FOLDER
package example;

import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

public class ExampleHost {
    public static void main(String[] args) throws Exception {
        File folder = new File(args[1]).getCanonicalFile();
        // Roots are fixed to src/main/java and target/classes, and the SDK is this JVM; IntelliJ
        // IDEA takes them from the project's settings.
        Project project = new Project(folder.getName(), folder.getPath(),
                Collections.singletonList(new File(folder, "src/main/java").getPath()),
                Collections.singletonList(new File(folder, "target/classes").getPath()),
                new Sdk(System.getProperty("java.home")));
        if (args[0].equals("attach")) {
            ((AnAction) start("action", "class")).actionPerformed(new AnActionEvent(project));
        } else {
            @SuppressWarnings("unchecked")
            ProgramRunner<RunnerSettings> runner = (ProgramRunner<RunnerSettings>) start("programRunner", "implementation");
            RunnerSettings settings = runner.createConfigurationData();
            SettingsEditor<RunnerSettings> editor = runner.getSettingsEditor(project);
            editor.resetFrom(settings);
            if (JOptionPane.showConfirmDialog(null, editor.getComponent(), "Runner settings",
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
                try {
                    editor.applyTo(settings);
                    for (Field field : settings.getClass().getFields()) {
                        System.out.println(field.getName() + " = " + field.get(settings));
                    }
                } catch (ConfigurationException e) {
                    System.out.println("ConfigurationException: " + e.getMessage());
                }
            }
        }
        System.exit(0);
    }

    /** Makes the plug-in's class that plugin.xml names in the first element of this tag. */
    private static Object start(String tag, String attribute) throws Exception {
        // Only the first element with this tag is started, whereas IntelliJ IDEA registers every
        // one that plugin.xml declares.
        String name = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(ExampleHost.class.getResourceAsStream("/META-INF/plugin.xml"))
                .getElementsByTagName(tag).item(0).getAttributes().getNamedItem(attribute).getNodeValue();
        return Class.forName(name).getDeclaredConstructor().newInstance();
    }
}
