/*
 * Load states an ad can report: None, download or load failures, Loaded, Ready and Failed.
 */
package unnamed;

public enum AdLoadState {
    None,
    FailedToDownload,
    FailedToLoad,
    Loaded,
    Ready, Failed
}
