// Stand-in for Minecraft's RegistryEntryList (intermediary class_6885).
package net.minecraft;

public interface class_6885<T> {
    static <T> class_6885<T> method_58563() {
        return new class_6885<>() {
        };
    }
}
