// Stand-in for Minecraft's dedicated server Main: loads one mod and takes console lines from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        // Unlike Minecraft's server entry point, the first argument names the mod class to build,
        // and no world is loaded.
        Class<?> modClass = Class.forName(args[0]);
        System.out.println("Loading mod " + modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor().newInstance();
        MinecraftServer server = new MinecraftServer();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            // join, give and tick are read here and never reach the command tree, and a line
            // "name: command" runs as that player at level 0.
            if (words.length == 2 && words[0].equals("join")) {
                server.getPlayerList().getPlayers().add(new ServerPlayer(words[1]));
            } else if (words.length == 3 && words[0].equals("give")) {
                ServerPlayer player = server.getPlayerList().getPlayerByName(words[1]);
                Item item = Items.byId(words[2]);
                if (player == null) System.out.println("No player named " + words[1]);
                else if (item == null) System.out.println("No item with id " + words[2]);
                else player.getInventory().add(new ItemStack(item));
            } else if (words.length == 2 && words[0].equals("tick")) {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
                }
            } else if (words[0].endsWith(":")) {
                String name = words[0].substring(0, words[0].length() - 1);
                if (server.getPlayerList().getPlayerByName(name) == null) System.out.println("No player named " + name);
                else run(dispatcher, line.substring(line.indexOf(':') + 1).trim(), new CommandSourceStack(server, 0));
            } else {
                run(dispatcher, line, new CommandSourceStack(server, 4));
            }

            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                String seen = "  " + player.getName().getString() + (player.isDeadOrDying() ? " (dead)" : " (alive)");
                for (BossEvent bar : player.getBossBars()) {
                    seen += " | bar: " + bar.getName().getString() + ", " + bar.getProgress() + ", " + bar.getColor();
                }
                System.out.println(seen);
            }
        }
    }

    private static void run(CommandDispatcher<CommandSourceStack> dispatcher, String command, CommandSourceStack source) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
    }
}
