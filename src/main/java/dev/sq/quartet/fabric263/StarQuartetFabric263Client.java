/*
 * Installs the client-side hooks into Env so shared code can send packets, show messages, query
 * and toggle the HUD and screens, and open setup through this loader. It then registers the
 * quartet key mapping, three end-of-client-tick handlers and a tooltip appender.
 */
package dev.sq.quartet.fabric263;

import dev.sq.quartet.Env;
import dev.sq.quartet.client.AutoTest263;
import dev.sq.quartet.client.HudHooks263;
import dev.sq.quartet.client.QuartetClient;
import dev.sq.quartet.client.QuartetTooltip;
import dev.sq.quartet.client.Screen263;
import dev.sq.quartet.client.WsSetup263;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Fabric 26.3 client entrypoint: installs the client-side {@link Env} hooks and registers
 * the quartet key binding, the client tick handlers and the tooltip callback.
 */
public final class StarQuartetFabric263Client implements ClientModInitializer {

    @Override
    public void onInitializeClient() {

        // client -> server sends go through Fabric's client networking.
        Env.toServer = ClientPlayNetworking::send;
        // The actionBar flag is ignored, so every message goes out as a system chat message.
        Env.messages = (ply, comp, actionBar) -> ply.sendSystemMessage(comp);

        Env.hideGui           = HudHooks263::isHidden;
        Env.setHideGui        = HudHooks263::setHidden;
        Env.screenOpen        = Screen263::isOpen;
        Env.closeSocialScreen = Screen263::closeSocial;
        Env.openSetup         = () -> WsSetup263.open(false);
        // The lambda reads WsSetup263.open at each call, so callers see its current value.
        Env.setupActive       = () -> WsSetup263.open;

        KeyMappingHelper.registerKeyMapping(QuartetClient.KEY_QUARTET);
        ClientTickEvents.END_CLIENT_TICK.register(QuartetClient::onEndTick);
        ClientTickEvents.END_CLIENT_TICK.register(WsSetup263::tick);
        ClientTickEvents.END_CLIENT_TICK.register(AutoTest263::tick);

        // Only the stack and the line list reach QuartetTooltip; the context and flag are dropped.
        ItemTooltipCallback.EVENT.register(
                (stack, ctx, flag, lines) -> QuartetTooltip.append(stack, lines));
    }
}
