package app.ad.render;

import app.ad.render.view.AdRenderer;

/**
 * Stand-in for the ad service's renderer factory: every render type gets the placeholder renderer.
 */
public class RenderTypeFactory {
    /** The stand-in has no renderers to register. */
    public static void init() {
    }

    public static AdRenderer create(int renderType) {
        return new AdRenderer(renderType);
    }
}
