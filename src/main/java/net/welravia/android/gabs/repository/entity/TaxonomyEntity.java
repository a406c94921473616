package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

/**
 * Pairs a beer character id with a food match id. There are no *Set flags, so an id of 0 cannot be told apart
 * from an unset one.
 */
public class TaxonomyEntity implements BaseColumns {
    private long id;
    private long beerCharacterId;
    private long foodMatchId;

    public long getId() {
        return id;
    }
    
    public void setBeerCharacterId(long beerCharacterId) {
        this.beerCharacterId = beerCharacterId;
    }

    public long getBeerCharacterId() {
        return beerCharacterId;
    }

    public void setFoodMatchId(long foodMatchId) {
        this.foodMatchId = foodMatchId;
    }

    public long getFoodMatchId () {
        return foodMatchId;
    }
}
