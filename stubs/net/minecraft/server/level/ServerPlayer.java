// Stand-in for Minecraft's ServerPlayer: a name, an inventory, a chat, the bars on screen and a life.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.player.Inventory;

public class ServerPlayer {
    private final UUID uuid = UUID.randomUUID();
    private final Component name;
    private final Inventory inventory = new Inventory();
    private final List<Component> chat = new ArrayList<>();
    private final List<BossEvent> bossBars = new ArrayList<>();
    private boolean dead;

    public ServerPlayer(String name) {
        this.name = Component.literal(name);
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
        System.out.println("[to " + name.getString() + "] " + message.getString());
    }

    /**
     * Only sets a flag here; in Minecraft, kill deals lethal damage and death then takes its
     * course.
     */
    public void kill() {
        dead = true;
    }

    public boolean isDeadOrDying() {
        return dead;
    }

    public List<Component> getChat() {
        return chat;
    }

    public List<BossEvent> getBossBars() {
        return bossBars;
    }
}
