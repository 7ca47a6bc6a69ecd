// Stand-in for Minecraft's NbtElement (intermediary class_2520).
package net.minecraft;

public interface class_2520 {
    class_2520 method_10707();

    // Host-side: one immutable element for numbers and strings, in place of NbtInt, NbtString and the like.
    record Scalar(Object value) implements class_2520 {
        public class_2520 method_10707() { return this; }
    }
}
