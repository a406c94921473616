/*
 * Gson model of one festival stand, pairing its standholder with the beers it pours; both fields
 * carry @Expose so Gson maps them when it is set to require that annotation.
 */
package net.welravia.android.gabs.repository.rest.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class FestivalStand {

    @Expose
    private Standholder standholder;

    @Expose
    private List<StandBeer> beers = new ArrayList<StandBeer>();

    public List<StandBeer> getBeers() {
        return beers;
    }

    public Standholder getStandholder() {
        return standholder;
    }

    public void setBeers(List<StandBeer> beers) {
        this.beers = beers;
    }

    public void setStandholder(Standholder standholder) {
        this.standholder = standholder;
    }
}
