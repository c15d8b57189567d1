/*
 * Cancels two methods of class_3910 at their start whenever the relevant map stack is locked. For
 * method_17381 the test uses its first argument, and for method_7609 it uses the item in the
 * menu's slot 0. Both hooks go through LockMapCommand.isLocked, so changing that rule changes
 * both.
 */
package com.renvovan.lockmap.mixin;

import com.renvovan.lockmap.command.LockMapCommand;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_3910;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3910.class)
public class CartographyTableMixin {

    @Inject(
            method = "method_17381",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onSetupResultSlot(class_1799 map, class_1799 paper, class_1799 result, CallbackInfo ci) {
        if (LockMapCommand.isLocked(map)) ci.cancel();
    }

    @Inject(
            method = "method_7609",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onSlotsChanged(class_1263 inventory, CallbackInfo ci) {
        // Casting through Object is needed because the mixin class is not declared as a
        // class_3910, while at run time this is the menu itself.
        class_3910 menu = (class_3910) (Object) this;

        class_1799 input = menu.method_7611(0).method_7677();

        if (LockMapCommand.isLocked(input)) ci.cancel();
    }
}
