// Stand-in for Minecraft's BlockColumn (intermediary class_6557).
package net.minecraft;

public interface class_6557 {
    class_2680 method_32892(int y);
}
