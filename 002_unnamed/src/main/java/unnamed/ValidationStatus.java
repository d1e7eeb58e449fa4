/*
 * Mutable validation result that starts out valid. setError makes it invalid and attaches an
 * ErrorInfo, reset makes it valid again, and toString shows the error only while it is invalid.
 */
package unnamed;

public final class ValidationStatus {
    public boolean valid = true;
    public ErrorInfo error = null;

    public final void setError(ErrorInfo e) {
        this.valid = false;
        this.error = e;
    }

    public final void reset() {
        this.valid = true;
        this.error = null;
    }

    @Override
    public final String toString() {
        return !this.valid ? "valid:" + this.valid + ", SupersonicError:" + this.error : "valid:" + this.valid;
    }
}
