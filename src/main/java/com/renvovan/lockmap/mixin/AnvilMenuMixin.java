/*
 * Hooks the start of method_24928 in class_1706 and checks the stack in slot 0 of field_22480.
 * When that stack is locked, it hands the stack to field_22482's inventory, empties slot 0, calls
 * method_7623 and cancels the original method.
 */
package com.renvovan.lockmap.mixin;

import com.renvovan.lockmap.command.LockMapCommand;

import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_4861;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public abstract class AnvilMenuMixin extends class_4861 {

    /**
     * Mixin does not copy this constructor into the target. It exists only because extending
     * class_4861 requires a super call, so these null arguments are never used.
     */
    public AnvilMenuMixin(int syncId) {
        super(
                null,
                syncId,
                null,
                null,
                null
        );
    }

    @Inject(
            method = "method_24928",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onAnvilUpdate(CallbackInfo ci) {

        class_1799 input = this.field_22480.method_5438(0);

        if (LockMapCommand.isLocked(input)) {

            // Give the locked map back to the player and clear the input slot
            this.field_22482.method_31548().method_7398(input);
            // Clearing slot 0 after handing the stack over keeps the same map from being in both
            // places.
            this.field_22480.method_5447(0, class_1799.field_8037);

            this.method_7623();

            // Cancelling stops the original body of method_24928 from running for a locked input.
            ci.cancel();
        }
    }
}
