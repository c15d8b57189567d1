/*
 * Injects into method_7616 of class_1703 so that every subclass passes through the hook. It acts
 * only when the stack is locked and this menu is a class_1706 or class_3910. Any other stack or
 * menu leaves the original method to run as usual.
 */
package com.renvovan.lockmap.mixin;

import com.renvovan.lockmap.command.LockMapCommand;

import net.minecraft.class_1703;
import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_3910;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1703.class)
public abstract class GlobalMenuMixin {

    /**
     * The shadow lets the hook call class_1703's own method_7623 on the current menu.
     */
    @Shadow
    public abstract void method_7623();

    @Inject(
            method = "method_7616",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onMoveItem(
            class_1799 stack,
            int startIndex,
            int endIndex,
            boolean fromLast,
            CallbackInfoReturnable<Boolean> cir) {

        // Unlocked stacks return at once, so this check costs little for ordinary items.
        if (!LockMapCommand.isLocked(stack)) return;

        // A locked stack with startIndex 5 in a class_3910 passes through, while one with
        // startIndex 0 is refused.
        if (((Object) this instanceof class_1706 || (Object) this instanceof class_3910)) {
            // Only moves that start at index 0 to 2 are refused. method_7623 runs first, and
            // returning false reports that nothing moved.
            if (startIndex < 3) {
                method_7623();
                cir.setReturnValue(false);
            }
        }
    }
}
