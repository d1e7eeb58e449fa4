package unnamed;

/*
* State object that determines whether or not adapter videos are available
*/
public final class AvailabilityState {
    // limit number of requests for reward videos
    public int maxRequests;
    // adapter availability properties
    public String placementName;
    /**
     * Null means availability is not known yet. isVideoAvailable reports that as false.
     */
    private Boolean videoAvailable;
    private int requestCount;

    /*
   * Constructor
   */
    public AvailabilityState() {
        this.initState();
    }

    /*
   * Initialize state
   */
    public final void initState() {
        this.videoAvailable = null;
        this.requestCount = 0;
        // With maxRequests at 0, canRequest stays false until a limit is set.
        this.maxRequests = 0;
        this.placementName = "";
    }

    /*
   * Refreshes availability by checking if adapter can request
   */
    public final synchronized boolean refreshAvailability() {
        // The count rises before the check. For example, with maxRequests 2, the first refresh
        // gives count 1 and available, and the second gives count 2 and unavailable.
        ++this.requestCount;
        boolean state = this.canRequest();
        return this.setVideoAvailable(state);
    }

    public final synchronized boolean isVideoAvailable() {
        return this.videoAvailable != null ? this.videoAvailable : false;
    }

    /**
     * Returns true only on the first call or when the value changes. Availability also needs
     * canRequest to be true.
     */
    public final synchronized boolean setVideoAvailable(boolean state) {
        boolean stateChanged = false;
        boolean videoAvailable = state && this.canRequest();
        if (this.videoAvailable == null || this.videoAvailable.booleanValue() != videoAvailable) {
            this.videoAvailable = videoAvailable;
            stateChanged = true;
        }
        return stateChanged;
    }

    /*
   * Whether the request count is still below the limit
   */
    public final boolean canRequest() {
        return this.requestCount < this.maxRequests;
    }
}
