package unnamed;

/** Hidden bytes read by block; nothing decodes them. */
final class BlockReaderGamma extends BinaryAsset {
  BlockReaderGamma(byte[] bytes) {
    super(bytes);
  }
}
