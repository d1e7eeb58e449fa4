/*
 * CachedBytesHolder subclass, usable as a BinaryAsset; createBytes returns decoded bytes.
 */
package unnamed;

final class KeyedBlockReaderC extends CachedBytesHolder {
  KeyedBlockReaderC(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] createBytes() {
    return BinaryAsset.decode("");
  }
}
