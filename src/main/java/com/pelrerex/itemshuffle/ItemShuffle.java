package com.pelrerex.itemshuffle;

import com.pelrerex.itemshuffle.commands.StartCommand;
import com.pelrerex.itemshuffle.logic.ShuffleManager;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * The class NeoForge loads. It joins the command and the tick handler to the game.
 */
@Mod("itemshuffle")
public class ItemShuffle {

    public ItemShuffle() {
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> StartCommand.register(event.getDispatcher()));
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> ShuffleManager.tick(event.getServer()));
    }
}
