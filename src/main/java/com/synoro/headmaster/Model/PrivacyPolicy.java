package com.synoro.headmaster.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The text the server's api/tutorial returns: the privacy policy and how-to text.
 */
public class PrivacyPolicy {

    @SerializedName("id")
    public Integer id;

    @SerializedName("description")
    public String description;

    public String getDescription() {
        return description;
    }
}
