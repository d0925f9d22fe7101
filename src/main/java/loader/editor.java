package loader;

import data.DataHolder;

/**
 * Told when the emoji metadata has loaded or failed to load.
 */
public interface editor {
    void onLoaded(DataHolder repo);

    void onFailed(Throwable throwable);
}
