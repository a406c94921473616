package net.welravia.android.gabs.repository.rest.model;

import android.content.Context;

import java.util.List;

import net.welravia.android.gabs.presentation.view.activity.LoadListener;
import net.welravia.android.gabs.repository.entity.BeerEntity;
import net.welravia.android.gabs.repository.entity.BreweryEntity;
import net.welravia.android.gabs.repository.mapper.BeerMapper;
import net.welravia.android.gabs.repository.mapper.BreweryMapper;

/**
 * Loads the festival beers and their breweries from the festival data server into the database.
 */
public class FestivalBeerModel extends FestivalModel<FestivalBeer> {

    public FestivalBeerModel(Context context, LoadListener callback, boolean isUpdate, String lastModified) {
        super(context, callback, isUpdate, lastModified);
    }

    public void getFestivalBeerList() {
        api().getBeers(this);
    }

    @Override
    void write(List<FestivalBeer> list, boolean isUpdate) {
        BreweryMapper breweryMapper = new BreweryMapper(mContext);
        BeerMapper beerMapper = new BeerMapper(mContext);
        for (FestivalBeer fb : list) {
            BreweryEntity brewery = breweryMapper.toEntity(fb.getBrewery());
            BeerEntity beer = beerMapper.toEntity(fb.getBeer(), fb.getBrewery().getId());
            if (isUpdate) {
                breweryMapper.delete(brewery);
                beerMapper.delete(beer);
            } else {
                breweryMapper.save(brewery);
                beerMapper.save(beer);
            }
        }
    }
}
