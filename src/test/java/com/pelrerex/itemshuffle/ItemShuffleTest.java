/*
 * Runs the mod through the NeoForge event bus and checks only what players can observe: their boss
 * bars, the chat lines sent to them and whether they died, plus ShuffleManager's static isRunning
 * flag. The command tree and the mod's listeners are shared by all tests, while each test gets a
 * new server and its own players. The target item is read back from the bar text, so giving it
 * relies on the bar wording and on the name-to-id mapping in giveTarget.
 */
package com.pelrerex.itemshuffle;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pelrerex.itemshuffle.logic.ShuffleManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

// The mod as the stand-in server joins it: built once, commands registered, ticks posted.
public class ItemShuffleTest {
    private static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * JUnit builds a new instance for each test, so players joined in one test are gone in the
     * next; isRunning is static on ShuffleManager and nothing here resets it.
     */
    private final MinecraftServer server = new MinecraftServer();

    @BeforeClass
    public static void loadMod() {
        // Built only once: each construction adds another tick listener, so a second one would run
        // ShuffleManager.tick twice for every posted tick.
        new ItemShuffle();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(name);
        server.getPlayerList().getPlayers().add(player);
        return player;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
    }

    private void run(String command, int level) throws CommandSyntaxException {
        // The level decides whether the start node's requirement lets the source through; these
        // tests are refused at 0 and accepted at 4.
        dispatcher.execute(command, new CommandSourceStack(server, level));
    }

    private static BossEvent bar(ServerPlayer player) {
        // Fails unless exactly one bar is shown, which is also how a restart is checked not to
        // leave the old bar behind.
        assertEquals(1, player.getBossBars().size());
        return player.getBossBars().get(0);
    }

    // The item named on the bar that start put up.
    private static String target(ServerPlayer player) {
        // The tests call this only right after a start and before any tick, while the bar text is
        // the prefix followed by the item name.
        return bar(player).getName().getString().substring("Find: ".length());
    }

    private static void giveTarget(ServerPlayer player) {
        // Turns the shown name back into an id, for example Grass Block into grass_block, the
        // reverse of how Item.getDescription builds the name.
        player.getInventory().add(new ItemStack(Items.byId(target(player).toLowerCase().replace(' ', '_'))));
    }

    private static boolean saw(ServerPlayer player, String line) {
        // Matches on containment, so colour codes before or after the text don't matter.
        return player.getChat().stream().anyMatch(text -> text.getString().contains(line));
    }

    @Test
    public void startDrawsFromTheChosenListAndRefusesWhatItMust() throws Exception {
        ServerPlayer steve = join("Steve");
        // Refused without a difficulty word, and next for a level-0 source; neither attempt may
        // put up a bar.
        assertThrows(CommandSyntaxException.class, () -> run("start", 4));
        assertThrows(CommandSyntaxException.class, () -> run("start easy", 0));
        assertTrue(steve.getBossBars().isEmpty());

        for (String difficulty : new String[] {"easy", "medium", "hard"}) {
            run("start " + difficulty, 4);
            // Reads the private list named after the difficulty, for example easy gives
            // EASY_ITEMS, so renaming those fields breaks this test.
            Field list = ShuffleManager.class.getDeclaredField(difficulty.toUpperCase() + "_ITEMS");
            list.setAccessible(true);
            String item = target(steve);
            assertTrue(((List<?>) list.get(null)).stream().anyMatch(i -> ((Item) i).getDescription().getString().equals(item)));
            assertEquals(BossEvent.BossBarColor.RED, bar(steve).getColor());
            assertTrue(saw(steve, "Your item: §f" + item));
        }
    }

    @Test
    public void barCountsDown() throws Exception {
        ServerPlayer steve = join("Steve");
        run("start easy", 4);
        // After 4750 ticks, 1250 of 6000 remain: 1250 / 20 is 62.5 seconds, shown as 01:02, and
        // the progress is 1250 / 6000, about 0.208.
        tick(4750);
        assertTrue(bar(steve).getName().getString().endsWith("01:02"));
        // A delta of 0 demands exactly the float 1250F / 6000.
        assertEquals(1250F / 6000, bar(steve).getProgress(), 0F);
    }

    @Test
    public void holdingTheTargetScoresAndAllSavedEndsTheRound() throws Exception {
        ServerPlayer steve = join("Steve");
        ServerPlayer alex = join("Alex");
        run("start easy", 4);
        giveTarget(steve);
        // One tick is enough for the held item to be seen and scored.
        tick(1);
        assertEquals(BossEvent.BossBarColor.GREEN, bar(steve).getColor());
        assertEquals("§a✔ ITEM FOUND! §7| Points: §f1", bar(steve).getName().getString());
        assertTrue(saw(steve, "+1 Point (Total: 1)"));

        // Restarted while Alex still looks: each keeps one bar, the new one.
        run("start easy", 4);
        // Both players hold their new targets, so this single tick scores Steve again, from 1 to 2
        // points, and ends the round.
        giveTarget(steve);
        giveTarget(alex);
        tick(1);
        assertTrue(saw(steve, "+1 Point (Total: 2)"));
        assertTrue(saw(alex, "All players found their items! The round has ended."));
        assertTrue(steve.getBossBars().isEmpty() && alex.getBossBars().isEmpty());
        assertFalse(ShuffleManager.isRunning);
    }

    @Test
    public void timeoutKillsOnlyTheUnsaved() throws Exception {
        ServerPlayer steve = join("Steve");
        ServerPlayer alex = join("Alex");
        run("start hard", 4);
        // Joins after the start, and the test requires that the timeout does not kill this player.
        ServerPlayer late = join("Late");
        giveTarget(steve);
        // This leaves one tick to go, and the 6000th tick kills Alex, who never held his item.
        tick(5999);
        assertFalse(alex.isDeadOrDying());
        tick(1);
        assertTrue(alex.isDeadOrDying());
        assertFalse(steve.isDeadOrDying() || late.isDeadOrDying());
        assertTrue(saw(steve, "Alex did not find the item in time and died!"));
        assertTrue(steve.getBossBars().isEmpty() && alex.getBossBars().isEmpty());
        assertFalse(ShuffleManager.isRunning);
    }
}
