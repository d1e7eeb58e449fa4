/*
 * CachedBytesHolder subclass: constructor bytes go to super; createBytes returns decoded bytes.
 */
package unnamed;

final class KeyedBlockReaderB extends CachedBytesHolder {
  KeyedBlockReaderB(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] createBytes() {
    return BinaryAsset.decode("");
  }
}
