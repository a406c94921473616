/*
 * Gson maps the meta object of an Untappd response onto these fields. Each @SerializedName gives
 * the snake_case JSON key, and @Expose marks the field for a Gson set up to handle only exposed
 * fields.
 */
package net.welravia.android.gabs.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * General metadata POJO shared by responses from the Untappd API.
 */
public class Meta
{
    @SerializedName("response_time")
    @Expose
    private ResponseTime responseTime;
    @SerializedName("error_detail")
    @Expose
    private String errorDetail;
    @SerializedName("developer_friendly")
    @Expose
    private String developerFriendly;
    @Expose
    private Integer code;
    @SerializedName("error_type")
    @Expose
    private String errorType;

    public ResponseTime getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(ResponseTime responseTime) {
        this.responseTime = responseTime;
    }

    public String getErrorDetail() { return errorDetail; }

    public void setErrorDetail(String errorDetail) { this.errorDetail = errorDetail; }

    public String getDeveloperFriendly() { return developerFriendly; }

    public void setDeveloperFriendly(String developerFriendly) { this.developerFriendly = developerFriendly; }

    public Integer getCode() { return code; }

    public void setCode(Integer code) { this.code = code; }

    public String getErrorType() { return errorType; }

    public void setErrorType(String errorType) { this.errorType = errorType; }
}
