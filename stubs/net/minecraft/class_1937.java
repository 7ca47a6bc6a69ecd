// Stand-in for Minecraft's World (intermediary class_1937).
package net.minecraft;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_end"));
    public final class_5819 field_9229 = class_5819.method_43049(System.nanoTime());
    private final class_5321<class_1937> registryKey;
    long time;
    long timeOfDay;
    boolean raining;
    class_2338 spawnPos = new class_2338(0, 64, 0);

    protected class_1937(class_5321<class_1937> registryKey) {
        this.registryKey = registryKey;
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    public long method_8510() {
        return time;
    }

    public boolean method_23886() {
        long t = timeOfDay % 24000;
        return t >= 13000 && t < 23000;
    }

    public boolean method_8419() {
        return raining;
    }

    public class_2338 method_43126() {
        return spawnPos;
    }

    public boolean method_8608() {
        // Minecraft's World reports whether it runs on the client, but this stub always answers
        // false.
        return false;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }
}
