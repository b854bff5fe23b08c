/*
 * Runs a timed item hunt. start draws a random target item from the chosen difficulty pool for
 * each online player, shows it on a boss bar for that player, and opens a 6000-tick window. tick
 * must then be called repeatedly. It counts the window down and marks a player safe once their
 * inventory holds the target. It kills players who are still unsafe when time runs out, and it
 * ends the round early once every assigned player is safe. All state lives in static collections
 * keyed by player UUID and shared by these methods. Scores carry over between rounds, while
 * targets, safe flags and bars are reset.
 */
package com.pelrerex.itemshuffle.logic;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class ShuffleManager {
    public enum Difficulty { EASY, MEDIUM, HARD }

    /**
     * Within this class only start sets this true and only stopGame sets it false; tick returns at
     * once while it is false.
     */
    public static boolean isRunning = false;
    /**
     * Drops by one on each tick call; the boss bar progress and the mm:ss label are both derived
     * from it.
     */
    public static int ticksRemaining = 0;
    /**
     * At 20 ticks per second, 6000 ticks is 300 seconds, and the bar runs from full to empty
     * across it.
     */
    private static final int MAX_TICKS = 6000; // 5 minutos

    /**
     * Holds a target only for players online when start ran, so later joiners are skipped by tick.
     * Entries are not removed when a player leaves, so the early-finish check still counts that
     * player.
     */
    private static final Map<UUID, Item> targetItems = new HashMap<>();
    /**
     * Holds one bar per player. start hides a player's old bar before replacing it, and stopGame
     * hides every bar and empties the map.
     */
    private static final Map<UUID, ServerBossEvent> bossBars = new HashMap<>();
    /**
     * Never cleared, so points build up across rounds. The putIfAbsent in start gives an entry to
     * every player who gets a target, and salvarJogador relies on that when it unboxes the score.
     */
    private static final Map<UUID, Integer> playerScores = new HashMap<>(); // Rastreador de Pontos
    /**
     * Holds players who have held their target this round. Once added they are never rechecked, so
     * dropping the item later does not put them back at risk.
     */
    private static final Set<UUID> safePlayers = new HashSet<>();

    // --- LISTA FÁCIL ---
    private static final List<Item> EASY_ITEMS = List.of(
            Items.DIRT, Items.GRASS_BLOCK, Items.COARSE_DIRT, Items.PODZOL,
            Items.COBBLESTONE, Items.STONE, Items.GRANITE, Items.DIORITE, Items.ANDESITE,
            Items.SAND, Items.RED_SAND, Items.GRAVEL, Items.CLAY_BALL, Items.FLINT,
            Items.OAK_LOG, Items.OAK_PLANKS, Items.OAK_SAPLING, Items.OAK_LEAVES,
            Items.SPRUCE_LOG, Items.SPRUCE_PLANKS, Items.SPRUCE_SAPLING, Items.SPRUCE_LEAVES,
            Items.BIRCH_LOG, Items.BIRCH_PLANKS, Items.BIRCH_SAPLING, Items.BIRCH_LEAVES,
            Items.JUNGLE_LOG, Items.JUNGLE_PLANKS, Items.JUNGLE_SAPLING, Items.JUNGLE_LEAVES,
            Items.ACACIA_LOG, Items.ACACIA_PLANKS, Items.ACACIA_SAPLING, Items.ACACIA_LEAVES,
            Items.DARK_OAK_LOG, Items.DARK_OAK_PLANKS, Items.DARK_OAK_SAPLING, Items.DARK_OAK_LEAVES,
            Items.CHERRY_LOG, Items.CHERRY_PLANKS, Items.CHERRY_SAPLING, Items.CHERRY_LEAVES,
            Items.MANGROVE_LOG, Items.MANGROVE_PLANKS, Items.MANGROVE_PROPAGULE,
            Items.CRAFTING_TABLE, Items.FURNACE, Items.STICK, Items.TORCH, Items.CHEST,
            Items.WOODEN_PICKAXE, Items.WOODEN_AXE, Items.WOODEN_SHOVEL, Items.WOODEN_HOE, Items.WOODEN_SWORD,
            Items.STONE_PICKAXE, Items.STONE_AXE, Items.STONE_SHOVEL, Items.STONE_HOE, Items.STONE_SWORD,
            Items.BOWL, Items.CAMPFIRE, Items.LADDER, Items.PAINTING, Items.ITEM_FRAME,
            Items.APPLE, Items.WHEAT, Items.WHEAT_SEEDS, Items.SUGAR_CANE, Items.KELP, Items.DRIED_KELP,
            Items.BAMBOO, Items.CACTUS, Items.SUGAR, Items.PUMPKIN, Items.CARVED_PUMPKIN, Items.MELON_SLICE,
            Items.COCOA_BEANS, Items.SWEET_BERRIES, Items.GLOW_BERRIES, Items.BROWN_MUSHROOM, Items.RED_MUSHROOM,
            Items.DANDELION, Items.POPPY, Items.BLUE_ORCHID, Items.ALLIUM, Items.AZURE_BLUET,
            Items.PORKCHOP, Items.COOKED_PORKCHOP, Items.BEEF, Items.COOKED_BEEF,
            Items.CHICKEN, Items.COOKED_CHICKEN, Items.MUTTON, Items.COOKED_MUTTON,
            Items.COD, Items.COOKED_COD, Items.SALMON, Items.COOKED_SALMON, Items.BREAD,
            Items.FEATHER, Items.LEATHER, Items.WHITE_WOOL, Items.EGG, Items.INK_SAC,
            Items.BONE, Items.COAL, Items.CHARCOAL, Items.COPPER_INGOT, Items.RAW_COPPER,
            Items.AMETHYST_SHARD
    );

    // --- LISTA MÉDIA ---
    private static final List<Item> MEDIUM_ITEMS = List.of(
            Items.IRON_INGOT, Items.RAW_IRON, Items.IRON_BLOCK, Items.IRON_NUGGET,
            Items.GOLD_INGOT, Items.RAW_GOLD, Items.GOLD_BLOCK, Items.GOLD_NUGGET,
            Items.LAPIS_LAZULI, Items.LAPIS_BLOCK, Items.DIAMOND, Items.OBSIDIAN,
            Items.DEEPSLATE, Items.COBBLED_DEEPSLATE, Items.TUFF, Items.CALCITE, Items.DRIPSTONE_BLOCK,
            Items.IRON_PICKAXE, Items.IRON_AXE, Items.IRON_SWORD, Items.IRON_SHOVEL, Items.IRON_HOE,
            Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS,
            Items.GOLDEN_PICKAXE, Items.GOLDEN_SWORD, Items.GOLDEN_HELMET, Items.GOLDEN_CHESTPLATE,
            Items.BUCKET, Items.WATER_BUCKET, Items.LAVA_BUCKET, Items.MILK_BUCKET, Items.POWDER_SNOW_BUCKET,
            Items.SHIELD, Items.BOW, Items.CROSSBOW, Items.ARROW, Items.FISHING_ROD, Items.SHEARS, Items.FLINT_AND_STEEL,
            Items.COMPASS, Items.CLOCK, Items.SPYGLASS, Items.LEAD, Items.NAME_TAG,
            Items.ANVIL, Items.GRINDSTONE, Items.SMITHING_TABLE, Items.STONECUTTER, Items.LOOM,
            Items.CARTOGRAPHY_TABLE, Items.FLETCHING_TABLE, Items.SMOKER, Items.BLAST_FURNACE,
            Items.REDSTONE, Items.REDSTONE_BLOCK, Items.REDSTONE_TORCH, Items.REPEATER, Items.COMPARATOR,
            Items.PISTON, Items.STICKY_PISTON, Items.OBSERVER, Items.DISPENSER, Items.DROPPER,
            Items.HOPPER, Items.TARGET, Items.LEVER, Items.TRIPWIRE_HOOK, Items.DAYLIGHT_DETECTOR,
            Items.MINECART, Items.CHEST_MINECART, Items.HOPPER_MINECART, Items.RAIL, Items.POWERED_RAIL,
            Items.ROTTEN_FLESH, Items.SPIDER_EYE, Items.STRING, Items.GUNPOWDER, Items.SLIME_BALL,
            Items.ENDER_PEARL, Items.PHANTOM_MEMBRANE, Items.NAUTILUS_SHELL,
            Items.NETHERRACK, Items.QUARTZ, Items.NETHER_QUARTZ_ORE, Items.NETHER_BRICK, Items.MAGMA_BLOCK,
            Items.SOUL_SAND, Items.SOUL_SOIL, Items.GLOWSTONE, Items.GLOWSTONE_DUST,
            Items.CRIMSON_STEM, Items.WARPED_STEM, Items.CRIMSON_NYLIUM, Items.WARPED_NYLIUM,
            Items.GOLDEN_APPLE, Items.GOLDEN_CARROT, Items.GLISTERING_MELON_SLICE, Items.CAKE,
            Items.PUMPKIN_PIE, Items.RABBIT_STEW, Items.HONEY_BOTTLE, Items.GLASS_BOTTLE,
            Items.BREWING_STAND, Items.CAULDRON, Items.FERMENTED_SPIDER_EYE
    );

    // --- LISTA DIFÍCIL ---
    private static final List<Item> HARD_ITEMS = List.of(
            Items.DIAMOND_BLOCK, Items.DIAMOND_PICKAXE, Items.DIAMOND_SWORD, Items.DIAMOND_AXE,
            Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS,
            Items.NETHERITE_SCRAP, Items.NETHERITE_INGOT, Items.NETHERITE_BLOCK,
            Items.NETHERITE_PICKAXE, Items.NETHERITE_SWORD, Items.NETHERITE_CHESTPLATE,
            Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE, Items.BLAZE_ROD, Items.BLAZE_POWDER,
            Items.GHAST_TEAR, Items.MAGMA_CREAM, Items.WITHER_SKELETON_SKULL, Items.BLAZE_SPAWN_EGG,
            Items.ANCIENT_DEBRIS, Items.RESPAWN_ANCHOR, Items.LODESTONE, Items.CRYING_OBSIDIAN,
            Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION,
            Items.ENDER_EYE, Items.END_STONE, Items.CHORUS_FRUIT, Items.POPPED_CHORUS_FRUIT,
            Items.PURPUR_BLOCK, Items.END_ROD, Items.SHULKER_SHELL, Items.SHULKER_BOX,
            Items.DRAGON_BREATH, Items.ELYTRA, Items.DRAGON_HEAD, Items.DRAGON_EGG,
            Items.NETHER_STAR, Items.BEACON, Items.HEART_OF_THE_SEA, Items.CONDUIT,
            Items.SPONGE, Items.TOTEM_OF_UNDYING, Items.TRIDENT, Items.ENCHANTED_GOLDEN_APPLE,
            Items.ECHO_SHARD, Items.RECOVERY_COMPASS, Items.SCULK_SENSOR, Items.SCULK_SHRIEKER,
            Items.DISC_FRAGMENT_5, Items.MUSIC_DISC_5, Items.MUSIC_DISC_PIGSTEP, Items.MUSIC_DISC_OTHERSIDE,
            Items.SNOUT_ARMOR_TRIM_SMITHING_TEMPLATE, Items.WARD_ARMOR_TRIM_SMITHING_TEMPLATE,
            Items.SILENCE_ARMOR_TRIM_SMITHING_TEMPLATE, Items.TRIAL_KEY, Items.OMINOUS_TRIAL_KEY,
            Items.OMINOUS_BOTTLE, Items.BREEZE_ROD, Items.WIND_CHARGE, Items.MACE, Items.HEAVY_CORE,
            Items.VAULT, Items.TUFF_BRICKS, Items.CRAFTER, Items.BOLT_ARMOR_TRIM_SMITHING_TEMPLATE, Items.FLOW_ARMOR_TRIM_SMITHING_TEMPLATE
    );

    /**
     * Clears targets and safe flags but keeps scores. Each player's draw is independent, so two
     * players can receive the same item.
     */
    public static void start(MinecraftServer server, Difficulty difficulty) {
        server.getPlayerList().broadcastSystemMessage(Component.literal("§a§lGO!"), false);
        isRunning = true;
        ticksRemaining = MAX_TICKS;
        targetItems.clear();
        safePlayers.clear();

        List<Item> poolDeItens = switch (difficulty) {
            case EASY -> EASY_ITEMS;
            case MEDIUM -> MEDIUM_ITEMS;
            case HARD -> HARD_ITEMS;
        };

        Random random = new Random();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            Item randomItem = poolDeItens.get(random.nextInt(poolDeItens.size()));
            targetItems.put(player.getUUID(), randomItem);

            // Inicializa a pontuação do jogador se ele não tiver uma ainda
            playerScores.putIfAbsent(player.getUUID(), 0);

            // If start runs again before the round has ended, stopGame has not cleared the old
            // bars, and without this line the previous bar would stay visible beside the new one.
            if (bossBars.containsKey(player.getUUID())) bossBars.get(player.getUUID()).removeAllPlayers();

            ServerBossEvent bossBar = new ServerBossEvent(
                    Component.literal("Find: " + randomItem.getDescription().getString()),
                    BossEvent.BossBarColor.RED,
                    BossEvent.BossBarOverlay.PROGRESS
            );
            // Each bar is shown only to the player it was made for.
            bossBar.addPlayer(player);
            bossBars.put(player.getUUID(), bossBar);

            player.sendSystemMessage(Component.literal("§6[Item Shuffle] §eYour item: §f" + randomItem.getDescription().getString()));
        }
    }


    /**
     * Handles one step of the round per call, and the time label assumes 20 calls per second.
     * Every online player is processed before the method decides whether the round ends.
     */
    public static void tick(MinecraftServer server) {
        if (!isRunning) return;
        // The count drops before any checks, so the first call after start shows 5999 ticks left.
        ticksRemaining--;

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            UUID uuid = player.getUUID();
            ServerBossEvent bossBar = bossBars.get(uuid);
            Item targetItem = targetItems.get(uuid);

            if (bossBar != null && targetItem != null) {
                // For example, 1500 ticks left gives a progress of 0.25.
                bossBar.setProgress((float) ticksRemaining / MAX_TICKS);
                // Working through 1500 ticks: 1500 / 20 = 75 seconds, so min is 1, seg is 15, and
                // the label reads "01:15".
                int seg = (ticksRemaining / 20) % 60;
                int min = (ticksRemaining / 20) / 60;
                String time = String.format("%02d:%02d", min, seg);

                if (!safePlayers.contains(uuid)) {
                    // One matching item anywhere in the inventory is enough.
                    if (player.getInventory().countItem(targetItem) > 0) {
                        salvarJogador(player, bossBar);
                    } else {
                        // The countdown label is refreshed only while the player is unsafe; safe
                        // players keep the found banner set by salvarJogador.
                        bossBar.setName(Component.literal("§fFind: §e" + targetItem.getDescription().getString() + " §7| §f" + time));
                    }
                }
                // This check runs after the inventory check in the same pass, so a player who
                // picks up the item on the final tick is saved rather than killed.
                if (ticksRemaining <= 0 && !safePlayers.contains(uuid)) {
                    player.kill();
                    server.getPlayerList().broadcastSystemMessage(Component.literal("§c" + player.getName().getString() + " did not find the item in time and died!"), false);
                }
            }
        }
        // Verifica se todos os jogadores já encontraram o item para encerrar antes do tempo
        if (isRunning) {
            // The count covers players given a target at start, not the players online now.
            // safePlayers only ever gains UUIDs that have a target, so reaching the total means
            // every assigned player is safe. The check for more than zero stops an empty round
            // from ending at once on 0 >= 0.
            int totalJogadores = targetItems.size();
            int jogadoresSeguros = safePlayers.size();

            // Se houver jogadores na partida e todos estiverem na lista de seguros
            if (totalJogadores > 0 && jogadoresSeguros >= totalJogadores) {
                server.getPlayerList().broadcastSystemMessage(Component.literal("§b§lAll players found their items! The round has ended."), false);
                stopGame();
                return; // Sai do método para não processar o timer depois do jogo acabar
            }
        }
        // The round ends in the same call that killed the unsafe players, so those kills happen on
        // one tick only.
        if (ticksRemaining <= 0) stopGame();
    }


    /**
     * Marks the player safe and adds one point. tick only calls this for a player with a target,
     * and start gave every such player a score, so the get never finds a missing entry. For
     * example, a score of 2 becomes 3, and the new total is shown on the bar and in chat.
     */
    private static void salvarJogador(ServerPlayer player, ServerBossEvent bossBar) {
        UUID uuid = player.getUUID();
        safePlayers.add(uuid);

        // Lógica de Pontuação
        int novoPonto = playerScores.get(uuid) + 1;
        playerScores.put(uuid, novoPonto);

        // The green bar with the points total replaces the countdown. tick no longer renames it,
        // but it still shrinks the progress each call.
        bossBar.setColor(BossEvent.BossBarColor.GREEN);
        bossBar.setName(Component.literal("§a✔ ITEM FOUND! §7| Points: §f" + novoPonto));
        player.sendSystemMessage(Component.literal("§a§lYou found the item! §e+1 Point (Total: " + novoPonto + ")"));

    }

    /**
     * Hides and drops all bars but leaves targets, safe flags and ticksRemaining as they are. The
     * next start clears the first two and resets the timer.
     */
    private static void stopGame() {
        isRunning = false;
        bossBars.values().forEach(ServerBossEvent::removeAllPlayers);
        bossBars.clear();
    }
}
