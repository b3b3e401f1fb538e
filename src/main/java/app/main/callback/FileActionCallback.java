package app.main.callback;

import java.io.File;

/**
 * Callback for a file that was picked, created or renamed.
 */
public interface FileActionCallback {
    /**
     * One method, so a lambda can implement it.
     */
    void onResult(File file);
}
