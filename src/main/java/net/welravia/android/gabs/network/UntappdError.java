/*
 * Gson target for an error response body, holding only its nested meta object.
 */
package net.welravia.android.gabs.network;

import com.google.gson.annotations.Expose;

public class UntappdError
{
    @Expose
    private Meta meta;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
