// Stand-in for the demo's client entrypoint: its H key opens its menu, and its effects, cast titles
// and menu tick at the end of every client tick; it registers its three HUD layers (effects, cinematic,
// cast titles) and its space renderer's level pass.
package cyou.rimuru.shootingstardemo.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import cyou.rimuru.shootingstardemo.client.magic.h;
import cyou.rimuru.shootingstardemo.registry.f;
import cyou.rimuru.shootingstardemo.star.k;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public final class DemoClient implements ClientModInitializer {
    public static final KeyMapping MENU_KEY = new KeyMapping("key.shootingstardemo.menu", InputConstants.Type.KEYBOARD,
            72, KeyMapping.Category.register(Identifier.fromNamespaceAndPath("shootingstardemo", "main")));

    @Override
    public void onInitializeClient() {
        k.register();
        h.categories = List.of(f.a);
        KeyMappingHelper.registerKeyMapping(MENU_KEY);
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (MENU_KEY.consumeClick()) h.a(client);
            cyou.rimuru.shootingstardemo.client.fx.e.tick();
            cyou.rimuru.shootingstardemo.client.fx.a.tick();
            h.tick();
        });
        net.minecraft.client.gui.Hud.LAYERS.add((g, delta) -> cyou.rimuru.shootingstardemo.client.fx.e.a(g, delta.getGameTimeDeltaPartialTick(false)));
        net.minecraft.client.gui.Hud.LAYERS.add((g, delta) -> cyou.rimuru.shootingstardemo.client.cinematic.d.a(g, delta.getGameTimeDeltaPartialTick(false)));
        net.minecraft.client.gui.Hud.LAYERS.add((g, delta) -> cyou.rimuru.shootingstardemo.client.fx.a.a(g, delta.getGameTimeDeltaPartialTick(false)));
        net.minecraft.client.renderer.GameRenderer.LEVEL_PASSES.add(new cyou.rimuru.shootingstardemo.client.render.d()::pass);
    }
}
