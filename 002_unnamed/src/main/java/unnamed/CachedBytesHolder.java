package unnamed;

/** Hidden bytes that a subclass makes on demand. */
abstract class CachedBytesHolder extends BinaryAsset {
  CachedBytesHolder(byte[] bytes) {
    super(bytes);
  }

  protected abstract byte[] createBytes();
}
