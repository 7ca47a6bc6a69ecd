package fr.ec2.cobblemon.distortion.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import fr.ec2.cobblemon.distortion.block.ModBlocks;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3491;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3828;
import net.minecraft.class_4538;
import net.minecraft.class_7923;

/**
 * Dries the underwater and trail ruin templates and gives their bricks the Distortion look. Style 0
 * uses distortion stone and style 1 a vanilla tuff block, so the ruins of one group match.
 */
public final class DistortionRuinProcessor extends class_3491 {
    private static final MapCodec<DistortionRuinProcessor> CODEC = Codec.INT.fieldOf("style")
            .xmap(DistortionRuinProcessor::new, processor -> processor.style);
    private static final class_3828<DistortionRuinProcessor> TYPE = class_2378.method_10230(
            class_7923.field_41161,
            class_2960.method_60655("legendarysinnoh", "distortion_ruin"),
            () -> CODEC);

    private final int style;

    public DistortionRuinProcessor(int style) {
        this.style = style;
    }

    /**
     * Empty on purpose: calling it loads the class, and TYPE then registers the processor type.
     */
    public static void initialize() {
    }

    @Override
    public class_3499.class_3501 method_15110(class_4538 world, class_2338 pos, class_2338 pivot,
            class_3499.class_3501 original, class_3499.class_3501 current, class_3492 data) {
        class_2680 state = current.comp_1342();
        boolean waterloggable = state.method_28498(class_2741.field_12508);
        // A fluid block that cannot be waterlogged is plain water: it is not placed at all.
        if (!waterloggable && !state.method_26227().method_15769()) {
            return null;
        }
        if (waterloggable) {
            state = state.method_11657(class_2741.field_12508, false);
        }
        if (class_7923.field_41175.method_10221(state.method_26204()).method_12832().endsWith("bricks")) {
            state = (style == 0 ? ModBlocks.DISTORTION_STONE : class_2246.field_47035).method_9564();
        }
        return new class_3499.class_3501(current.comp_1341(), state, current.comp_1343());
    }

    @Override
    protected class_3828<?> method_16772() {
        return TYPE;
    }
}
