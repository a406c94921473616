package net.welravia.android.gabs.repository.rest.model;

import android.content.Context;

import java.util.List;

import net.welravia.android.gabs.presentation.view.activity.LoadListener;
import net.welravia.android.gabs.repository.mapper.CharacterMapper;
import net.welravia.android.gabs.repository.mapper.CharacterMatchMapper;
import net.welravia.android.gabs.repository.mapper.FoodMatchMapper;

/**
 * Loads the beer characters, the food terms and the links between them from the festival data
 * server into the database. Always a full load: beers look their character up by name, so this
 * runs first.
 */
public class FestivalTaxonomyModel extends FestivalModel<Taxonomy> {

    public FestivalTaxonomyModel(Context context, LoadListener callback) {
        super(context, callback, false, "");
    }

    public void getTaxonomyList() {
        api().getTaxonomy(this);
    }

    @Override
    void write(List<Taxonomy> list, boolean isUpdate) {
        CharacterMapper characterMapper = new CharacterMapper(mContext);
        FoodMatchMapper foodMatchMapper = new FoodMatchMapper(mContext);
        CharacterMatchMapper characterMatchMapper = new CharacterMatchMapper(mContext);
        for (Taxonomy t : list) {
            characterMapper.save(characterMapper.toEntity(t.getBeerCharacter()));
            for (FoodMatch f : t.getFoodMatches()) {
                // A food term that several characters match is inserted once; the repeats give 0.
                foodMatchMapper.save(foodMatchMapper.toEntity(f));
                characterMatchMapper.save(characterMatchMapper.toEntity(t.getBeerCharacter(), f));
            }
        }
    }
}
