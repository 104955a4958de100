// Stand-in for IntelliJ IDEA (the host): a result that is done when it is made.
package com.intellij.openapi.util;

import com.intellij.util.Consumer;

public class AsyncResult<T> {
    private final T result;

    public AsyncResult(T result) {
        this.result = result;
    }

    public AsyncResult<T> doWhenDone(Consumer<T> consumer) {
        consumer.consume(result);
        return this;
    }
}
