/*
 * Static table of two decoders, each constructed from BinaryAsset.decode output.
 */
package unnamed;

final class DecoderRegistryB {
  static final BinaryAsset[] decoders = new BinaryAsset[]{
      new KeyedBlockReaderC(BinaryAsset.decode("")),
      new BlockReaderGamma(BinaryAsset.decode(""))
  };
}
