/*
 * Marker implementation that can be built only through its package-private byte overload, which
 * delegates to the private constructor.
 */
package app.config;

final class NonInstantiableHelper implements Marker {

    private NonInstantiableHelper() {
    }

    NonInstantiableHelper(byte b) {
        this();
    }
}
