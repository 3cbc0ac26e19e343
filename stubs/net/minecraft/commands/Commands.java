// Stand-in for Minecraft's net.minecraft.commands.Commands: the server's dispatcher; runs typed commands through Forge's CommandEvent.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public int performPrefixedCommand(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        return performCommand(dispatcher.parse(input, source), source);
    }

    // Like Forge: a cancelled event returns 1 unless it carries an exception, which is then reported.
    private int performCommand(ParseResults<CommandSourceStack> parse, CommandSourceStack source) {
        try {
            CommandEvent event = new CommandEvent(parse);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                Throwable thrown = event.getException();
                if (thrown instanceof Exception e) {
                    throw e;
                } else if (thrown instanceof Error e) {
                    throw e;
                }
                return 1;
            }
            return dispatcher.execute(event.getParseResults());
        } catch (CommandSyntaxException e) {
            // Only the message is shown here, while Minecraft also shows the input near the error
            // position with a HERE marker when the input and cursor are known.
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        } catch (Exception e) {
            // Minecraft puts this detail in a hover tooltip on the message instead of appending it
            // to the text.
            String detail = e.getMessage() == null ? e.getClass().getName() : e.getMessage();
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + detail));
            return 0;
        }
    }
}
