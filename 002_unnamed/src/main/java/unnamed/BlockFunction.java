package unnamed;

/**
 * One step over a CipherState. Each round overrides the one method it runs; the others do nothing.
 */
interface BlockFunction {
  default void mix(byte[] a, byte[] b) {
  }

  default void transform(byte[] a, byte[] b) {
  }

  default void process(byte[] a, byte[] b) {
  }

  default void apply(byte[] a, byte[] b) {
  }
}
