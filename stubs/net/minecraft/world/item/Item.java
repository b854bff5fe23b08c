// Stand-in for Minecraft's Item: an item known by its id.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class Item {
    private final String id;

    Item(String id) {
        this.id = id;
    }

    /** The name made from the id: grass_block is Grass Block. */
    public Component getDescription() {
        StringBuilder name = new StringBuilder();
        for (String word : id.split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.literal(name.toString());
    }
}
