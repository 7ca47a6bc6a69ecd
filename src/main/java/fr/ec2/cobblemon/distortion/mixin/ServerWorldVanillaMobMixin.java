/*
 * Applies the same VanillaMobSpawns.shouldBlock filter as the chunk-region hook, here on the
 * server world's entity method. A matched entity makes the call return false at its head.
 */
package fr.ec2.cobblemon.distortion.mixin;

import fr.ec2.cobblemon.distortion.worldgen.VanillaMobSpawns;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3218.class)
public abstract class ServerWorldVanillaMobMixin {
    @Inject(method = "method_8649", at = @At("HEAD"), cancellable = true)
    private void legendarysinnoh$blockVanillaMob(class_1297 entity, CallbackInfoReturnable<Boolean> result) {
        // Cancelling here means the method body is skipped for blocked entities only.
        if (VanillaMobSpawns.shouldBlock(entity)) {
            result.setReturnValue(false);
        }
    }
}
