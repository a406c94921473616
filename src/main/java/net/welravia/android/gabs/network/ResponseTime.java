package net.welravia.android.gabs.network;

import com.google.gson.annotations.Expose;

/**
 * Metadata POJO as contained by the {@link Meta} class.
 */
public class ResponseTime
{
    @Expose
    private String measure;
    /**
     * A missing time reads as 0, unlike the nullable fields in Meta.
     */
    @Expose
    private float time;

    public String getMeasure() { return measure; }
    public float getTime() { return time; }
    public void setMeasure(String measure) { this.measure = measure; }
    public void setTime(float time) { this.time = time; }
}
