// Stand-in for the game's command manager: the dispatcher with /reload and the mods' commands, and
// running a typed command.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170() {
        dispatcher.register(method_9247("reload").requires(source -> source.method_9259(2))
                .executes(context -> context.getSource().method_9211().reload()));
        CommandRegistrationCallback.EVENT.invoke(callback -> callback.register(dispatcher, null, class_5364.DEDICATED));
    }

    public enum class_5364 { DEDICATED }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return new LiteralArgumentBuilder<>(literal);
    }

    /** Runs a command (a leading "/" may be typed); an unknown or refused one is reported to the source. */
    public void execute(class_2168 source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470("§c" + e.getMessage()));
        }
    }
}
