// Stand-in for Minecraft's PlayerEntity (intermediary class_1657).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    // Not registered, so a player is never saved as an entity (as in the game).
    private static final class_1299<class_1657> TYPE = new class_1299<>(null, 0.6F, 1.8F);
    // Host-side: every message sent to this player, in order.
    public final List<class_2561> sentMessages = new ArrayList<>();

    protected class_1657(class_1937 world) {
        super(TYPE, world);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        sentMessages.add(message);
    }
}
