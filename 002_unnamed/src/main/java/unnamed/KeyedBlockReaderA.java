/*
 * CachedBytesHolder subclass: constructor bytes go to super; createBytes returns decoded bytes.
 */
package unnamed;

final class KeyedBlockReaderA extends CachedBytesHolder {
  KeyedBlockReaderA(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] createBytes() {
    return BinaryAsset.decode("");
  }
}
