// Stand-in for Minecraft's Direction (intermediary class_2350).
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0, -1), field_11036(0, 1, 0, -1), field_11043(0, 0, -1, 2),
    field_11035(0, 0, 1, 0), field_11039(-1, 0, 0, 1), field_11034(1, 0, 0, 3);

    private final class_2382 field_11042;
    private final int horizontal;

    class_2350(int x, int y, int z, int horizontal) {
        field_11042 = new class_2382(x, y, z);
        this.horizontal = horizontal;
    }

    public class_2382 method_10163() { return field_11042; }
    public int method_10148() { return field_11042.x; }
    public int method_10164() { return field_11042.y; }
    public int method_10165() { return field_11042.z; }
    public class_2350 method_10153() { return values()[ordinal() ^ 1]; }
    public int method_10161() { return horizontal; }
    public float method_10144() { return (horizontal & 3) * 90; }

    /**
     * A negative value wraps with floorMod here, so -1 gives field_11034, while Minecraft takes
     * the absolute remainder, so -1 gives field_11039.
     */
    public static class_2350 method_10139(int horizontal) {
        return new class_2350[] {field_11035, field_11039, field_11043, field_11034}[Math.floorMod(horizontal, 4)];
    }
}
