package net.welravia.android.gabs.model;

/**
 * Implemented by components that can be refreshed.
 */
public interface Refreshable
{
    /**
     * No result is returned, so an implementer has to report any outcome itself.
     */
    public void refresh();
}
