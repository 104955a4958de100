// Stand-in for IntelliJ IDEA (the host): a list of paths.
package com.intellij.util;

import java.util.List;

public class PathsList {
    private final List<String> paths;

    public PathsList(List<String> paths) {
        this.paths = paths;
    }

    public List<String> getPathList() {
        return paths;
    }
}
