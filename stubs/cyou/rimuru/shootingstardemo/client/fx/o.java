// Stand-in for the demo's client effect: a skill, an age in ticks that grows with its speed until
// its own length has passed, and the cinematic subject its scene films.
package cyou.rimuru.shootingstardemo.client.fx;

import cyou.rimuru.shootingstardemo.client.cinematic.i;
import cyou.rimuru.shootingstardemo.magic.d;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public abstract class o {
    private final d skill;
    private final int length;
    private final float speed;
    private final i subject;
    private float age;

    protected o(d skill, int length, float speed) {
        this.skill = skill;
        this.length = length;
        this.speed = speed;
        this.subject = new i(skill.c());
    }

    public d n() { return skill; }
    public int p() { return (int) age; }
    public float j() { return speed; }
    public boolean k() { return age >= length; }
    public i e() { return subject; }

    /** The effect's timer at the partial tick. */
    public float d(float partial) {
        return age + partial * speed;
    }

    /** The effect's clock caption at its timer. */
    protected String clock() {
        return String.format(java.util.Locale.ROOT, "T+%.1fs", d(0.0F) / 20.0F);
    }

    void tick() {
        age += speed;
    }

    /** The space render programs the effect draws while it plays. */
    public abstract java.util.List<String> programs();

    /** The effect's HUD: captions and clock. */
    public abstract void a(GuiGraphicsExtractor graphics, cyou.rimuru.shootingstardemo.client.fx.d context);
}
