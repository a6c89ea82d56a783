package model;

/**
 * A promoted app from the splash's list: its name, logo image URL and store URL.
 */
public class ServiceItem {
    private final String name;
    private final String logo;
    private final String url;

    public ServiceItem(String name, String logo, String url) {
        this.name = name;
        this.logo = logo;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }
}
