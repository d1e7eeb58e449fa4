package unnamed;

/**
 * Bytes that the code keeps hidden from a reader. No decoder is written: decode gives no bytes.
 */
class BinaryAsset {
  final byte[] bytes;

  BinaryAsset(byte[] bytes) {
    this.bytes = bytes;
  }

  static byte[] decode(String hidden) {
    return new byte[0];
  }
}
