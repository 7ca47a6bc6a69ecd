// Stand-in for Minecraft's Random (intermediary class_5819).
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound);

    long method_43055();

    static class_5819 method_43049(long seed) {
        // Unlike vanilla, use of this random from two threads at once is not detected.
        java.util.Random random = new java.util.Random(seed);
        return new class_5819() {
            public int method_43048(int bound) { return random.nextInt(bound); }
            public long method_43055() { return random.nextLong(); }
        };
    }
}
