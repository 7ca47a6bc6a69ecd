// Stand-in for Minecraft's IntProperty (intermediary class_2758).
package net.minecraft;

import java.util.List;
import java.util.stream.IntStream;

public class class_2758 extends class_2769<Integer> {
    protected class_2758(String name, List<Integer> values) {
        super(name, values);
    }

    public static class_2758 method_11867(String name, int min, int max) {
        // Unlike vanilla, a min below 0 or a max not above min is not rejected here.
        return new class_2758(name, IntStream.rangeClosed(min, max).boxed().toList());
    }
}
