// Stand-in for Minecraft's HeightLimitView (intermediary class_5539).
package net.minecraft;

public interface class_5539 {
    int method_31607();

    int method_31600();

    default int method_31605() {
        return method_31600() - method_31607();
    }
}
