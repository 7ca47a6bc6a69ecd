// Stand-in for Minecraft's EntityType (intermediary class_1299).
package net.minecraft;

import java.util.Optional;

public class class_1299<T extends class_1297> {
    private final class_4049<T> factory;
    private final float width;
    private final float height;

    public class_1299(class_4049<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    public float method_17685() {
        return width;
    }

    public float method_17686() {
        return height;
    }

    public static Optional<class_1297> method_5892(class_2487 nbt, class_1937 world) {
        class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_60654(nbt.method_10558("id")));
        if (type == null) return Optional.empty();
        try {
            class_1297 entity = type.method_5883(world);
            entity.method_5651(nbt);
            return Optional.of(entity);
        } catch (RuntimeException e) {
            // Fails silently here; Minecraft also logs a warning for an entity that throws while
            // loading.
            return Optional.empty();
        }
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
