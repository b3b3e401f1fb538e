package app.main.callback;

/**
 * Marker for what a folder load carries along; the loader casts it back to the type it knows.
 */
public interface FileCallback {
}
