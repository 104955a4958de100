// Stand-in for IntelliJ IDEA (the host): lists the project's source and class roots that exist on disk.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.util.PathsList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderEnumerator {
    private final Project project;

    private OrderEnumerator(Project project) {
        this.project = project;
    }

    public static OrderEnumerator orderEntries(Project project) {
        return new OrderEnumerator(project);
    }

    public PathsList getSourcePathsList() {
        return existing(project.getSourceRoots());
    }

    /**
     * Only existing class roots here; IntelliJ IDEA's unfiltered enumerator also lists libraries
     * and the SDK.
     */
    public PathsList getPathsList() {
        return existing(project.getClassRoots());
    }

    private static PathsList existing(List<String> roots) {
        List<String> paths = new ArrayList<String>();
        for (String root : roots) {
            if (new File(root).exists()) {
                paths.add(root);
            }
        }
        return new PathsList(paths);
    }
}
