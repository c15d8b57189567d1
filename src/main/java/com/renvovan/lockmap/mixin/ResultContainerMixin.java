/*
 * Cancels method_5447 of class_1731 at its start whenever the stack being set is locked. In that
 * case the slot keeps its previous content. Other stacks are stored by the original method as
 * usual.
 */
package com.renvovan.lockmap.mixin;

import com.renvovan.lockmap.command.LockMapCommand;

import net.minecraft.class_1731;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1731.class)
public class ResultContainerMixin {

    @Inject(
            method = "method_5447",
            at = @At("HEAD"),
            cancellable = true
    )
    private void lockmap$blockResultForLockedMap(int slot, class_1799 stack, CallbackInfo ci) {
        if (LockMapCommand.isLocked(stack)) {
            ci.cancel();
        }
    }
}
