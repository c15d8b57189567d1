/*
 * Makes method_7680 of class_1735 answer false for a locked stack when field_7875 is 0 or 1. This
 * applies only when field_7871's class name contains "AnvilMenu" or "Inventory". Containers of
 * type class_1731 are excluded before that test. Every other case falls through to the original
 * check.
 */
package com.renvovan.lockmap.mixin;

import com.renvovan.lockmap.command.LockMapCommand;

import net.minecraft.class_1263;
import net.minecraft.class_1731;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1735.class)
public class SlotMixin {

    @Shadow @Final public class_1263 field_7871;
    @Shadow @Final private int field_7875;

    @Inject(
            method = "method_7680",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onMayPlace(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {

        if (this.field_7871 instanceof class_1731) return;

        // This is a substring match on the runtime class name. A class named PlayerInventory would
        // match, since it contains "Inventory".
        if (field_7871.getClass().getName().contains("AnvilMenu") || field_7871.getClass().getName().contains("Inventory")) {

            // Only field_7875 values 0 and 1 are guarded. A locked stack with field_7875 equal to
            // 2 falls through to the original check.
            if (LockMapCommand.isLocked(stack) && (field_7875 == 0 || field_7875 == 1)) {
                cir.setReturnValue(false);
            }
        }
    }
}
