// Stand-in for the demo's cinematic scene: m age, j end, o clock, n speed; full weight until its
// last 20 ticks, then fading out to nothing at its end.
package cyou.rimuru.shootingstardemo.client.cinematic;

public class c {
    final i subject;
    final String title;
    int m;
    int j;
    float o;
    float n = 1.0F;

    public c(i subject, String title, int end) {
        this.subject = subject;
        this.title = title;
        this.j = end;
    }

    float c(float partial) {
        return Math.max(0.0F, Math.min(1.0F, (j - m - partial) / 20.0F));
    }

    float b(float partial) {
        return o + partial * n;
    }
}
