// Stand-in for the demo's HUD context: the HUD's size.
package cyou.rimuru.shootingstardemo.client.fx;

public record d(int width, int height) {}
