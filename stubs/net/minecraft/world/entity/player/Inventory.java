// Stand-in for Minecraft's Inventory: the stacks a player holds.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public boolean add(ItemStack stack) {
        return items.add(stack);
    }

    /** How many of the item are held, whatever their components; each stack here holds one. */
    public int countItem(Item item) {
        return (int) items.stream().filter(held -> held.getItem() == item).count();
    }
}
