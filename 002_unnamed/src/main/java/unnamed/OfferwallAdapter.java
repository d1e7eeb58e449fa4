package unnamed;

/**
 * An adapter that shows an offerwall.
 */
public interface OfferwallAdapter extends AdNetworkAdapter {
}
