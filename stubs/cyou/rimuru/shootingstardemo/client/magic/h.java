// Stand-in for the demo's H-menu, a HUD layer: every category's skills as rows (k lays them out), a
// slider row for the chosen skill, the reticle, and the open and close wipes. C/D: chosen row and when;
// Q: when the chosen row leaves (the menu closes); E/F: denied row and when; k: the menu clock in menu
// ticks.
package cyou.rimuru.shootingstardemo.client.magic;

import java.util.List;

import cyou.rimuru.shootingstardemo.magic.d;
import cyou.rimuru.shootingstardemo.magic.e;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class h {
    static String C;
    static int D;
    static int Q = -1;
    static String E;
    static int F;
    static int k;
    static boolean open;
    /** The menu's categories, in order. */
    public static List<e> categories = List.of();

    private h() {}

    public static boolean isOpen() {
        return open;
    }

    public static void a(Minecraft minecraft) {
        open = true;
        C = E = null;
        Q = -1;
        k = 0;
        System.out.println("[demo] H-menu opened");
    }

    public static void close() {
        if (!open) return;
        open = false;
        System.out.println("[demo] H-menu closed");
    }

    /** Menu tick: the clock runs, and a chosen row leaves when it reaches Q. */
    public static void tick() {
        if (!open) return;
        k++;
        if (Q >= 0 && k >= Q) close();
    }

    /** A row click: the demo's own rows are chosen when the player may cast them, denied otherwise. */
    public static void e(String id) {
        d skill = g(id);
        Minecraft mc = Minecraft.getInstance();
        if (skill == null || mc.player == null) return;
        e category = e.b(skill);
        if (category != null && cyou.rimuru.shootingstardemo.magic.b.a(mc.player, category) && mc.player.isCreative()) {
            C = id;
            D = k;
            Q = k + 4;
        } else {
            E = id;
            F = k;
        }
    }

    /** A row's info. */
    public static void f(String id) {
        d skill = g(id);
        if (skill != null) System.out.println("[demo] info: " + skill.c() + " - " + skill.b());
    }

    /** The skill of a row key ("ID" or "skill:ID") or slider key ("power:CATEGORY:ID"). */
    static d g(String key) {
        if (key == null) return null;
        String id = key.startsWith("skill:") ? key.substring(6) : key.startsWith("power:") ? key.substring(key.lastIndexOf(':') + 1) : key;
        for (e category : categories)
            for (d skill : category.skills()) if (skill.a().equals(id)) return skill;
        return null;
    }

    /** The slider row's hint. */
    static Component a(String rowKey) {
        d skill = g(rowKey);
        return Component.literal(skill == null ? "" : "Power of " + skill.c());
    }

    public static void render(GuiGraphicsExtractor g, float partial) {
        if (!open) return;
        var font = Minecraft.getInstance().font;
        int y = 20;
        for (e category : categories) {
            g.text(font, "[" + category.a.getPath() + "]", 20, y, 0xFFFFFFFF, false);
            y += 12;
            for (d skill : b.a(category)) {
                String state = skill.a().equals(C) ? "  (chosen)" : skill.a().equals(E) ? "  (denied)" : "";
                g.text(font, "row " + skill.a() + "  " + skill.c() + state, 30, y, 0xFFFFFFFF, false);
                if (skill.a().equals(C) && skill.j() != null) {
                    String key = "power:" + category.a.getPath() + ":" + skill.a();
                    g.text(font, "slider " + key + "  " + a(key).getString(), 40, y + 12, 0xFFFFFFFF, false);
                }
                y += cyou.rimuru.shootingstardemo.client.magic.k.a(skill);
                y += Math.round(cyou.rimuru.shootingstardemo.client.magic.k.b(skill));
            }
        }
        // the reticle lights up over the row just clicked
        int clicked = Math.max(C != null ? D : -9, E != null ? F : -9);
        cyou.rimuru.shootingstardemo.client.magic.k.b(g, g.guiWidth() / 2, g.guiHeight() / 2, k - clicked <= 1 ? 1.0F : 0.0F, 1.0F);
        // open wipe over the first 8 menu ticks; close wipe from the choice until the row leaves
        if (k < 8) c.a(g, g.guiWidth(), g.guiHeight(), 1.0F - (k + partial) / 8.0F, k + partial);
        if (C != null && Q > D) c.a(g, g.guiWidth(), g.guiHeight(), (k - D + partial) / (Q - D), k + partial);
    }
}
