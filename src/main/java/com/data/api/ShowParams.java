/*
 * Describes a show by title, subtitle, description and image; only the id is set by the
 * constructor.
 */
package com.data.api;

public class ShowParams {
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public String id;

    public ShowParams(String id) {
        this.id = id;
    }
}
