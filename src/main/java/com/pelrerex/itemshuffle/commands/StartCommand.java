/*
 * Registers an operator-only start command whose easy, medium and hard branches each begin a
 * shuffle round at the matching difficulty by passing the command source's server to
 * ShuffleManager.start.
 */
package com.pelrerex.itemshuffle.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.pelrerex.itemshuffle.logic.ShuffleManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class StartCommand {

    /**
     * Only the three difficulty nodes have an executes handler, so the bare start literal runs
     * nothing on its own. The permission level 2 check sits on the root, so it covers every
     * branch.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("start")
                .requires(source -> source.hasPermission(2)) // Requer nível 2 (Operador)
                .then(Commands.literal("easy")
                        .executes(context -> {
                            ShuffleManager.start(context.getSource().getServer(), ShuffleManager.Difficulty.EASY);
                            // Brigadier reports the value 1 back as the command's success count.
                            return 1;
                        }))
                .then(Commands.literal("medium")
                        .executes(context -> {
                            ShuffleManager.start(context.getSource().getServer(), ShuffleManager.Difficulty.MEDIUM);
                            return 1;
                        }))
                .then(Commands.literal("hard")
                        .executes(context -> {
                            ShuffleManager.start(context.getSource().getServer(), ShuffleManager.Difficulty.HARD);
                            return 1;
                        }))
        );
    }
}
