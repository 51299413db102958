package app.drawable;

import c.b0.e.b0;

/**
 * Stateless; a() does nothing, so any instance is interchangeable.
 */
public class EmptySharedAssets implements b0.e_2 {
    @Override
    public void a() {
    }
}
