package unnamed;

/** Hidden bytes read by block; nothing decodes them. */
final class BlockReaderAlpha extends BinaryAsset {
  BlockReaderAlpha(byte[] bytes) {
    super(bytes);
  }
}
