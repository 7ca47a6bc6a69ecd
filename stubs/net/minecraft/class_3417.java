// Stand-in for Minecraft's SoundEvents (intermediary class_3417).
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_20609 = new class_3414(), field_20610 = new class_3414();
}
