/*
 * Base for error callbacks: subclasses must handle error messages, while JSON parse failures are
 * ignored unless overridden.
 */
package com.bin.fzh.f.error;

import java.util.Objects;

public abstract class ErrorHandler {
    public void onFromJsonError(Class<Objects> clazz, String result) {
    }

    public abstract void onError(String errorMsg);
}
