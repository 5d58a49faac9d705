// Stand-in for io.adaptivecards.renderer.RenderArgs of adaptivecards-android (its native library only
// loads on Android).
package io.adaptivecards.renderer;

/**
 * What a renderer passes down to the elements it contains: the container style that text colours
 * are taken from.
 */
public class RenderArgs {
    private String containerStyle = "default";

    public RenderArgs() {
    }

    public RenderArgs(RenderArgs other) {
        containerStyle = other.containerStyle;
    }

    public String getContainerStyle() {
        return containerStyle;
    }

    public void setContainerStyle(String style) {
        containerStyle = style;
    }
}
