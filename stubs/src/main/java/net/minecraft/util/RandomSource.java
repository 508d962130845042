// Stand-in for Minecraft 1.21.1 (host): only what The Catacombs calls.
package net.minecraft.util;

public interface RandomSource {
    int nextInt();
    int nextInt(int bound);
    long nextLong();
    float nextFloat();
    double nextDouble();
    double nextGaussian();
    boolean nextBoolean();
    void setSeed(long seed);

    /**
     * Both factories wrap java.util.Random, while vanilla returns a LegacyRandomSource.
     */
    static RandomSource create() {
        return new Simple(new java.util.Random());
    }

    static RandomSource create(long seed) {
        return new Simple(new java.util.Random(seed));
    }

    /** A RandomSource over java.util.Random. */
    class Simple implements RandomSource {
        private final java.util.Random random;

        protected Simple(java.util.Random random) {
            this.random = random;
        }

        @Override public int nextInt() { return random.nextInt(); }
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public long nextLong() { return random.nextLong(); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public void setSeed(long seed) { random.setSeed(seed); }
    }
}
