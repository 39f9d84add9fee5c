/*
 * Plain bean holding an int state and six strings (title, content, main image, logo and link URLs,
 * organisation name). Each field has a getter and a setter that read or overwrite it directly,
 * with no checks.
 */
package com.torsatra.tribeescam.models;

public class ProjectItem {
    String title;
    String content;
    String mainImageUrl;
    String logoUrl;
    String linkUrl;
    String organisationName;
    int state;

    /**
     * The parameter order differs from the field order: state, logoUrl, organisationName,
     * mainImageUrl, title, content, linkUrl. Six of them are strings, so swapped arguments still
     * compile, and callers must match this order exactly. Nulls are stored as given.
     */
    public ProjectItem(int state, String logoUrl, String organisationName, String mainImageUrl, String title, String content, String linkUrl) {
        this.state = state;
        this.logoUrl = logoUrl;
        this.organisationName = organisationName;
        this.mainImageUrl = mainImageUrl;
        this.title = title;
        this.content = content;
        this.linkUrl = linkUrl;
    }

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
