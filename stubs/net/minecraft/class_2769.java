// Stand-in for Minecraft's Property (intermediary class_2769).
package net.minecraft;

import java.util.List;

/**
 * Properties here have no equals or hashCode, so they match only by identity; vanilla properties
 * with equal name and values are equal.
 */
public abstract class class_2769<T extends Comparable<T>> {
    final String name;
    final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }
}
