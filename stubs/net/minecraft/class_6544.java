// Stand-in for Minecraft's MultiNoiseUtil (intermediary class_6544).
package net.minecraft;

public class class_6544 {
    public static final class class_6552 {
    }
}
