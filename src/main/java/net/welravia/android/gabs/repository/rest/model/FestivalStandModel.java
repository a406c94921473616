package net.welravia.android.gabs.repository.rest.model;

import android.content.Context;

import java.util.List;

import net.welravia.android.gabs.presentation.view.activity.LoadListener;
import net.welravia.android.gabs.repository.entity.BeerEntity;
import net.welravia.android.gabs.repository.entity.StandEntity;
import net.welravia.android.gabs.repository.entity.BreweryEntity;
import net.welravia.android.gabs.repository.mapper.BeerMapper;
import net.welravia.android.gabs.repository.mapper.BreweryMapper;
import net.welravia.android.gabs.repository.mapper.StandMapper;

/**
 * Loads the stands, with the beers each one serves and their breweries, from the festival data
 * server into the database. A stand beer keeps its stand's id and no festival number.
 */
public class FestivalStandModel extends FestivalModel<FestivalStand> {

    public FestivalStandModel(Context context, LoadListener callback, boolean isUpdate, String lastModified) {
        super(context, callback, isUpdate, lastModified);
    }

    public void getFestivalStandList() {
        api().getStands(this);
    }

    @Override
    void write(List<FestivalStand> list, boolean isUpdate) {
        StandMapper standMapper = new StandMapper(mContext);
        BreweryMapper breweryMapper = new BreweryMapper(mContext);
        BeerMapper beerMapper = new BeerMapper(mContext);
        for (FestivalStand fs : list) {
            StandEntity stand = standMapper.toEntity(fs);
            if (isUpdate) {
                standMapper.delete(stand);
            } else {
                standMapper.save(stand);
            }
            for (StandBeer sb : fs.getBeers()) {
                BreweryEntity brewery = breweryMapper.toEntity(sb.getBrewery());
                BeerEntity beer = beerMapper.toEntity(sb.getBeer(), sb.getBrewery().getId());
                beer.setStandId(fs.getStandholder().getStandId());
                if (isUpdate) {
                    standMapper.delete(brewery);
                    standMapper.delete(beer);
                } else {
                    standMapper.save(brewery);
                    standMapper.save(beer);
                }
            }
        }
    }
}
