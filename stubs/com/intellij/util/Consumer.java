// Stand-in for IntelliJ IDEA (the host).
package com.intellij.util;

public interface Consumer<T> {
    void consume(T t);
}
