package dev.sq.quartet;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/** The loader hooks the entrypoints install and the rest of the mod reads. */
public final class Env {

    /** Sends a message to a player, on the action bar when the flag is set. */
    @FunctionalInterface
    public interface Messages {
        void send(Player player, Component message, boolean actionBar);
    }

    /**
     * Each hook is null until an entrypoint installs it. HalleySupport.present checks modLoaded
     * for null, but QuartetNetwork.toServer calls toServer with no check.
     */
    public static Predicate<String> modLoaded;
    public static Messages messages;
    public static Consumer<CustomPacketPayload> toServer;

    public static BooleanSupplier hideGui;
    public static Consumer<Boolean> setHideGui;
    public static BooleanSupplier screenOpen;
    public static Runnable closeSocialScreen;
    public static Runnable openSetup;
    public static BooleanSupplier setupActive;

    private Env() {}
}
