package net.welravia.android.gabs.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs.repository.database.BeerDatabase;
import net.welravia.android.gabs.repository.entity.TaxonomyEntity;
import net.welravia.android.gabs.repository.rest.model.BeerCharacter;
import net.welravia.android.gabs.repository.rest.model.FoodMatch;

/**
 * CharacterMatchMapper - Helper class to convert BeerCharacter/FoodMatch data
 * from the API and persist it to the database.
 */
public class CharacterMatchMapper {

    private static final String TAG = CharacterMatchMapper.class.getSimpleName();

    // Define class members...
    private Context context;
    private BeerDatabase repository;

    // Define mapper class constructor object instance...
    public CharacterMatchMapper(final Context context) {
        this.context = context;
        this.repository = BeerDatabase.getInstance(this.context);
    } // Bracket to end of mapper class constructor.

    // Helper method to save entity...
    public long save(TaxonomyEntity entity) {
        // Returns the insertTaxonomy result unchanged; mapping and saving are separate steps.
        return this.repository.insertTaxonomy(entity);
    } // Bracket to end save method.

    /**
     * Mapper converts BeerCharacter and FoodMatch to TaxonomyEntity.
     * @param beerCharacter BeerCharacter from the API.
     * @param matchingFood FoodMatch from the API.
     * @return TaxonomyEntity
     */
    public TaxonomyEntity toEntity(BeerCharacter beerCharacter,
                                    FoodMatch matchingFood) {
        // Builds one link row per character and food pair.
        TaxonomyEntity entity = new TaxonomyEntity();

        // Both arguments are dereferenced, so either being null throws NullPointerException.
        entity.setBeerCharacterId(beerCharacter.getTermId());
        entity.setFoodMatchId(matchingFood.getTermId());

        return entity;
    } // Bracket to end of toEntity method.

} // Bracket to end of the data mapper class definition.
