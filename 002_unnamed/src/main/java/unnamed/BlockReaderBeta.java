package unnamed;

/** Hidden bytes read by block; nothing decodes them. */
final class BlockReaderBeta extends BinaryAsset {
  BlockReaderBeta(byte[] bytes) {
    super(bytes);
  }
}
