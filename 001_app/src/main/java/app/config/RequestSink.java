package app.config;

/** The owner type NullClassListener keeps; it declares nothing. */
interface RequestSink {
}
