/*
 * Describes a cached file by name, path and last update time. It is built either from a JSON
 * string or directly from a file and a path.
 */
package unnamed;

public final class CachedFileInfo extends JsonWrapper {
    public String details;
    private String FILE_KEY = "file";
    private String PATH = "path";
    private String LAST_UPDATE_TIME_KEY = "lastUpdateTime";

    public String file;
    public String path;
    public String lastUpdateTime;

    public CachedFileInfo(String data) {
        super(data);

        // Keys missing from the JSON leave their fields null.
        if (containsKey(FILE_KEY))
            this.file = getString(FILE_KEY);

        if (containsKey(PATH))
            this.path = getString(PATH);

        if (containsKey(LAST_UPDATE_TIME_KEY))
            this.lastUpdateTime = getString(LAST_UPDATE_TIME_KEY);
    }

    /**
     * Sets only file and path; details and lastUpdateTime stay null.
     */
    public CachedFileInfo(String file, String path) {
        this.file = file;
        this.path = path;
    }
}
