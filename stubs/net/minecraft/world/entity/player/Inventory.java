// Stand-in for Minecraft's Inventory: the stacks a player holds.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public boolean add(ItemStack stack) {
        return items.add(stack);
    }

    /** True when a stack of the same item is held. */
    public boolean contains(ItemStack stack) {
        return items.stream().anyMatch(held -> held.getItem() == stack.getItem());
    }
}
