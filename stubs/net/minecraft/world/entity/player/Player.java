// Stand-in for Minecraft's Player: the held item, the game mode and system messages (printed as chat).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private ItemStack mainHand = ItemStack.EMPTY;
    private GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level) {
        super(level);
    }

    @Override
    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setMainHandItem(ItemStack stack) {
        mainHand = stack;
    }

    public void setGameMode(GameType mode) {
        gameMode = mode;
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    /**
     * This stub prints the message and its colour name to standard output instead of showing it in
     * the player's chat.
     */
    public void sendSystemMessage(Component message) {
        String colour = message instanceof MutableComponent m && m.color() != null
                ? "  (" + m.color().name().toLowerCase(java.util.Locale.ROOT) + ")" : "";
        System.out.println("[chat] " + message.getString() + colour);
    }
}
