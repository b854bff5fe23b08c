// Stand-in for Minecraft's BossEvent: the name, progress and colour of a bar.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    public enum BossBarColor { RED, GREEN }
    public enum BossBarOverlay { PROGRESS }

    private Component name;
    private float progress = 1.0F;
    private BossBarColor color;

    /**
     * The overlay is dropped here, while Minecraft's bar keeps it.
     */
    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
    }

    public Component getName() {
        return name;
    }

    public void setName(Component name) {
        this.name = name;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public BossBarColor getColor() {
        return color;
    }

    public void setColor(BossBarColor color) {
        this.color = color;
    }
}
