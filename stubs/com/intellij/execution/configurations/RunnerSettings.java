// Stand-in for IntelliJ IDEA (the host).
package com.intellij.execution.configurations;

public interface RunnerSettings {
}
