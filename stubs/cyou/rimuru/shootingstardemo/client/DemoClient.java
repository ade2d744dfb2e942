// Stand-in for the demo's client entrypoint: files its skills (the star skills and its menu-only "b"
// skills); its H key opens and closes its menu; its effects, cast titles and menu tick at the end of
// every client tick; its HUD layers (effects, cinematic, cast titles, the menu) draw every frame; and
// its space renderer runs in every level pass.
package cyou.rimuru.shootingstardemo.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import cyou.rimuru.shootingstardemo.client.magic.b;
import cyou.rimuru.shootingstardemo.client.magic.h;
import cyou.rimuru.shootingstardemo.registry.f;
import cyou.rimuru.shootingstardemo.star.k;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.Hud;
import net.minecraft.resources.Identifier;

public final class DemoClient implements ClientModInitializer {
    public static final KeyMapping MENU_KEY = new KeyMapping("key.shootingstardemo.menu", InputConstants.Type.KEYBOARD,
            72, KeyMapping.Category.register(Identifier.fromNamespaceAndPath("shootingstardemo", "main")));

    @Override
    public void onInitializeClient() {
        k.register();
        f.a.add(new b("comet_rain", "Comet Rain"), 5);
        f.a.add(new b("stardust", "Stardust"), 50);
        f.b.add(new b("spark", "Spark"), 10);
        f.b.add(new b("ember", "Ember"), 20);
        h.categories = List.of(f.a, f.b);
        KeyMappingHelper.registerKeyMapping(MENU_KEY);
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (MENU_KEY.consumeClick()) {
                if (h.isOpen()) h.close();
                else h.a(client);
            }
            cyou.rimuru.shootingstardemo.client.fx.e.tick();
            cyou.rimuru.shootingstardemo.client.fx.a.tick();
            h.tick();
        });
        Hud.LAYERS.add((g, delta) -> cyou.rimuru.shootingstardemo.client.fx.e.a(g, delta.getGameTimeDeltaPartialTick(false)));
        Hud.LAYERS.add((g, delta) -> cyou.rimuru.shootingstardemo.client.cinematic.d.a(g, delta.getGameTimeDeltaPartialTick(false)));
        Hud.LAYERS.add((g, delta) -> cyou.rimuru.shootingstardemo.client.fx.a.a(g, delta.getGameTimeDeltaPartialTick(false)));
        net.minecraft.client.renderer.GameRenderer.LEVEL_PASSES.add(new cyou.rimuru.shootingstardemo.client.render.d()::pass);
        Hud.LAYERS.add((graphics, delta) -> h.render(graphics, delta.getGameTimeDeltaPartialTick(false)));
    }
}
