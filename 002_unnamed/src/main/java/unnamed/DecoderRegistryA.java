/*
 * Static table pairing two reader instances, each built from BinaryAsset.decode output.
 */
package unnamed;

final class DecoderRegistryA {
  static final BinaryAsset[] handlers = new BinaryAsset[]{
      new BlockReaderAlpha(BinaryAsset.decode("")),
      new BlockReaderBeta(BinaryAsset.decode(""))
  };
}
