/*
 * Carries one favourite record as four ints and two strings, set one by one through setters after
 * the empty constructor; no method computes, checks or copies anything, so each getter returns the
 * last value stored.
 */
package com.evrotec.luyenthitiengnhat.database.type;

public class Favourite {
    private int favouriteId;
    private int favouriteType;
    private int favouriteEntryId;
    private int favouriteLevel;
    private String favouriteEntryContext;
    private String favouriteEntryDescription;

    /**
     * Leaves the four ints at 0 and both strings null, so a getter called before its setter
     * returns those defaults rather than failing.
     */
    public Favourite() {

    }

    public int getFavouriteId() {
        return favouriteId;
    }

    public void setFavouriteId(int favouriteId) {
        this.favouriteId = favouriteId;
    }

    public int getFavouriteType() {
        return favouriteType;
    }

    public void setFavouriteType(int favouriteType) {
        this.favouriteType = favouriteType;
    }

    public int getFavouriteEntryId() {
        return favouriteEntryId;
    }

    public void setFavouriteEntryId(int favouriteEntryId) {
        this.favouriteEntryId = favouriteEntryId;
    }

    public int getFavouriteLevel() {
        return favouriteLevel;
    }

    /**
     * Stores any int, negative or zero included, with no range check.
     */
    public void setFavouriteLevel(int favouriteLevel) {
        this.favouriteLevel = favouriteLevel;
    }

    public String getFavouriteEntryContext() {
        return favouriteEntryContext;
    }

    public void setFavouriteEntryContext(String favouriteEntryContext) {
        this.favouriteEntryContext = favouriteEntryContext;
    }

    public String getFavouriteEntryDescription() {
        return favouriteEntryDescription;
    }

    public void setFavouriteEntryDescription(String favouriteEntryDescription) {
        this.favouriteEntryDescription = favouriteEntryDescription;
    }
}
