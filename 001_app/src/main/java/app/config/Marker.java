package app.config;

/** A type NonInstantiableHelper implements; it declares nothing. */
interface Marker {
}
