/*
 * Receives the outcome of a metadata load: the built repo on success or the cause on failure.
 */
package loader;

import data.MetadataRepo;

/**
 * Told when the emoji metadata has loaded or failed to load (emoji2's
 * EmojiCompat.MetadataRepoLoaderCallback, for the MetadataRepo built here).
 */
public interface MetadataRepoLoaderCallback {
    void onLoaded(MetadataRepo repo);

    void onFailed(Throwable throwable);
}
