// Stand-in for one item of the demo's space render list: a render program by name.
package cyou.rimuru.shootingstardemo.client.render;

public record e(String a) {}
