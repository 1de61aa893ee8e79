package com.dortera.theholybible_malayalam.PrayerRequest;

/**
 * One prayer request under the "Prayer" node. The database maps it through the public no-arg
 * constructor and the getters and setters, so their names are the stored field names.
 */
public class PrayerRequest {
    private String postedBy;
    private String prayerFor;
    // Local time as yyyyMMddHHmmss digits, so it sorts by time.
    private long createdDate;

    public PrayerRequest() {
    }

    public String getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public String getPrayerFor() {
        return prayerFor;
    }

    public void setPrayerFor(String prayerFor) {
        this.prayerFor = prayerFor;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }
}
